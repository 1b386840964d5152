// Stand-in for Minecraft 1.21.1's Slot (class_1735).
package net.minecraft;

public class class_1735 {
}
