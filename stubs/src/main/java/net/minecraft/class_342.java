// Stand-in for Minecraft 1.21.1's TextFieldWidget (class_342): an editable line of text with a cursor and selection,
// a length cap, a predicate every edit must pass and a listener told of each change; typing needs focus.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps one line of text with a cursor, a selection end, a length cap, an edit predicate and a
 * change listener; keys and typed characters act only while focused and field_22764 is set. Unlike
 * Minecraft's widget, it never scrolls, so long text is drawn whole from the left; the cursor
 * never blinks; a click picks the column by a fixed glyph width, rounded, rather than measuring
 * glyphs; copy, cut and paste use the client's clipboard field, not the system clipboard; and ctrl
 * with backspace, delete or an arrow goes unhandled, where Minecraft works by word.
 */
public class class_342 extends class_339 {
    private final class_327 font;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private int selectionEnd;
    private boolean drawsBackground = true;
    private int editableColor = 0xE0E0E0;
    private Predicate<String> predicate = s -> true;
    private @Nullable Consumer<String> changedListener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String method_1882() {
        return text;
    }

    /** setText: ignored unless the predicate accepts it; cut to the max length; cursor to the end. */
    public void method_1852(String text) {
        if (predicate.test(text)) {
            this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
            method_1872(false);
            changed();
        }
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    public void method_1890(Predicate<String> predicate) {
        this.predicate = predicate;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            changed();
        }
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1868(int colour) {
        this.editableColor = colour;
    }

    /** setCursorToStart: with shift the selection keeps its other end. */
    public void method_1870(boolean shift) {
        moveCursor(0, shift);
    }

    /** setCursorToEnd */
    public void method_1872(boolean shift) {
        moveCursor(text.length(), shift);
    }

    /** The cursor and the other end of the selection. */
    public int[] selection() {
        return new int[]{cursor, selectionEnd};
    }

    private void moveCursor(int position, boolean shift) {
        cursor = Math.clamp(position, 0, text.length());
        if (!shift) {
            selectionEnd = cursor;
        }
    }

    private void changed() {
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    /** write: replaces the selection by the valid characters of the string, as far as the max length allows. */
    private void write(String inserted) {
        int start = Math.min(cursor, selectionEnd), end = Math.max(cursor, selectionEnd);
        String clean = inserted.codePoints().filter(class_342::valid).collect(StringBuilder::new, StringBuilder::appendCodePoint,
                StringBuilder::append).toString();
        int room = maxLength - text.length() + (end - start);
        if (room <= 0) {
            return;
        }
        if (clean.length() > room) {
            clean = clean.substring(0, room);
        }
        String next = new StringBuilder(text).replace(start, end, clean).toString();
        if (predicate.test(next)) {
            text = next;
            moveCursor(start + clean.length(), false);
            changed();
        }
    }

    private void erase(int direction) {
        if (cursor == selectionEnd) {
            int other = Math.clamp(cursor + direction, 0, text.length());
            selectionEnd = other;
        }
        write("");
    }

    static boolean valid(int c) {
        return c != '§' && c >= ' ' && c != 127;
    }

    private boolean editing() {
        return field_22764 && method_25370();
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!editing() || !valid(chr)) {
            return false;
        }
        write(Character.toString(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!editing()) {
            return false;
        }
        boolean shift = class_437.method_25442();
        if (class_437.method_25441()) {
            class_310 client = class_310.method_1551();
            String selected = text.substring(Math.min(cursor, selectionEnd), Math.max(cursor, selectionEnd));
            switch (keyCode) {
                case 65 -> { // select all
                    method_1872(false);
                    selectionEnd = 0;
                    return true;
                }
                case 67 -> client.clipboard = selected;
                case 88 -> {
                    client.clipboard = selected;
                    write("");
                }
                case 86 -> write(client.clipboard);
                default -> {
                    return false;
                }
            }
            return true;
        }
        switch (keyCode) {
            case 259 -> erase(-1);                 // backspace
            case 261 -> erase(1);                  // delete
            case 263 -> moveCursor(cursor - 1, shift); // left
            case 262 -> moveCursor(cursor + 1, shift); // right
            case 268 -> method_1870(shift);        // home
            case 269 -> method_1872(shift);        // end
            default -> {
                return false;
            }
        }
        return true;
    }

    /** onClick: puts the cursor at the clicked character. */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        int column = (int) Math.round((mouseX - textX()) / class_327.GLYPH_WIDTH);
        moveCursor(column, class_437.method_25442());
    }

    private int textX() {
        return drawsBackground ? method_46426() + 4 : method_46426();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = textX(), y = drawsBackground ? method_46427() + (field_22759 - 8) / 2 : method_46427();
        if (drawsBackground) {
            class_2960 sprite = class_2960.method_60656(method_25370() ? "widget/text_field_highlighted" : "widget/text_field");
            context.method_25293(sprite, method_46426(), method_46427(), field_22758, field_22759, 0, 0,
                    field_22758, field_22759, field_22758, field_22759);
        }
        context.method_51433(font, text, x, y, editableColor, true);
        if (method_25370()) {
            int cursorX = x + font.method_1727(text.substring(0, cursor));
            if (cursor == text.length()) {
                context.method_51433(font, "_", cursorX, y, editableColor, true);
            } else {
                context.method_25294(cursorX, y - 1, cursorX + 1, y + 1 + font.field_2000, 0xFFD0D0D0);
            }
            if (selectionEnd != cursor) {
                int endX = x + font.method_1727(text.substring(0, selectionEnd));
                context.method_51739(class_1921.method_51786(), Math.min(cursorX, endX), y - 1, Math.max(cursorX, endX),
                        y + 1 + font.field_2000, 0xFF0000FF);
            }
        }
    }
}
