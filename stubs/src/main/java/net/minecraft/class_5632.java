// Stand-in for Minecraft 1.21.1's TooltipData (class_5632): marker for extra tooltip content an item provides (drawn by a tooltip component).
package net.minecraft;

public interface class_5632 {
}
