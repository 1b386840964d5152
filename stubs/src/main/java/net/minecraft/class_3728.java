// Stand-in for Minecraft 1.21.1's SelectionManager (class_3728): edits a string held elsewhere (getter/setter) with a
// cursor (selection start) and selection end; edits the filter refuses are dropped. Ctrl and shift come from the client's keys.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Edits a string reached through a getter and setter, clamping cursor and selection end to it
 * before each special key; an edit the filter rejects changes nothing. Unlike Minecraft, its
 * clipboard helpers use the client's clipboard field rather than the system clipboard, and with
 * ctrl held only A, C, V and X act, so ctrl with backspace, delete or an arrow goes unhandled
 * instead of working by word.
 */
public class class_3728 {
    private final Supplier<String> getter;
    private final Consumer<String> setter;
    private final Supplier<String> clipboardGetter;
    private final Consumer<String> clipboardSetter;
    private final Predicate<String> filter;
    private int selectionStart;
    private int selectionEnd;

    public class_3728(Supplier<String> getter, Consumer<String> setter, Supplier<String> clipboardGetter,
                      Consumer<String> clipboardSetter, Predicate<String> filter) {
        this.getter = getter;
        this.setter = setter;
        this.clipboardGetter = clipboardGetter;
        this.clipboardSetter = clipboardSetter;
        this.filter = filter;
        method_16204();
    }

    /** makeClipboardGetter */
    public static Supplier<String> method_27550(class_310 client) {
        return () -> client.clipboard;
    }

    /** makeClipboardSetter */
    public static Consumer<String> method_27561(class_310 client) {
        return text -> client.clipboard = text;
    }

    /** insert: a valid character replaces the selection. */
    public boolean method_16199(char chr) {
        if (class_342.valid(chr)) {
            insert(Character.toString(chr));
        }
        return true;
    }

    private void insert(String inserted) {
        String text = getter.get();
        int start = Math.clamp(Math.min(selectionStart, selectionEnd), 0, text.length());
        int end = Math.clamp(Math.max(selectionStart, selectionEnd), 0, text.length());
        String next = new StringBuilder(text).replace(start, end, inserted).toString();
        if (filter.test(next)) {
            setter.accept(next);
            selectionStart = selectionEnd = start + inserted.length();
        }
    }

    /** handleSpecialKey: editing and moving keys (GLFW codes); false for any other key. */
    public boolean method_16202(int keyCode) {
        String text = getter.get();
        boolean shift = class_437.method_25442();
        selectionStart = Math.clamp(selectionStart, 0, text.length());
        selectionEnd = Math.clamp(selectionEnd, 0, text.length());
        String selected = text.substring(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
        if (class_437.method_25441()) {
            switch (keyCode) {
                case 65 -> {
                    selectionEnd = 0;
                    selectionStart = text.length();
                }
                case 67 -> clipboardSetter.accept(selected);
                case 86 -> insert(clipboardGetter.get());
                case 88 -> {
                    clipboardSetter.accept(selected);
                    insert("");
                }
                default -> {
                    return false;
                }
            }
            return true;
        }
        switch (keyCode) {
            case 259, 261 -> { // backspace, delete
                if (selectionStart == selectionEnd) {
                    selectionEnd = Math.clamp(selectionStart + (keyCode == 259 ? -1 : 1), 0, text.length());
                }
                insert("");
            }
            case 263 -> move(selectionStart - 1, shift, text);
            case 262 -> move(selectionStart + 1, shift, text);
            case 268 -> move(0, shift, text);
            case 269 -> move(text.length(), shift, text);
            default -> {
                return false;
            }
        }
        return true;
    }

    private void move(int position, boolean shift, String text) {
        selectionStart = Math.clamp(position, 0, text.length());
        if (!shift) {
            selectionEnd = selectionStart;
        }
    }

    /** getSelectionStart: the cursor. */
    public int method_16201() {
        return selectionStart;
    }

    /** getSelectionEnd: the other end of the selection. */
    public int method_16203() {
        return selectionEnd;
    }

    /** putCursorAtEnd */
    public void method_16204() {
        selectionStart = selectionEnd = getter.get().length();
    }
}
