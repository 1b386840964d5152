// Stand-in for Minecraft 1.21.1's VertexConsumer (class_4588): takes vertices one attribute at a time; the matrix forms transform first.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {

    /** vertex: starts a vertex at this position. */
    class_4588 method_22912(float x, float y, float z);

    /** color (ARGB) */
    class_4588 method_39415(int argb);

    /** texture (u, v) */
    class_4588 method_22913(float u, float v);

    /** overlay (packed) */
    class_4588 method_22922(int overlay);

    /** light (packed block and sky light) */
    class_4588 method_60803(int light);

    /** normal */
    class_4588 method_22914(float x, float y, float z);

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }

    default class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
        return method_22918(pose.method_23761(), x, y, z);
    }

    default class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
        Vector3f n = pose.method_23762().transform(new Vector3f(x, y, z));
        if (n.lengthSquared() > 0) {
            n.normalize();
        }
        return method_22914(n.x, n.y, n.z);
    }
}
