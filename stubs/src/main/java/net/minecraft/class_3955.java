// Stand-in for Minecraft 1.21.1's CraftingRecipe (class_3955): a recipe of the crafting grid, with its book category.
package net.minecraft;

public interface class_3955 extends class_1860<class_9694> {

    /** getCategory */
    class_7710 method_45441();
}
