// Stand-in for Minecraft 1.21.1's BlockEntityRenderer (class_827): draws a block entity in block-local space.
package net.minecraft;

public interface class_827<T extends class_2586> {

    /** render */
    void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);
}
