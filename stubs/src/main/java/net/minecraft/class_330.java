// Stand-in for Minecraft 1.21.1's MapRenderer (class_330): draws a map as a 128x128 quad of its "map/<id>" texture.
package net.minecraft;

import org.joml.Matrix4f;

public class class_330 {

    /** draw */
    public void method_1773(class_4587 matrices, class_4597 vertexConsumers, class_9209 id, class_22 state, boolean hidePlayerIcons, int light) {
        // Ignores state: no decorations drawn, unlike Minecraft.
        Matrix4f matrix = matrices.method_23760().method_23761();
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23028(class_2960.method_60656("map/" + id.comp_2315())));
        float[][] corners = {{0, 128, 0, 1}, {128, 128, 1, 1}, {128, 0, 1, 0}, {0, 0, 0, 0}};
        for (float[] c : corners) {
            consumer.method_22918(matrix, c[0], c[1], -0.01F).method_39415(-1).method_22913(c[2], c[3]).method_60803(light);
        }
    }
}
