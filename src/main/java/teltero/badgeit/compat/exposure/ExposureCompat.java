/*
 * Tells whether a stack holds an Exposure photograph by checking its item against PhotographItem,
 * so subclasses also count.
 */
package teltero.badgeit.compat.exposure;

import io.github.mortuusars.exposure.world.item.PhotographItem;

import net.minecraft.class_1799;

public final class ExposureCompat {

    private ExposureCompat() {
    }

    public static boolean isPhotograph(class_1799 stack) {
        return stack.method_7909() instanceof PhotographItem;
    }
}
