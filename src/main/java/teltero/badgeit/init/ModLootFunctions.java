/*
 * Registers one loot function type, which wraps DataBadgeLootFunction.CODEC, under
 * badgeit:data_badge and keeps it in DATA_BADGE, null until register() runs. The id matches that
 * of the DATA_BADGE data component, which is allowed because the two are in different registries.
 */
package teltero.badgeit.init;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.loot.DataBadgeLootFunction;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5339;
import net.minecraft.class_7923;

public class ModLootFunctions {
    private ModLootFunctions() {}

    public static class_5339<DataBadgeLootFunction> DATA_BADGE;

    public static void register() {
        BadgeIt.LOGGER.info("Registering loot functions for {}", "badgeit");

        DATA_BADGE = class_2378.method_10230(
                class_7923.field_41134,
                class_2960.method_60655("badgeit", "data_badge"),
                new class_5339<>(DataBadgeLootFunction.CODEC)
        );
    }
}
