// Stand-in for Minecraft 1.21.1's BlockTags (class_3481).
package net.minecraft;

public final class class_3481 {
}
