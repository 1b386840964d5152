// Stand-in for Minecraft 1.21.1's ModelPart (class_630): boxes and named children posed by a pivot and rotation; render
// emits each box's six faces (positions in pixels / 16) into the vertex consumer.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

public final class class_630 {
    // Corner bits: 1 = max x, 2 = max y, 4 = max z; faces down, up, north, south, west, east (outward winding).
    private static final int[][] FACES = {{4, 0, 1, 5}, {2, 6, 7, 3}, {1, 0, 2, 3}, {4, 5, 7, 6}, {0, 4, 6, 2}, {5, 1, 3, 7}};
    private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

    /** A box from min to max (block units), with the texture rectangle {u0, v0, u1, v1} (0..1) of each face. */
    public record Cuboid(float[] min, float[] max, float[][] uvs) {
    }

    public float field_3657, field_3656, field_3655; // pivotX, pivotY, pivotZ (pixels)
    public float field_3654, field_3675, field_3674; // pitch, yaw, roll (radians)
    public boolean field_3665 = true;                // visible
    private final List<Cuboid> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<Cuboid> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    /** getChild */
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** rotate: moves the matrices to the pivot and turns them by roll, yaw and pitch. */
    public void method_22703(class_4587 matrices) {
        // No part scale applies here, unlike Minecraft, which also scales by each axis.
        matrices.method_46416(field_3657 / 16F, field_3656 / 16F, field_3655 / 16F);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    /** render (untinted) */
    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        if (!field_3665) {
            return;
        }
        // Minecraft also keeps a hidden flag that skips a part's own boxes but still draws its
        // children, and there is none here.
        matrices.method_22903();
        method_22703(matrices);
        for (Cuboid cuboid : cuboids) {
            box(matrices.method_23760(), vertices, cuboid, light, overlay, -1);
        }
        for (class_630 child : children.values()) {
            child.method_22698(matrices, vertices, light, overlay);
        }
        matrices.method_22909();
    }

    /** Emits a box's six quads. */
    public static void box(class_4587.class_4665 pose, class_4588 vertices, Cuboid cuboid, int light, int overlay, int colour) {
        for (int f = 0; f < 6; f++) {
            float[] uv = cuboid.uvs()[f];
            float[][] corners = {{uv[0], uv[3]}, {uv[2], uv[3]}, {uv[2], uv[1]}, {uv[0], uv[1]}};
            for (int i = 0; i < 4; i++) {
                int bits = FACES[f][i];
                vertices.method_56824(pose, (bits & 1) != 0 ? cuboid.max()[0] : cuboid.min()[0],
                                (bits & 2) != 0 ? cuboid.max()[1] : cuboid.min()[1], (bits & 4) != 0 ? cuboid.max()[2] : cuboid.min()[2])
                        .method_39415(colour).method_22913(corners[i][0], corners[i][1]).method_22922(overlay).method_60803(light)
                        .method_60831(pose, NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]);
            }
        }
    }
}
