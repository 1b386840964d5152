// Stand-in for Minecraft 1.21.1's RotationAxis (class_7833): quaternion rotations about an axis.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians); // POSITIVE_X
    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians); // POSITIVE_Y

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
