// Stand-in for Minecraft 1.21.1's TrackedDataHandlerRegistry (class_2943): the tracked value kinds.
package net.minecraft;

public final class class_2943 {

    public static final class_2941<Integer> field_13327 = new class_2941<>() {
    };

    public static final class_2941<class_1799> field_13322 = new class_2941<>() {
    };

    private class_2943() {
    }
}
