// Stand-in for Minecraft 1.21.1's Items (class_1802): the vanilla items the mod and its data refer to, registered by id.
package net.minecraft;

import io.github.mortuusars.exposure.Exposure;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Registers only the items below, far fewer than the game's Items.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8407 = register("paper", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8276 = register("string", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8895 = register("map", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8204 = register("filled_map", new class_1806(new class_1792.class_1793()));
    public static final class_1792 field_28410 = register("glow_ink_sac", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));
    /**
     * Golden carrot and golden apple carry no food component here, unlike the game's.
     */
    public static final class_1792 field_8071 = register("golden_carrot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8463 = register("golden_apple", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_1792 field_8367 = register("enchanted_golden_apple", new class_1792(new class_1792.class_1793()
            .method_7894(class_1814.field_8904).method_57349(class_9334.field_49641, true)));
    /**
     * A plain item with no stored enchantments component, where the game's enchanted book is an
     * EnchantedBookItem holding an empty one.
     */
    public static final class_1792 field_8598 = register("enchanted_book", new class_1792(new class_1792.class_1793()
            .method_7889(1).method_7894(class_1814.field_8907).method_57349(class_9334.field_49641, true)));
    /** One dye item per colour, "white_dye" and so on. */
    public static final Map<class_1767, class_1792> DYES = dyes();

    static {
        // Optional mods switched on with -Dstandin.mods register their items along with the vanilla ones.
        if (FabricLoader.getInstance().isModLoaded("exposure")) {
            Exposure.register();
        }
    }

    private class_1802() {
    }

    private static Map<class_1767, class_1792> dyes() {
        Map<class_1767, class_1792> dyes = new EnumMap<>(class_1767.class);
        for (class_1767 color : class_1767.values()) {
            dyes.put(color, register(color.method_7792() + "_dye", new class_1769(color, new class_1792.class_1793())));
        }
        return Collections.unmodifiableMap(dyes);
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(name), item);
    }
}
