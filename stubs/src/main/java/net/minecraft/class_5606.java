// Stand-in for Minecraft 1.21.1's ModelPartBuilder (class_5606): the boxes of a model part, each with its texture offset.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    /** A box at (x, y, z) of the given size in pixels, grown by the dilation, textured from (u, v). */
    record Box(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation, int u, int v) {

        /** Bakes it for a texture of the given size: corners in block units, the usual box layout of face rectangles. */
        class_630.Cuboid bake(int textureWidth, int textureHeight) {
            float[] min = {(x - dilation.radiusX()) / 16F, (y - dilation.radiusY()) / 16F, (z - dilation.radiusZ()) / 16F};
            float[] max = {(x + sizeX + dilation.radiusX()) / 16F, (y + sizeY + dilation.radiusY()) / 16F,
                    (z + sizeZ + dilation.radiusZ()) / 16F};
            float dx = sizeX, dy = sizeY, dz = sizeZ;
            float[][] rects = { // down, up, north, south, west, east
                    {u + dz + dx, v, u + dz + 2 * dx, v + dz}, {u + dz, v, u + dz + dx, v + dz},
                    {u + dz, v + dz, u + dz + dx, v + dz + dy}, {u + 2 * dz + dx, v + dz, u + 2 * dz + 2 * dx, v + dz + dy},
                    {u, v + dz, u + dz, v + dz + dy}, {u + dz + dx, v + dz, u + 2 * dz + dx, v + dz + dy}};
            for (float[] r : rects) {
                r[0] /= textureWidth;
                r[2] /= textureWidth;
                r[1] /= textureHeight;
                r[3] /= textureHeight;
            }
            return new class_630.Cuboid(min, max, rects);
        }
    }

    final List<Box> boxes = new ArrayList<>();
    private int u, v;

    /** create */
    public static class_5606 method_32108() {
        return new class_5606();
    }

    /** uv: the texture offset of the boxes added next. */
    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** cuboid */
    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        boxes.add(new Box(x, y, z, sizeX, sizeY, sizeZ, dilation, u, v));
        return this;
    }
}
