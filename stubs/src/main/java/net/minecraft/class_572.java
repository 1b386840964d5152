// Stand-in for Minecraft 1.21.1's BipedEntityModel (class_572): a humanoid model whose parts come from a baked root.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398; // head
    public final class_630 field_3391; // body

    public class_572(class_630 root) {
        this.field_3398 = root.method_32086("head");
        this.field_3391 = root.method_32086("body");
    }

    /** getModelData: the humanoid's head, body, arms and legs (64x64 skin layout), grown by the dilation. */
    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // No hat part is added, unlike Minecraft, whose model data adds one grown 0.5 further.
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32098(-4, -8, -4, 8, 8, 8, dilation),
                class_5603.method_32090(0, pivotOffsetY, 0));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).method_32098(-4, 0, -2, 8, 12, 4, dilation),
                class_5603.method_32090(0, pivotOffsetY, 0));
        for (int side = -1; side <= 1; side += 2) {
            String name = side < 0 ? "right" : "left";
            root.method_32117(name + "_arm", class_5606.method_32108().method_32101(40, 16)
                    .method_32098(side < 0 ? -3 : -1, -2, -2, 4, 12, 4, dilation), class_5603.method_32090(5 * side, 2 + pivotOffsetY, 0));
            root.method_32117(name + "_leg", class_5606.method_32108().method_32101(0, 16)
                    .method_32098(-2, 0, -2, 4, 12, 4, dilation), class_5603.method_32090(1.9F * side, 12 + pivotOffsetY, 0));
        }
        return data;
    }
}
