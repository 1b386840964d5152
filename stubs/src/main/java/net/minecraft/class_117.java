// Stand-in for Minecraft 1.21.1's LootFunction (class_117).
package net.minecraft;

public interface class_117 extends java.util.function.BiFunction<class_1799, class_47, class_1799> {
}
