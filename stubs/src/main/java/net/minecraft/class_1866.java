// Stand-in for Minecraft 1.21.1's SpecialRecipeSerializer (class_1866).
package net.minecraft;

public class class_1866<T extends class_3955> implements class_1865<T> {
}
