// Stand-in for Minecraft 1.21.1's LootContext (class_47): the server world (and randomness) a loot roll runs in, and the broken block's entity if any.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_47 {
    private final class_3218 world;
    @Nullable private final class_2586 blockEntity;

    public class_47(class_3218 world) {
        this(world, null);
    }

    /** Host: the context of a broken block's loot, with its block entity (null if none). */
    public class_47(class_3218 world, @Nullable class_2586 blockEntity) {
        this.world = world;
        this.blockEntity = blockEntity;
    }

    /** The block entity parameter (block loot only). */
    @Nullable
    public class_2586 blockEntity() {
        return blockEntity;
    }

    /** getWorld */
    public class_3218 method_299() {
        return world;
    }

    /** getRandom */
    public class_5819 method_294() {
        // Always the world's random here; the game can seed it.
        return world.method_8409();
    }
}
