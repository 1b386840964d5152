// Stand-in for Minecraft 1.21.1's Formatting (class_124): the chat colours and modifiers the mod and Rarity use.
package net.minecraft;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public enum class_124 {
    field_1063('8', 0x555555),   // DARK_GRAY
    field_1080('7', 0xAAAAAA),   // GRAY
    field_1060('a', 0x55FF55),   // GREEN
    field_1075('b', 0x55FFFF),   // AQUA
    field_1061('c', 0xFF5555),   // RED
    field_1076('d', 0xFF55FF),   // LIGHT_PURPLE
    field_1054('e', 0xFFFF55),   // YELLOW
    field_1065('6', 0xFFAA00),   // GOLD
    field_1068('f', 0xFFFFFF),   // WHITE
    field_1073('n', null);       // UNDERLINE

    private static final String[] NAMES = {"dark_gray", "gray", "green", "aqua", "red", "light_purple", "yellow",
            "gold", "white", "underline"};

    private final char code;
    @Nullable private final Integer colorValue;

    class_124(char code, @Nullable Integer colorValue) {
        this.code = code;
        this.colorValue = colorValue;
    }

    public boolean method_543() {
        return colorValue != null;
    }

    /** The lower-case name used in JSON text ("gold", "underline"). */
    public String method_537() {
        return NAMES[ordinal()];
    }

    @Nullable
    public static class_124 method_533(@Nullable String name) {
        for (class_124 f : values()) {
            // Only lower-cases here; the game also strips non-letters, so "dark gray" finds
            // dark_gray there but null here.
            if (f.method_537().equals(name == null ? null : name.toLowerCase(Locale.ROOT))) {
                return f;
            }
        }
        return null;
    }

    /** The flag naming this modifier in JSON text. */
    String jsonKey() {
        return this == field_1073 ? "underlined" : method_537();
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
