// Stand-in for Minecraft 1.21.1's MathHelper (class_3532): small math helpers.
package net.minecraft;

/**
 * Offers clamping, square root, reciprocal square root, interpolation and flooring through plain
 * java.lang.Math.
 */
public final class class_3532 {

    private class_3532() {
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }

    public static float method_48119(float value) {
        return 1.0F / (float) Math.sqrt(value);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }
}
