/*
 * Integrates with the Accessories mod. register attaches accessory behavior to the badge bag item.
 * anyEquipped scans an entity's equipped accessory stacks for one that passes a caller-supplied
 * test.
 */
package teltero.badgeit.compat.accessories;

import io.wispforest.accessories.api.AccessoriesAPI;
import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.slot.SlotEntryReference;

import java.util.function.Predicate;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

public final class AccessoriesCompat {

    private AccessoriesCompat() {
    }

    public static void register() {
        AccessoriesAPI.registerAccessory(ModItems.BADGE_BAG, new BadgeBagAccessory());
        BadgeIt.LOGGER.info("Accessories detected: badge slot and wearable badge bag enabled");
    }

    /**
     * Returns false when the entity has no accessories capability. Otherwise it stops at the first
     * equipped stack for which test returns true, so later slots are not examined.
     */
    public static boolean anyEquipped(class_1309 entity, Predicate<class_1799> test) {
        AccessoriesCapability capability = AccessoriesCapability.get(entity);
        if (capability == null) {
            return false;
        }
        for (SlotEntryReference entry : capability.getAllEquipped(false)) {
            if (test.test(entry.stack())) {
                return true;
            }
        }
        return false;
    }
}
