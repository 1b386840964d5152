// Stand-in for Minecraft 1.21.1's SoundCategory (class_3419): the volume slider a sound belongs to.
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    field_15245("block"),
    field_15248("player");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }
}
