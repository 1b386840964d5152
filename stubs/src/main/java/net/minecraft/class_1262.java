// Stand-in for Minecraft 1.21.1's Inventories (class_1262).
package net.minecraft;

public final class class_1262 {
}
