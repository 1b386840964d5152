// Stand-in for Minecraft 1.21.1's SoundInstance (class_1113): a sound to play.
package net.minecraft;

public interface class_1113 {
}
