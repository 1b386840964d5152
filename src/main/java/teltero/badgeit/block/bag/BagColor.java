package teltero.badgeit.block.bag;

import net.minecraft.class_1767;
import net.minecraft.class_3542;

import org.jetbrains.annotations.Nullable;

/** The dye of a badge bag block, or NONE for an undyed bag; a block state property value. */
public enum BagColor implements class_3542 {
    NONE(null),
    WHITE(class_1767.field_7952),
    ORANGE(class_1767.field_7946),
    MAGENTA(class_1767.field_7958),
    LIGHT_BLUE(class_1767.field_7951),
    YELLOW(class_1767.field_7947),
    LIME(class_1767.field_7961),
    PINK(class_1767.field_7954),
    GRAY(class_1767.field_7944),
    LIGHT_GRAY(class_1767.field_7967),
    CYAN(class_1767.field_7955),
    PURPLE(class_1767.field_7945),
    BLUE(class_1767.field_7966),
    BROWN(class_1767.field_7957),
    GREEN(class_1767.field_7942),
    RED(class_1767.field_7964),
    BLACK(class_1767.field_7963);

    @Nullable
    private final class_1767 dye;

    BagColor(@Nullable class_1767 dye) {
        this.dye = dye;
    }

    /** The bag colour of a dye; a null dye is NONE. */
    public static BagColor of(@Nullable class_1767 dye) {
        if (dye == null) {
            return NONE;
        }
        // Dyes are compared with ==, so each constant must hold the very instance of its dye.
        for (BagColor color : values()) {
            if (color.dye == dye) {
                return color;
            }
        }
        // Every dye has a constant above, so this is not reached.
        return NONE;
    }

    /** The dye, or null for NONE. */
    @Nullable
    public class_1767 dye() {
        return dye;
    }

    /** "none", or the dye's name such as "light_blue"; used as the block state value. */
    @Override
    public String method_15434() {
        // Each constant needs its own value here, so "none" must never equal a dye's name.
        return dye == null ? "none" : dye.method_15434();
    }
}
