// Stand-in for Minecraft 1.21.1's TooltipComponent (class_5684): a part of a tooltip that sizes and draws itself.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_5684 {

    int method_32661(); // getHeight

    int method_32664(class_327 font); // getWidth

    default void method_32665(class_327 font, int x, int y, Matrix4f matrix, class_4597.class_4598 vertexConsumers) { // drawText
    }

    default void method_32666(class_327 font, int x, int y, class_332 context) { // drawItems
    }
}
