// Stand-in for Minecraft 1.21.1's Element (class_364): something on screen that takes mouse and key input (none by default).
package net.minecraft;

public interface class_364 {

    default boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        return false;
    }

    default boolean method_25406(double mouseX, double mouseY, int button) { // mouseReleased
        return false;
    }

    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { // mouseDragged
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { // mouseScrolled
        return false;
    }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        return false;
    }

    default boolean method_25400(char chr, int modifiers) { // charTyped
        return false;
    }

    default boolean method_25405(double mouseX, double mouseY) { // isMouseOver
        return false;
    }

    void method_25365(boolean focused); // setFocused

    boolean method_25370(); // isFocused
}
