package teltero.badgeit.client.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5253;

/**
 * Builds the badge's flat, pixel-stepped box out of flat quads.
 *
 * <p>The design is drawn on a 16×16 grid that the world renderer stretches to a 1×1 block, so one
 * pixel is 1/16 of a block on every axis and the edge of the badge is itself pixel-shaped.
 *
 * <p>Quads are kept as positions with explicit cell-space UVs and drawn straight into a vertex
 * consumer.
 */
public final class BadgeQuadBuilder {
    // One pixel thick, centred on the middle of the block.
    private static final float FRONT_Z = 8.5F / 16.0F;
    /**
     * Together with the front face this gives a one-pixel-thick plate between 7.5 and 8.5 pixels
     * deep.
     */
    private static final float BACK_Z = 7.5F / 16.0F;
    // The clasp sits one pixel further back, behind the plate.
    private static final float CLASP_BACK_Z = 6.5F / 16.0F;

    /**
     * The composite holds three 16-pixel panels side by side: front in region 0, back in region 1
     * and clasp in region 2.
     */
    private static final float REGION_WIDTH = 1.0F / 3.0F;

    private BadgeQuadBuilder() {
    }

    /** One quad: four vertices, each {@code [x, y, z, cellU, cellV]} in normalised block space. */
    public record Quad(float[] vertices, float nx, float ny, float nz) {
        /** Draws the quad untinted. */
        public void draw(class_4587.class_4665 pose, class_4588 consumer, int light, int overlay) {
            // 0xFFFFFFFF is opaque white, so the texture colours pass through unchanged.
            draw(pose, consumer, light, overlay, 0xFFFFFFFF);
        }

        /** Draws the quad tinted by an ARGB multiplier. */
        public void draw(class_4587.class_4665 pose, class_4588 consumer, int light, int overlay, int argb) {
            draw(pose, consumer, light, overlay, argb, 1.0F, 1.0F);
        }

        /**
         * Draws the quad tinted, with the cell UVs scaled. The enchantment glint reads the same
         * vertices but samples a fraction of its texture.
         */
        public void draw(class_4587.class_4665 pose, class_4588 consumer, int light, int overlay, int argb,
                         float uScale, float vScale) {
            for (int i = 0; i < 4; i++) {
                // Each vertex takes five floats, so vertex i starts at offset i * 5.
                int o = i * 5;
                consumer.method_56824(pose, vertices[o], vertices[o + 1], vertices[o + 2])
                        .method_39415(argb)
                        .method_22913(vertices[o + 3] * uScale, vertices[o + 4] * vScale)
                        .method_22922(overlay)
                        .method_60803(light)
                        .method_60831(pose, nx, ny, nz);
            }
        }
    }

    /**
     * Builds the box for a baked composite.
     *
     * <p>The perimeter is carved from the composite's own alpha, so the outline always follows what
     * is actually drawn.
     */
    public static List<Quad> build(class_1011 composite) {
        // The plate's side walls follow the front panel's alpha and the clasp's follow the clasp
        // panel's; the back panel only supplies its colour.
        boolean[][] badge = mask(composite, BadgeCompositor.REGION_FRONT);
        boolean[][] clasp = mask(composite, BadgeCompositor.REGION_CLASP);

        List<Quad> quads = new ArrayList<>();
        // The faces cover the whole block square; transparent texels cut them to shape, while the
        // side walls follow the silhouette.
        quads.add(face(FRONT_Z, 1.0F, BadgeCompositor.REGION_FRONT));
        quads.add(face(BACK_Z, -1.0F, BadgeCompositor.REGION_BACK));
        sides(quads, badge, BadgeCompositor.REGION_FRONT, BACK_Z, FRONT_Z);
        quads.add(face(CLASP_BACK_Z, -1.0F, BadgeCompositor.REGION_CLASP));
        // The clasp walls run from the clasp face up to the plate's back, filling the one-pixel
        // gap between them.
        sides(quads, clasp, BadgeCompositor.REGION_CLASP, CLASP_BACK_Z, BACK_Z);
        // The returned list cannot be modified, so a cached mesh cannot be changed by later users.
        return List.copyOf(quads);
    }

    /** The opaque cells of one region, indexed [x][y] in normalised cell space. */
    private static boolean[][] mask(class_1011 composite, int region) {
        int size = BadgeCompositor.SIZE;
        boolean[][] opaque = new boolean[size][size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Only an alpha of exactly zero counts as clear; any partly transparent texel is
                // solid for the walls.
                opaque[x][y] = class_5253.class_8045.method_48342(composite.method_4315(region * size + x, y)) != 0;
            }
        }
        return opaque;
    }

    private static Quad face(float z, float nz, int region) {
        float u0 = u(0, region);
        float u1 = u(BadgeCompositor.SIZE, region);
        // Front and back share one corner layout; quad() winds each to face its normal.
        return quad(0, 0, nz, 0, 0, z, u0, 1, 1, 0, z, u1, 1, 1, 1, z, u1, 0, 0, 1, z, u0, 0);
    }

    /** Adds the side walls of a region's silhouette, merging runs of edge cells into single quads. */
    private static void sides(List<Quad> quads, boolean[][] opaque, int region, float zBack, float zFront) {
        int size = BadgeCompositor.SIZE;
        float px = 1.0F / size;

        // Top and bottom: one quad per run of opaque cells whose neighbour above (or below) is clear.
        for (int y = 0; y < size; y++) {
            // After a run is added, x0 jumps to its end so no cell is covered twice; the loop's
            // increment then steps past the run.
            for (int x0 = 0; x0 < size; x0++) {
                int x1 = runAlong(opaque, x0, y, true, -1);
                if (x1 > x0) {
                    // Image rows grow downward and block Y grows upward, so row y has its top edge
                    // at 1 - y/16.
                    float top = 1 - y * px;
                    quads.add(quad(0, 1, 0,
                            x0 * px, top, zBack, u(x0, region), v(y),
                            x0 * px, top, zFront, u(x0, region), v(y + 1),
                            x1 * px, top, zFront, u(x1, region), v(y + 1),
                            x1 * px, top, zBack, u(x1, region), v(y)));
                    // Set one before the run's end so that the loop's increment lands exactly on
                    // the end.
                    x0 = x1 - 1;
                }
            }
            for (int x0 = 0; x0 < size; x0++) {
                // An offset of +1 looks at the row below in image space, which is the badge's
                // bottom edge.
                int x1 = runAlong(opaque, x0, y, true, 1);
                if (x1 > x0) {
                    float bottom = 1 - (y + 1) * px;
                    quads.add(quad(0, -1, 0,
                            x0 * px, bottom, zFront, u(x0, region), v(y + 1),
                            x0 * px, bottom, zBack, u(x0, region), v(y),
                            x1 * px, bottom, zBack, u(x1, region), v(y),
                            x1 * px, bottom, zFront, u(x1, region), v(y + 1)));
                    x0 = x1 - 1;
                }
            }
        }

        // Left and right: columns of cells, same logic rotated
        for (int x = 0; x < size; x++) {
            for (int y0 = 0; y0 < size; y0++) {
                int y1 = runAlong(opaque, x, y0, false, -1);
                if (y1 > y0) {
                    float left = x * px;
                    // Side walls use the column's own 1-pixel-wide texel strip, so the edge colour
                    // matches the face pixel next to it.
                    quads.add(quad(-1, 0, 0,
                            left, 1 - y0 * px, zBack, u(x, region), v(y0),
                            left, 1 - y1 * px, zBack, u(x, region), v(y1),
                            left, 1 - y1 * px, zFront, u(x + 1, region), v(y1),
                            left, 1 - y0 * px, zFront, u(x + 1, region), v(y0)));
                    y0 = y1 - 1;
                }
            }
            for (int y0 = 0; y0 < size; y0++) {
                int y1 = runAlong(opaque, x, y0, false, 1);
                if (y1 > y0) {
                    float right = (x + 1) * px;
                    quads.add(quad(1, 0, 0,
                            right, 1 - y0 * px, zFront, u(x, region), v(y0),
                            right, 1 - y1 * px, zFront, u(x, region), v(y1),
                            right, 1 - y1 * px, zBack, u(x + 1, region), v(y1),
                            right, 1 - y0 * px, zBack, u(x + 1, region), v(y0)));
                    y0 = y1 - 1;
                }
            }
        }
    }

    /**
     * Extends a run of silhouette edges along one axis.
     *
     * <p>Returns the exclusive end of the run starting at (x, y) of opaque cells whose neighbour at
     * {@code offset} across the run is clear.
     */
    private static int runAlong(boolean[][] opaque, int x, int y, boolean horizontal, int offset) {
        int size = opaque.length;
        // A run must begin at a qualifying cell; if (x, y) fails, this returns its start and the
        // caller adds no quad.
        int end = horizontal ? x : y;
        while (end < size) {
            int cx = horizontal ? end : x;
            int cy = horizontal ? y : end;
            int nx = horizontal ? cx : cx + offset;
            int ny = horizontal ? cy + offset : cy;
            // Cells outside the 16x16 grid count as clear, so opaque cells on the border always
            // get a wall.
            boolean neighbourOpaque = nx >= 0 && ny >= 0 && nx < size && ny < size && opaque[nx][ny];
            if (!opaque[cx][cy] || neighbourOpaque) {
                break;
            }
            end++;
        }
        return end;
    }

    private static float u(int x, int region) {
        // Maps pixel column x of a region into the composite's width; for example x = 16 in region
        // 1 gives (1 + 1) / 3 = 2/3.
        return (region + x / 16.0F) * REGION_WIDTH;
    }

    private static float v(int y) {
        return y / 16.0F;
    }

    /**
     * Expects exactly 20 floats, four corners of x, y, z, u, v.
     */
    private static Quad quad(float nx, float ny, float nz, float... v) {
        // Orient the winding by the data: if the corners as given face away from the normal,
        // reverse their order.
        float ax = v[5] - v[0];
        // Edges run from corner 0 to corner 1 and from corner 0 to corner 2; their cross product
        // is the face normal implied by the winding.
        float ay = v[6] - v[1];
        float az = v[7] - v[2];
        float bx = v[10] - v[0];
        float by = v[11] - v[1];
        float bz = v[12] - v[2];
        float cx = ay * bz - az * by;
        float cy = az * bx - ax * bz;
        float cz = ax * by - ay * bx;
        if (cx * nx + cy * ny + cz * nz < 0) {
            float[] reversed = new float[20];
            for (int i = 0; i < 4; i++) {
                // Corners go in reverse order, keeping each corner's five floats together, which
                // flips the face.
                System.arraycopy(v, (3 - i) * 5, reversed, i * 5, 5);
            }
            v = reversed;
        }
        return new Quad(v, nx, ny, nz);
    }

}
