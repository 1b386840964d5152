/*
 * Registers the single string knot entity type as badgeit:string_knot and keeps it in STRING_KNOT,
 * which is null until register() runs.
 */
package teltero.badgeit.init;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.entity.StringKnotEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModEntities {
    private ModEntities() {}

    public static class_1299<StringKnotEntity> STRING_KNOT;

    public static void register() {
        BadgeIt.LOGGER.info("Registering entities for {}", "badgeit");

        // Built from StringKnotEntity::new with the builder settings below. method_5905 is given
        // the same string_knot name used for the registry id.
        STRING_KNOT = class_2378.method_10230(
                class_7923.field_41177,
                class_2960.method_60655("badgeit", "string_knot"),
                class_1299.class_1300.<StringKnotEntity>method_5903(StringKnotEntity::new, class_1311.field_17715)
                        .method_17687(0.125F, 0.125F)
                        .method_5904()
                        .method_27299(10)
                        .method_27300(20)
                        .method_5905("string_knot"));
    }
}
