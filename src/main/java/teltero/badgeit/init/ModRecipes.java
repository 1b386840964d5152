/*
 * Registers two recipe serializers, for BagUpgradeRecipe and BagDyeRecipe, under badgeit ids; each
 * is a class_1866 wrapping the recipe's constructor. The fields stay null until register() runs.
 */
package teltero.badgeit.init;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.item.bag.BagDyeRecipe;
import teltero.badgeit.item.bag.BagUpgradeRecipe;

import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModRecipes {
    private ModRecipes() {}

    public static class_1865<BagUpgradeRecipe> BAG_UPGRADE;
    public static class_1865<BagDyeRecipe> BAG_DYE;

    public static void register() {
        BadgeIt.LOGGER.info("Registering recipe serializers for {}", "badgeit");

        BAG_UPGRADE = class_2378.method_10230(
                class_7923.field_41189,
                id("bag_upgrade"),
                new class_1866<>(BagUpgradeRecipe::new));

        BAG_DYE = class_2378.method_10230(
                class_7923.field_41189,
                id("bag_dye"),
                new class_1866<>(BagDyeRecipe::new));
    }

    /**
     * Puts each serializer id in the badgeit namespace; for example, bag_dye becomes
     * badgeit:bag_dye.
     */
    private static class_2960 id(String name) {
        return class_2960.method_60655("badgeit", name);
    }
}
