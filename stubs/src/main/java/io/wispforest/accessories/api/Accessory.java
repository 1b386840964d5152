// Stand-in for Accessories' Accessory: how an item behaves in an accessory slot.
package io.wispforest.accessories.api;

import net.minecraft.class_1799;

public interface Accessory {

    /** Whether using the item (right click) may move it into a free accessory slot. */
    default boolean canEquipFromUse(class_1799 stack) {
        return true;
    }
}
