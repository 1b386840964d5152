// Stand-in for Minecraft 1.21.1's BlockEntityRendererFactory (class_5614): makes a block entity renderer.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {

    class_827<T> create(class_5615 context);

    // BlockEntityRendererFactory.Context: what renderers are made with (nothing the project reads).
    class class_5615 {
    }
}
