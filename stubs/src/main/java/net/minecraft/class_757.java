// Stand-in for Minecraft 1.21.1's GameRenderer (class_757): holds the map renderer.
package net.minecraft;

public class class_757 {
    private final class_330 mapRenderer = new class_330();

    /** getMapRenderer */
    public class_330 method_3194() {
        return mapRenderer;
    }
}
