// Stand-in for Minecraft 1.21.1's RenderLayer (class_1921): a named layer, with the texture it samples if any.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Holds only a name and texture, while the game's layers also carry shader, vertex format and
 * render state.
 */
public record class_1921(String name, @Nullable class_2960 texture) {

    /** getCutout */
    public static class_1921 method_23581() {
        return new class_1921("cutout", null);
    }

    /** getEntityCutoutNoCull */
    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    /** getItemEntityTranslucentCull */
    public static class_1921 method_29379(class_2960 texture) {
        return new class_1921("item_entity_translucent_cull", texture);
    }

    /** getText */
    public static class_1921 method_23028(class_2960 texture) {
        return new class_1921("text", texture);
    }

    /** getGlint */
    public static class_1921 method_23590() {
        return new class_1921("glint", class_2960.method_60656("textures/misc/enchanted_glint_item.png"));
    }

    /** getGuiTextHighlight */
    public static class_1921 method_51786() {
        return new class_1921("gui_text_highlight", null);
    }

    /** getGuiGhostRecipeOverlay */
    public static class_1921 method_51787() {
        return new class_1921("gui_ghost_recipe_overlay", null);
    }
}
