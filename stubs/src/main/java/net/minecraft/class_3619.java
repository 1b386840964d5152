// Stand-in for Minecraft 1.21.1's PistonBehavior (class_3619): what a piston does to a block.
package net.minecraft;

/**
 * Only two constants exist here; Minecraft's piston behaviour enum has five.
 */
public enum class_3619 {
    field_15974,
    field_15972
}
