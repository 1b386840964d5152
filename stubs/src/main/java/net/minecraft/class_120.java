// Stand-in for Minecraft 1.21.1's ConditionalLootFunction (class_120).
package net.minecraft;

public abstract class class_120 implements class_117 {
}
