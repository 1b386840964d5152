/*
 * Builds coloured quads for corkboard strings and small boxes, all into the one render layer made
 * from WHITE. renderFlat lays a ribbon on the board face, in pixel coordinates, along the points
 * BoardString.point gives; render3d draws a sagging rope in block units from the current origin;
 * box draws six shaded faces. Every shape goes through quad, which emits four vertices through
 * vertex with the same colour, light and normal. shaded darkens colours for stripes and box faces,
 * and lerpLight blends light along a rope.
 */
package teltero.badgeit.client.render;

import teltero.badgeit.block.corkboard.BoardString;

import net.minecraft.class_1921;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_765;

import org.joml.Matrix4f;

/**
 * Shared geometry for corkboard strings and the drawing-pin cube and ring.
 */
public final class RopeRenderer {

    /**
     * Every quad samples this texture with UVs over the full 0 to 1 range, and gets its colour
     * from the vertex colour.
     */
    public static final class_2960 WHITE = class_2960.method_60655("badgeit", "textures/misc/white.png");

    private RopeRenderer() {}

    public static class_4588 buffer(class_4597 buffers) {
        return buffers.getBuffer(class_1921.method_23578(WHITE));
    }

    /** Flat ribbon, lying on the face, between two points in pixels. */
    public static void renderFlat(class_4587 matrices, class_4597 buffers,
                                  class_241 fromPoint, class_241 toPoint,
                                  float z, float width, int rgb, int light) {
        class_4588 consumer = buffer(buffers);
        Matrix4f position = matrices.method_23760().method_23761();

        // Half the width in block units: a width of 0.4 pixels gives 0.2 / 16 = 0.0125 blocks on
        // each side of the centre line.
        float half = width / 2 / 16;

        class_241 previous = BoardString.point(fromPoint, toPoint, 0);
        // The string is split into BoardString.SEGMENTS segments along BoardString.point, counting
        // from step 0 to the last step.
        for (int i = 1; i <= BoardString.SEGMENTS; i++) {
            class_241 next = BoardString.point(fromPoint, toPoint, i);

            float dx = next.field_1343 - previous.field_1343;
            float dy = next.field_1342 - previous.field_1342;
            // The offset (nx, ny) is the segment direction turned by 90 degrees and scaled to half
            // the width; a segment along +x of length 4 gives nx 0 and ny equal to half, so the
            // ribbon spans half above and below it. A zero-length segment would divide by zero, so
            // it falls back to a vertical offset.
            float length = class_3532.method_15355(dx * dx + dy * dy);
            float nx = length == 0f ? 0f : -dy / length * half;
            float ny = length == 0f ? half : dx / length * half;

            // Even steps use full colour and odd steps 80 percent, so the string shows alternating
            // stripes.
            int color = shaded(rgb, i % 2 == 0 ? 1f : 0.8f);

            // Points are divided by 16 to turn pixels into block units; all four corners share z
            // and the normal points out of the face along +z.
            quad(consumer, position,
                    previous.field_1343 / 16f - nx, previous.field_1342 / 16f - ny, z,
                    next.field_1343 / 16f - nx, next.field_1342 / 16f - ny, z,
                    next.field_1343 / 16f + nx, next.field_1342 / 16f + ny, z,
                    previous.field_1343 / 16f + nx, previous.field_1342 / 16f + ny, z,
                    matrices, color, light, 0f, 0f, 1f);

            // Each segment starts where the last one ended, so the ribbon has no gaps between
            // segments.
            previous = next;
        }
    }

    /** Hanging rope between two board spaces, origin at the start, in block units. */
    public static void render3d(class_4587 matrices, class_4597 buffers,
                                class_243 delta, int rgb, int lightFrom, int lightTo) {
        class_4588 consumer = buffer(buffers);
        Matrix4f position = matrices.method_23760().method_23761();

        float x = (float) delta.field_1352;
        float y = (float) delta.field_1351;
        float z = (float) delta.field_1350;
        float thickness = 0.025f;

        // Horizontal side vector perpendicular to the rope's direction.
        float flat = x * x + z * z;
        // A nearly vertical rope (squared horizontal length under 1e-6) gives no horizontal
        // direction, so the side vector falls back to half the thickness along x. Otherwise the
        // second quad offsets by (-ox, +oz), which is (-z, x) times a common factor and so
        // perpendicular to the rope's horizontal direction (x, z).
        float ox = flat < 1.0E-6f ? thickness / 2 : z * class_3532.method_48119(flat) * thickness / 2;
        float oz = flat < 1.0E-6f ? 0f : x * class_3532.method_48119(flat) * thickness / 2;
        // Sag grows by 0.08 blocks per block of rope length and stops at 0.5: a 3-block rope sags
        // 0.24, and any rope of 6.25 blocks or more sags 0.5.
        float sag = Math.min(0.08f * (float) delta.method_1033(), 0.5f);

        for (int i = 0; i < 24; i++) {
            float f0 = i / 24f;
            float f1 = (i + 1) / 24f;

            // Light is taken at the segment's start fraction, so it fades from lightFrom at the
            // start toward lightTo.
            int light = lerpLight(lightFrom, lightTo, f0);
            int color = shaded(rgb, i % 2 == 0 ? 1f : 0.8f);

            float x0 = x * f0;
            // The factor 4 f (1 - f) is 0 at both ends and 1 at f = 0.5, so the middle drops by
            // the full sag and f = 0.25 drops by 0.75 of it.
            float y0 = y * f0 - sag * 4 * f0 * (1 - f0);
            float z0 = z * f0;
            float x1 = x * f1;
            float y1 = y * f1 - sag * 4 * f1 * (1 - f1);
            float z1 = z * f1;

            // Two strips cross along each segment: an upright one of height thickness, then a flat
            // one at half that height facing up, so the rope keeps some width from most angles.
            quad(consumer, position,
                    x0, y0, z0, x1, y1, z1, x1, y1 + thickness, z1, x0, y0 + thickness, z0,
                    matrices, color, light, ox, 0f, -oz);
            quad(consumer, position,
                    x0 - ox, y0 + thickness / 2, z0 + oz, x1 - ox, y1 + thickness / 2, z1 + oz,
                    x1 + ox, y1 + thickness / 2, z1 - oz, x0 + ox, y0 + thickness / 2, z0 - oz,
                    matrices, color, light, 0f, 1f, 0f);
        }
    }

    /** A solid, axis-aligned box, in the caller's local space. */
    public static void box(class_4587 matrices, class_4597 buffers,
                           float x0, float y0, float z0, float x1, float y1, float z1,
                           int rgb, int light) {
        class_4588 consumer = buffer(buffers);
        Matrix4f pos = matrices.method_23760().method_23761();

        // Front and top faces are drawn at full colour, left and right sides at 80 percent and
        // back and bottom at 60 percent, so the faces of the box read apart.
        int bright = shaded(rgb, 1f);
        int side = shaded(rgb, 0.8f);
        int dark = shaded(rgb, 0.6f);

        quad(consumer, pos, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, matrices, bright, light, 0, 0, 1);
        quad(consumer, pos, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, matrices, dark, light, 0, 0, -1);
        quad(consumer, pos, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, matrices, bright, light, 0, 1, 0);
        quad(consumer, pos, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, matrices, dark, light, 0, -1, 0);
        quad(consumer, pos, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, matrices, side, light, 1, 0, 0);
        quad(consumer, pos, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, matrices, side, light, -1, 0, 0);
    }

    private static void quad(class_4588 consumer, Matrix4f position,
                             float ax, float ay, float az,
                             float bx, float by, float bz,
                             float cx, float cy, float cz,
                             float dx, float dy, float dz,
                             class_4587 matrices, int color, int light,
                             float nx, float ny, float nz) {
        // The UV corners run (0,1), (1,1), (1,0), (0,0) in step with the vertex order a, b, c, d.
        vertex(consumer, position, ax, ay, az, 0, 1, color, light, nx, ny, nz, matrices);
        vertex(consumer, position, bx, by, bz, 1, 1, color, light, nx, ny, nz, matrices);
        vertex(consumer, position, cx, cy, cz, 1, 0, color, light, nx, ny, nz, matrices);
        vertex(consumer, position, dx, dy, dz, 0, 0, color, light, nx, ny, nz, matrices);
    }

    private static void vertex(class_4588 consumer, Matrix4f position,
                               float x, float y, float z, float u, float v, int color, int light,
                               float nx, float ny, float nz, class_4587 matrices) {
        // Each vertex gets a fixed overlay value, and its normal is passed with the current pose
        // entry.
        consumer.method_22918(position, x, y, z)
                .method_39415(color)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(matrices.method_23760(), nx, ny, nz);
    }

    /** Scales each colour channel by {@code shade}, with full alpha. */
    public static int shaded(int rgb, float shade) {
        // Channels are scaled and truncated, then alpha is forced to full: 0x804020 at 0.8 gives
        // 102, 51 and 25, that is 0xFF663319.
        int r = (int) (((rgb >> 16) & 0xFF) * shade);
        int g = (int) (((rgb >> 8) & 0xFF) * shade);
        int b = (int) ((rgb & 0xFF) * shade);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static int lerpLight(int from, int to, float f) {
        // The two packed light parts are split, blended one by one and packed again, since
        // blending the packed int would mix the two fields.
        int block = (int) class_3532.method_16439(f, class_765.method_24186(from),
                class_765.method_24186(to));
        int sky = (int) class_3532.method_16439(f, class_765.method_24187(from),
                class_765.method_24187(to));
        return class_765.method_23687(block, sky);
    }
}
