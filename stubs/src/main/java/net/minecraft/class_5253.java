// Stand-in for Minecraft 1.21.1's ColorHelper (class_5253): packing and unpacking ARGB and ABGR colour ints.
package net.minecraft;

public class class_5253 {

    // ColorHelper.Argb: alpha in the top byte, blue in the bottom one.
    public static class class_5254 {

        public static int method_27765(int argb) {
            return argb >> 16 & 0xFF;
        }

        public static int method_27766(int argb) {
            return argb >> 8 & 0xFF;
        }

        public static int method_27767(int argb) {
            return argb & 0xFF;
        }

        public static int method_27764(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }

        /** withAlpha: the colour's RGB with the given alpha. */
        public static int method_58144(int alpha, int rgb) {
            return alpha << 24 | rgb & 0xFFFFFF;
        }
    }

    // ColorHelper.Abgr: alpha in the top byte, red in the bottom one (NativeImage pixels).
    public static class class_8045 {
        public static int method_48342(int abgr) {
            return abgr >>> 24;
        }

        public static int method_48345(int abgr) {
            return abgr & 0xFF;
        }

        public static int method_48346(int abgr) {
            return abgr >> 8 & 0xFF;
        }

        public static int method_48347(int abgr) {
            return abgr >> 16 & 0xFF;
        }

        public static int method_48344(int alpha, int blue, int green, int red) {
            return alpha << 24 | blue << 16 | green << 8 | red;
        }
    }
}
