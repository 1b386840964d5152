// Stand-in for Minecraft 1.21.1's ArrayPropertyDelegate (class_3919).
package net.minecraft;

public class class_3919 implements class_3913 {
}
