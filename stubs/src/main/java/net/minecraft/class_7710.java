// Stand-in for Minecraft 1.21.1's CraftingRecipeCategory (class_7710): the recipe book tab of a crafting recipe.
package net.minecraft;

import com.mojang.serialization.Codec;

public enum class_7710 implements class_3542 {
    /**
     * Minecraft also has building, redstone and equipment.
     */
    field_40250("misc");

    public static final Codec<class_7710> CODEC = class_3542.method_28140(class_7710::values);

    private final String id;

    class_7710(String id) {
        this.id = id;
    }

    @Override
    public String method_15434() {
        return id;
    }
}
