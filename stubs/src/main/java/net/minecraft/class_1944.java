// Stand-in for Minecraft 1.21.1's LightType (class_1944): the two kinds of light.
package net.minecraft;

public enum class_1944 {
    field_9284, // SKY
    field_9282  // BLOCK
}
