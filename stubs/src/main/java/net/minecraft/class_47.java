// Stand-in for Minecraft 1.21.1's LootContext (class_47): the server world (and randomness) a loot roll runs in.
package net.minecraft;

public class class_47 {
    private final class_3218 world;

    public class_47(class_3218 world) {
        this.world = world;
    }

    /** getWorld */
    public class_3218 method_299() {
        return world;
    }

    /** getRandom */
    public class_5819 method_294() {
        return world.method_8409();
    }
}
