package teltero.badgeit.badge.ownership;

import java.util.UUID;
import java.util.function.Predicate;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.BadgeIdentity;
import teltero.badgeit.compat.CompatMods;
import teltero.badgeit.compat.accessories.AccessoriesCompat;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.item.bag.BagContents;
import teltero.badgeit.platform.Services;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Ownership checks for badges: either the exact design (by design id) or any copy
 * whose creator is a given player. Looks through the inventory, the contents of badge
 * bags found there, and equipped accessory and curio slots.
 */
public final class BadgeOwnership {

    private BadgeOwnership() {
    }

    /** True for the badge with the given design id. */
    public static Predicate<class_1799> sameDesign(UUID designId) {
        // Matches any badge carrying that design id, data badges included; samples carry none.
        return stack -> BadgeIdentity.designIdOf(stack)
                .filter(designId::equals).isPresent();
    }

    /** True for any non-sample badge whose creator is the given player. */
    public static Predicate<class_1799> createdBy(UUID playerId) {
        return stack -> {
            BadgeDesign design = designOf(stack);
            // Only a design with a creator matches; samples and unminted looks are excluded by
            // designOf.
            return design != null && design.creator().isPresent()
                    && design.creator().get().id().equals(playerId);
        };
    }

    public static boolean owns(class_3222 player, Predicate<class_1799> test) {
        class_1661 inventory = player.method_31548();
        // Checks every inventory slot in turn and stops at the first match.
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (matches(inventory.method_5438(i), test)) {
                return true;
            }
        }
        // Accessory slots are only consulted when that mod is loaded; curio slots are left to the
        // platform service.
        if (CompatMods.isAccessoriesLoaded()
                && AccessoriesCompat.anyEquipped(player, s -> matches(s, test))) {
            return true;
        }
        return Services.PLATFORM.anyCurioEquipped(player, s -> matches(s, test));
    }

    public static boolean matches(class_1799 stack, Predicate<class_1799> test) {
        if (test.test(stack)) {
            return true;
        }
        // Only badge bags are opened, and only one level deep: a bag inside a bag is not searched.
        if (!stack.method_31574(ModItems.BADGE_BAG)) {
            return false;
        }
        // A bag without contents data is treated as empty.
        BagContents contents = stack.method_57825(ModDataComponents.BAG_CONTENTS, BagContents.DEFAULT);
        return contents.items().stream().anyMatch(test);
    }

    private static BadgeDesign designOf(class_1799 stack) {
        if (!stack.method_31574(ModItems.BADGE)) {
            return null;
        }
        BadgeDesign design = stack.method_57824(ModDataComponents.BADGE_DESIGN);
        return design != null && !design.sample() ? design : null;
    }
}
