// Stand-in for Minecraft 1.21.1's TooltipType (class_1836): whether tooltips are advanced (F3+H) and shown in creative.
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false; // BASIC
    class_1836 field_41071 = () -> true;  // ADVANCED

    boolean method_8035();

    /** isCreative */
    default boolean method_47370() {
        return false;
    }
}
