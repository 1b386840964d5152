package teltero.badgeit.client.render;

import teltero.badgeit.item.BadgeItPalette;

import net.minecraft.class_1767;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/**
 * A drawing pin stuck in the board: a small coloured cube for the head, and a flat ring
 * in the string's colour where a string is tied to it.
 */
public final class DrawingPinRenderer {

    /**
     * Head cube side, one pixel: 1/16 block.
     */
    private static final float CUBE = 1f / 16f;
    /**
     * Ring width, in block units: 0.075, a little wider than the head cube, so the ring shows
     * around it.
     */
    private static final float RING = 3f / 40f;
    /** Depth of the ring. */
    private static final float RING_HEIGHT = 1f / 32f;

    private DrawingPinRenderer() {}

    /** A centred cube from {@code 0} to {@link #CUBE} deep. */
    public static void cube(class_4587 matrices, class_4597 buffers,
                            class_1767 colour, int light) {
        // The cube runs from the face outward, so it always sits in front of the ring's base
        // plane.
        RopeRenderer.box(matrices, buffers,
                -CUBE / 2, -CUBE / 2, 0f,
                CUBE / 2, CUBE / 2, CUBE,
                BadgeItPalette.rgb(colour), light);
    }

    /** A flat, centred square of {@link #RING} width and {@link #RING_HEIGHT} depth. */
    public static void ring(class_4587 matrices, class_4597 buffers,
                            class_1767 colour, int light) {
        RopeRenderer.box(matrices, buffers,
                -RING / 2, -RING / 2, 0f,
                RING / 2, RING / 2, RING_HEIGHT,
                BadgeItPalette.rgb(colour), light);
    }
}
