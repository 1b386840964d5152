// Stand-in for Minecraft 1.21.1's Inventory (class_1263).
package net.minecraft;

public interface class_1263 {
}
