// Stand-in for Blaze3D's RenderSystem: GPU state calls, which do nothing here (no window, no GPU).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
