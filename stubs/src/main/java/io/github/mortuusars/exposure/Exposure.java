// Stand-in for Exposure's mod class: registers its photograph item as exposure:photograph, with the vanilla items (class_1802 calls register() when -Dstandin.mods names exposure).
package io.github.mortuusars.exposure;

import io.github.mortuusars.exposure.world.item.PhotographItem;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class Exposure {

    public static final String ID = "exposure";
    /** Null until register() ran. */
    public static PhotographItem PHOTOGRAPH;

    private Exposure() {
    }

    public static synchronized void register() {
        if (PHOTOGRAPH == null) {
            PHOTOGRAPH = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(ID, "photograph"),
                    new PhotographItem(new class_1792.class_1793()));
        }
    }
}
