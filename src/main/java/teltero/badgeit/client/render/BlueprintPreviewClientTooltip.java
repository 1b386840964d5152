/*
 * Tooltip line that shows either a greyed key hint or a large badge thumbnail. Every method calls
 * previewing() again, so the size it reports and the one of its two draw passes that acts always
 * follow the same key state. The thumbnail comes from the shared badge texture cache.
 */
package teltero.badgeit.client.render;

import teltero.badgeit.item.BlueprintPreviewTooltip;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4597;
import net.minecraft.class_5684;

import org.joml.Matrix4f;

/**
 * Draws the key hint, or the badge thumbnail while shift is held.
 */
public final class BlueprintPreviewClientTooltip implements class_5684 {
    private static final int SCALE = 3;
    private static final int IMAGE = 16 * SCALE;
    private static final int PADDING = 2;
    private static final int HINT_COLOUR = 0xFFFFFFFF;
    private static final int TEXT_HEIGHT = 9;

    private static final class_2561 HINT = class_2561.method_43471("tooltip.badgeit.blueprint.preview_hint")
            .method_27692(class_124.field_1063);

    private final BlueprintPreviewTooltip tooltip;

    public BlueprintPreviewClientTooltip(BlueprintPreviewTooltip tooltip) {
        this.tooltip = tooltip;
    }

    private static boolean previewing() {
        return class_437.method_25442();
    }

    @Override
    public int method_32661() {
        // Previewing gives 48 + 2 = 50 pixels of height, and the hint gives 9 + 1 = 10.
        return previewing() ? (IMAGE + PADDING) : (TEXT_HEIGHT + 1);
    }

    @Override
    public int method_32664(class_327 font) {
        return previewing() ? IMAGE : font.method_27525(HINT);
    }

    @Override
    public void method_32665(class_327 font, int x, int y, Matrix4f matrix, class_4597.class_4598 source) {
        // The text pass draws nothing while previewing, which leaves that case to the image pass.
        if (previewing()) {
            return;
        }
        font.method_30882(HINT, x, y, HINT_COLOUR, true, matrix, source,
                class_327.class_6415.field_33993, 0, 15728880);
    }

    @Override
    public void method_32666(class_327 font, int x, int y, class_332 graphics) {
        if (!previewing()) {
            return;
        }

        BadgeTextureCache.Entry entry = BadgeTextureCache.get(tooltip.look());
        // Samples only the front region of the three-region composite.
        int size = BadgeCompositor.SIZE;
        // The 16-pixel front cell, taken from a texture that is size * REGIONS wide, is stretched
        // over a 48 by 48 square one pixel below y.
        graphics.method_25293(entry.textureId(),
                x, y + 1, IMAGE, IMAGE, 0.0F, 0.0F, size, size, size * BadgeCompositor.REGIONS, size);
    }
}
