// Stand-in for Minecraft 1.21.1's ModelTransformationMode (class_811): where an item is being drawn.
package net.minecraft;

public enum class_811 {
    field_4317 // GUI
}
