/*
 * Draws a stack through the Exposure mod's photograph renderer into the given pose and buffers at
 * the given light level, with both renderer flags fixed.
 */
package teltero.badgeit.compat.exposure;

import io.github.mortuusars.exposure.ExposureClient;

import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public final class ExposureClientCompat {

    private ExposureClientCompat() {
    }

    public static void render(class_1799 stack, class_4587 pose, class_4597 buffers, int light) {
        ExposureClient.photographRenderer().render(stack, true, false, pose, buffers, light);
    }
}
