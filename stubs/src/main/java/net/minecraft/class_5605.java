// Stand-in for Minecraft 1.21.1's Dilation (class_5605): how far a model box grows on each side, in pixels.
package net.minecraft;

public record class_5605(float radiusX, float radiusY, float radiusZ) {
    public static final class_5605 field_27715 = new class_5605(0.0F); // NONE

    public class_5605(float radius) {
        this(radius, radius, radius);
    }
}
