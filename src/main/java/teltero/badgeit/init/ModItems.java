/*
 * Registers the mod's standalone items plus one drawing pin per dye colour, all under badgeit ids.
 * They go into static fields and a read-only map that ModCreativeTabs later reads. Until
 * register() runs, the fields are null and DRAWING_PINS is empty.
 */
package teltero.badgeit.init;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.item.BadgeItem;
import teltero.badgeit.item.BlueprintItem;
import teltero.badgeit.item.DrawingPinItem;
import teltero.badgeit.item.bag.BadgeBagItem;

import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItems {
    private ModItems() {}

    public static class_1792 BADGE;
    public static class_1792 BLUEPRINT;
    public static class_1792 CORK_FRAGMENT;
    public static class_1792 BADGE_BAG;
    /** Drawing pin items keyed by dye colour. */
    public static Map<class_1767, class_1792> DRAWING_PINS = Collections.emptyMap();

    public static void register() {
        BadgeIt.LOGGER.info("Registering items for {}", "badgeit");

        BADGE = registerItem("badge", new BadgeItem(new class_1792.class_1793()));
        BLUEPRINT = registerItem("blueprint", new BlueprintItem(new class_1792.class_1793()));
        CORK_FRAGMENT = registerItem("cork_fragment", new class_1792(new class_1792.class_1793()));
        // ModBlocks registers its bag block without a block item, so this BadgeBagItem is the only
        // item under the badge_bag id.
        BADGE_BAG = registerItem("badge_bag", new BadgeBagItem(new class_1792.class_1793()));

        Map<class_1767, class_1792> pins = new EnumMap<>(class_1767.class);
        for (class_1767 colour : class_1767.values()) {
            // Each id comes from the colour's method_15434() name; for example, a colour whose
            // name is red yields badgeit:red_drawing_pin. The EnumMap keeps pins in enum order.
            pins.put(colour, registerItem(colour.method_15434() + "_drawing_pin", new DrawingPinItem(colour, new class_1792.class_1793())));
        }
        DRAWING_PINS = Collections.unmodifiableMap(pins);
    }

    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("badgeit", name), item);
    }
}
