// Stand-in for Minecraft 1.21.1's PressableWidget (class_4264): a button-like widget pressed by a left click; drawn as a
// button sprite with its message centred.
package net.minecraft;

public abstract class class_4264 extends class_339 {

    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void method_25306();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        String sprite = !field_22763 ? "widget/button_disabled" : selected() ? "widget/button_highlighted" : "widget/button";
        context.method_25293(class_2960.method_60656(sprite), method_46426(), method_46427(), field_22758, field_22759,
                0, 0, field_22758, field_22759, field_22758, field_22759);
        // The message is always centred here; Minecraft scrolls a message that is too wide for the
        // button.
        context.method_27534(font(), method_25369(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2,
                field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }
}
