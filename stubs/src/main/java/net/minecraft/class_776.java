// Stand-in for Minecraft 1.21.1's BlockRenderManager (class_776): draws a block state as a full cube textured with its
// block's texture (block models are not loaded here).
package net.minecraft;

public class class_776 {
    private static final float[] FULL = {0, 0, 1, 1};
    private static final class_630.Cuboid CUBE = new class_630.Cuboid(new float[]{0, 0, 0}, new float[]{1, 1, 1},
            new float[][]{FULL, FULL, FULL, FULL, FULL, FULL});

    /** renderBlockAsEntity: layer entity_cutout_no_cull with texture "ns:block/path" of the block's id. */
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        class_2960 texture = class_2960.method_60655(id.method_12836(), "block/" + id.method_12832());
        class_630.box(matrices.method_23760(), vertexConsumers.getBuffer(class_1921.method_23578(texture)), CUBE, light, overlay, -1);
    }
}
