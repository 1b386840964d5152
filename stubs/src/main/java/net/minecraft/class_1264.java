// Stand-in for Minecraft 1.21.1's ItemScatterer (class_1264).
package net.minecraft;

public final class class_1264 {
}
