// Stand-in for Minecraft 1.21.1's KeyBinding (class_304): a named key bound to a GLFW key code.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    /** matchesKey */
    public boolean method_1417(int keyCode, int scanCode) {
        // Ignores scanCode, unlike Minecraft for unknown keys.
        return keyCode == code;
    }

    @Override
    public String toString() {
        return translationKey + "=" + code;
    }
}
