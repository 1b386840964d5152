// Stand-in for Minecraft 1.21.1's StringHelper (class_3544): removing characters chat does not allow.
package net.minecraft;

public final class class_3544 {

    private class_3544() {
    }

    /** isValidChar: not the section sign, not a control character, not DEL. */
    public static boolean method_57175(int c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    /** stripInvalidChars */
    public static String method_57180(String text) {
        StringBuilder out = new StringBuilder();
        text.codePoints().filter(class_3544::method_57175).forEach(out::appendCodePoint);
        return out.toString();
    }
}
