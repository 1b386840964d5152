// Stand-in for Minecraft 1.21.1's EntityRendererFactory (class_5617): makes an entity renderer.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {

    class_897<T> create(class_5618 context);

    // EntityRendererFactory.Context: what renderers are made with (nothing the project reads).
    class class_5618 {
    }
}
