// Stand-in for Minecraft 1.21.1's ScreenHandlerContext (class_3914).
package net.minecraft;

public interface class_3914 {
}
