// Stand-in for Accessories' AccessoriesAPI: the items registered as accessories, each with its behaviour.
package io.wispforest.accessories.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1792;

public final class AccessoriesAPI {

    private static final Map<class_1792, Accessory> ACCESSORIES = new ConcurrentHashMap<>();

    private AccessoriesAPI() {
    }

    public static void registerAccessory(class_1792 item, Accessory accessory) {
        ACCESSORIES.put(item, accessory);
    }

    /** The registered accessory, else the default behaviour every item gets. */
    public static Accessory getOrDefaultAccessory(class_1792 item) {
        return ACCESSORIES.getOrDefault(item, new Accessory() {
        });
    }
}
