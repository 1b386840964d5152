// Stand-in for Minecraft 1.21.1's LeveledCauldronBlock (class_5556).
package net.minecraft;

public class class_5556 extends class_2248 {
}
