// Stand-in for Minecraft 1.21.1's Screen (class_437): laid out by init at the client's scaled size; draws its background
// then its drawables; routes clicks to the first child taking them (which gets focus), drags and releases to the focused
// child, scrolls to the child under the mouse, keys and characters to the focused child; Escape closes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785; // title
    public int field_22789;                 // width
    public int field_22790;                 // height
    protected @Nullable class_310 field_22787; // client
    protected class_327 field_22793;        // textRenderer
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private @Nullable class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init(client, width, height): clears the widgets and lays the screen out again. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        method_25395(null);
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : List.copyOf(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** renderBackground */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // This stub always draws the darkening gradient; Minecraft's Screen instead draws the
        // panorama when no world is loaded, then blurs and darkens the background.
        method_52752(context);
    }

    /** renderInGameBackground: the darkening gradient over the world. */
    public void method_52752(class_332 context) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    public void method_25393() { // tick
    }

    public void method_25432() { // removed
    }

    public void method_25419() { // close
        field_22787.method_1507(null);
    }

    public boolean method_25421() { // shouldPause
        return true;
    }

    public boolean method_25422() { // shouldCloseOnEsc
        return true;
    }

    public static boolean method_25442() { // hasShiftDown
        // This stub reads a flag kept on the client, where Minecraft's Screen asks the window
        // whether either Shift key is held down.
        return class_310.method_1551().shiftDown;
    }

    public static boolean method_25441() { // hasControlDown
        return class_310.method_1551().controlDown;
    }

    /** setFocused: the previous focus loses it. */
    public void method_25395(@Nullable class_364 element) {
        if (focused != null && focused != element) {
            focused.method_25365(false);
        }
        if (element != null) {
            element.method_25365(true);
        }
        focused = element;
    }

    /** setInitialFocus */
    protected void method_48265(class_364 element) {
        method_25395(element);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                dragging = button == 0;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0 && dragging) {
            dragging = false;
            if (focused != null) {
                return focused.method_25406(mouseX, mouseY, button);
            }
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25405(mouseX, mouseY)) {
                return child.method_25401(mouseX, mouseY, horizontal, vertical);
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // In this stub any key other than Escape goes only to the focused child, whereas
        // Minecraft's Screen also moves focus between children with Tab and the arrow keys.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    @Override
    public void method_25365(boolean focused) {
    }

    @Override
    public boolean method_25370() {
        return true;
    }
}
