// Stand-in for Minecraft 1.21.1's Unit (class_3902): the one value of a result that carries nothing.
package net.minecraft;

public enum class_3902 {
    field_17274
}
