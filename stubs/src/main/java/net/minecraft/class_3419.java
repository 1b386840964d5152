// Stand-in for Minecraft 1.21.1's SoundCategory (class_3419): the volume slider a sound belongs to.
package net.minecraft;

public enum class_3419 {
    /**
     * The game lists several categories before this one, so its ordinal here differs from the
     * game's.
     */
    field_15245 // BLOCKS
}
