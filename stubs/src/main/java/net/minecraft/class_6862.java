// Stand-in for Minecraft 1.21.1's TagKey (class_6862).
package net.minecraft;

public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {
}
