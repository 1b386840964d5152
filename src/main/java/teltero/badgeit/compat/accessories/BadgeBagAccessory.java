/*
 * Accessory behavior for the badge bag that refuses equipping it by using the item.
 */
package teltero.badgeit.compat.accessories;

import io.wispforest.accessories.api.Accessory;

import net.minecraft.class_1799;

public class BadgeBagAccessory implements Accessory {

    @Override
    public boolean canEquipFromUse(class_1799 stack) {
        return false;
    }
}
