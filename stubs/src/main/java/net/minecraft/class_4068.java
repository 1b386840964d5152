// Stand-in for Minecraft 1.21.1's Drawable (class_4068): something drawn on screen.
package net.minecraft;

public interface class_4068 {

    /** render */
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
