// Stand-in for Minecraft 1.21.1's OverlayTexture (class_4608): the packed overlay coordinates (u in the low half, v in the high).
package net.minecraft;

public class class_4608 {
    /** DEFAULT_UV: no hurt tint, no white flash (u 0, v 10). */
    public static final int field_21444 = 10 << 16;
}
