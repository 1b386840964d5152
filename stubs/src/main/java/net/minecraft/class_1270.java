// Stand-in for Minecraft 1.21.1's ScreenHandlerFactory (class_1270).
package net.minecraft;

public interface class_1270 {
}
