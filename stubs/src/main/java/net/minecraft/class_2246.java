// Stand-in for Minecraft 1.21.1's Blocks (class_2246).
package net.minecraft;

public final class class_2246 {
}
