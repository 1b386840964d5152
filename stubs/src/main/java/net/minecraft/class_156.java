// Stand-in for Minecraft 1.21.1's Util (class_156): the measuring clock, which the host can set.
package net.minecraft;

public final class class_156 {

    /** When set (not negative), the clock reads this instead of the system's. */
    public static long fixedMillis = -1;

    private class_156() {
    }

    public static long method_658() {
        return fixedMillis >= 0 ? fixedMillis : System.nanoTime() / 1_000_000L;
    }
}
