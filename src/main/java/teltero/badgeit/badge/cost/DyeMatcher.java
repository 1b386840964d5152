/*
 * Finds the dye colour closest to a packed RGB value. It compares the sum of squared channel
 * differences against the colour of each dye.
 */
package teltero.badgeit.badge.cost;

import net.minecraft.class_1767;
import net.minecraft.class_5253;

/**
 * Nearest dye colour by squared distance in plain RGB.
 */
public final class DyeMatcher {
    private DyeMatcher() {
    }

    /**
     * Starting from field_7952 means there is always a result. The strict less-than keeps the
     * earliest dye in values() order when two distances tie.
     */
    public static class_1767 nearest(int rgb) {
        class_1767 best = class_1767.field_7952;
        long bestDistance = Long.MAX_VALUE;
        for (class_1767 dye : class_1767.values()) {
            long distance = distance(rgb, dye.method_7787());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = dye;
            }
        }
        return best;
    }

    private static long distance(int a, int b) {
        long dr = class_5253.class_5254.method_27765(a) - class_5253.class_5254.method_27765(b);
        long dg = class_5253.class_5254.method_27766(a) - class_5253.class_5254.method_27766(b);
        long db = class_5253.class_5254.method_27767(a) - class_5253.class_5254.method_27767(b);
        return dr * dr + dg * dg + db * db;
    }
}
