// Stand-in for Minecraft 1.21.1's StringVisitable (class_5348): something that reads as a plain string.
package net.minecraft;

public interface class_5348 {

    /** The plain text, translations resolved, without formatting. */
    String getString();
}
