// Stand-in for Minecraft 1.21.1's PlayerInventory (class_1661).
package net.minecraft;

public class class_1661 implements class_1263 {
}
