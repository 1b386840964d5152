// Stand-in for Minecraft 1.21.1's ClickableWidget (class_339): a widget with a position, size, message, visibility and focus.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    private int x, y;
    protected int field_22758, field_22759; // width, height
    private class_2561 message;
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    protected boolean field_22762;     // hovered
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            // Hover here ignores the scissor area, and no tooltip is shown, unlike Minecraft's
            // widget.
            field_22762 = within(mouseX, mouseY);
            method_48579(context, mouseX, mouseY, delta);
        }
    }

    /** renderWidget */
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // No click sound plays here, whereas Minecraft's widget plays one before onClick.
        if (field_22763 && field_22764 && button == 0 && within(mouseX, mouseY)) {
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && within(mouseX, mouseY);
    }

    private boolean within(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** isSelected: hovered or focused. */
    protected boolean selected() {
        return field_22762 || focused;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return field_22758;
    }

    public int method_25364() {
        return field_22759;
    }

    /** getMessage */
    public class_2561 method_25369() {
        return message;
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    protected static class_327 font() {
        return class_310.method_1551().field_1772;
    }
}
