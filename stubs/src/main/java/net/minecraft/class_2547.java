// Stand-in for Minecraft 1.21.1's PacketListener (class_2547): the side a packet is meant for.
package net.minecraft;

public interface class_2547 {
}
