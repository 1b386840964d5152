// Stand-in for Minecraft 1.21.1's CraftingRecipeInput (class_9694).
package net.minecraft;

public class class_9694 implements class_9695 {
}
