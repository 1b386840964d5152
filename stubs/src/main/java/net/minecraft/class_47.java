// Stand-in for Minecraft 1.21.1's LootContext (class_47).
package net.minecraft;

public class class_47 {
}
