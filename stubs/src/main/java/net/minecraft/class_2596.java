// Stand-in for Minecraft 1.21.1's Packet (class_2596): a message for the listener type T; the host applies it on the receiving side.
package net.minecraft;

public interface class_2596<T extends class_2547> {
}
