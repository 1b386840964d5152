// Stand-in for Minecraft 1.21.1's CheckboxWidget (class_4286): a 17-pixel box and its label; pressing flips it and calls back.
package net.minecraft;

public class class_4286 extends class_4264 {
    private static final int BOX = 17;
    private boolean checked;
    private final class_8930 callback;

    private class_4286(int x, int y, class_2561 message, class_327 font, boolean checked, class_8930 callback) {
        super(x, y, BOX + 4 + font.method_27525(message), BOX, message);
        this.checked = checked;
        this.callback = callback;
    }

    /** builder */
    public static class_8929 method_54787(class_2561 message, class_327 font) {
        return new class_8929(message, font);
    }

    @Override
    public void method_25306() {
        checked = !checked;
        callback.onValueChange(this, checked);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        String sprite = "widget/checkbox" + (checked ? "_selected" : "") + (selected() ? "_highlighted" : "");
        context.method_25293(class_2960.method_60656(sprite), method_46426(), method_46427(), BOX, BOX, 0, 0, BOX, BOX, BOX, BOX);
        context.method_51439(font(), method_25369(), method_46426() + BOX + 4, method_46427() + (BOX - 9) / 2 + 1, 0xE0E0E0, true);
    }

    // CheckboxWidget.Callback
    @FunctionalInterface
    public interface class_8930 {
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    // CheckboxWidget.Builder
    public static class class_8929 {
        private final class_2561 message;
        private final class_327 font;
        private int x, y;
        private boolean checked;
        private class_8930 callback = (box, value) -> {
        };

        class_8929(class_2561 message, class_327 font) {
            this.message = message;
            this.font = font;
        }

        /** pos */
        public class_8929 method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** checked */
        public class_8929 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        /** callback */
        public class_8929 method_54791(class_8930 callback) {
            this.callback = callback;
            return this;
        }

        /** build */
        public class_4286 method_54788() {
            return new class_4286(x, y, message, font, checked, callback);
        }
    }
}
