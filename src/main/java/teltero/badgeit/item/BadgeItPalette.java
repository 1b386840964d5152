/*
 * Maps each class_1767 value to one fixed RGB integer. The map is filled once in a static block
 * and read through rgb.
 */
package teltero.badgeit.item;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1767;

/**
 * The badge palette: one RGB value for each of the sixteen dye colours.
 */
public final class BadgeItPalette {
    /**
     * EnumMap keyed by class_1767. The static block fills it with sixteen entries and nothing
     * changes it afterwards.
     */
    private static final Map<class_1767, Integer> RGB = new EnumMap<>(class_1767.class);

    static {
        RGB.put(class_1767.field_7952, 0xe7e7e7);
        RGB.put(class_1767.field_7946, 0xfc941b);
        RGB.put(class_1767.field_7958, 0xcc48bb);
        RGB.put(class_1767.field_7951, 0x2fb0e6);
        RGB.put(class_1767.field_7947, 0xf3c800);
        RGB.put(class_1767.field_7961, 0x9de032);
        RGB.put(class_1767.field_7954, 0xf9a7be);
        RGB.put(class_1767.field_7944, 0x6d7c84);
        RGB.put(class_1767.field_7967, 0xb2ada4);
        RGB.put(class_1767.field_7955, 0x15b5b5);
        RGB.put(class_1767.field_7945, 0x9427cc);
        RGB.put(class_1767.field_7966, 0x4473c9);
        RGB.put(class_1767.field_7957, 0xd28b59);
        RGB.put(class_1767.field_7942, 0x78a210);
        RGB.put(class_1767.field_7964, 0xd3382e);
        RGB.put(class_1767.field_7963, 0x393750);
    }

    /**
     * Private: the class has only static members and is never instantiated.
     */
    private BadgeItPalette() {
    }

    /** The straight RGB for {@code colour}. */
    public static int rgb(class_1767 colour) {
        // Unboxes the stored Integer. A class_1767 value with no entry yields null, and the
        // unboxing then throws NullPointerException.
        return RGB.get(colour);
    }
}
