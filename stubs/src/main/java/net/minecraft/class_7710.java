// Stand-in for Minecraft 1.21.1's CraftingRecipeCategory (class_7710).
package net.minecraft;

public enum class_7710 implements class_3542 {
    ;
}
