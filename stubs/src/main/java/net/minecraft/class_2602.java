// Stand-in for Minecraft 1.21.1's ClientPlayPacketListener (class_2602): marks packets meant for the client.
package net.minecraft;

public interface class_2602 extends class_2547 {
}
