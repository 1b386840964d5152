// Stand-in for Minecraft 1.21.1's Stats (class_3468): the custom statistic ids the mod increments.
package net.minecraft;

public final class class_3468 {
    /** CLEAN_SHULKER_BOX */
    public static final class_2960 field_15382 = class_2960.method_60656("clean_shulker_box");

    private class_3468() {
    }
}
