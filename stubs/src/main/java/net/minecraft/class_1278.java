// Stand-in for Minecraft 1.21.1's SidedInventory (class_1278).
package net.minecraft;

public interface class_1278 extends class_1263 {
}
