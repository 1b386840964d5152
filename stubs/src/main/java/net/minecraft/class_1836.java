// Stand-in for Minecraft 1.21.1's TooltipType (class_1836): whether tooltips are advanced (F3+H).
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false; // BASIC
    class_1836 field_41071 = () -> true;  // ADVANCED

    boolean method_8035();
}
