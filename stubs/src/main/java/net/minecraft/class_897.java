// Stand-in for Minecraft 1.21.1's EntityRenderer (class_897): draws an entity; the base draws its name label when it has one.
package net.minecraft;

public abstract class class_897<T extends class_1297> {

    protected class_897(class_5617.class_5618 context) {
    }

    /** render */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (method_3921(entity)) {
            class_327 font = class_310.method_1551().field_1772;
            String name = entity.method_5476().getString();
            matrices.method_22903();
            matrices.method_46416(0, entity.method_5751() + 0.5F, 0);
            matrices.method_22905(0.025F, -0.025F, 0.025F);
            font.method_27521(name, -font.method_1727(name) / 2F, 0, -1, false, matrices.method_23760().method_23761(),
                    vertexConsumers, class_327.class_6415.field_33994, 0, light);
            matrices.method_22909();
        }
    }

    /** hasLabel: entities here carry no custom names, so none has a label unless a renderer says so. */
    protected boolean method_3921(T entity) {
        return false;
    }

    /** shouldRender: its bounding box is in view. */
    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        // Unlike Minecraft, this skips the distance check and the half-block widening of the box.
        return frustum.method_23093(entity.method_5830());
    }

    /** getTexture */
    public abstract class_2960 method_3931(T entity);
}
