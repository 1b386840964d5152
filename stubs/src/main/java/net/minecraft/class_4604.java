// Stand-in for Minecraft 1.21.1's Frustum (class_4604): the camera's view volume (joml), tested against boxes.
package net.minecraft;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class class_4604 {
    private final FrustumIntersection intersection;
    private double x, y, z;

    public class_4604(Matrix4f position, Matrix4f projection) {
        this.intersection = new FrustumIntersection(new Matrix4f(projection).mul(position));
    }

    /** setPosition: the camera position boxes are taken relative to. */
    public void method_23088(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** isVisible */
    public boolean method_23093(class_238 box) {
        return intersection.testAab((float) (box.field_1323 - x), (float) (box.field_1322 - y), (float) (box.field_1321 - z),
                (float) (box.field_1320 - x), (float) (box.field_1325 - y), (float) (box.field_1324 - z));
    }
}
