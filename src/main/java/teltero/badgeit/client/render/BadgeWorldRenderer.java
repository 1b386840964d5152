package teltero.badgeit.client.render;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.DataBadge;
import teltero.badgeit.badge.registry.BadgeLayerResolver;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.init.ModDataComponents;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5253;
import net.minecraft.class_7833;

/**
 * Draws a badge as the flat, pixel-stepped box {@link BadgeQuadBuilder} builds.
 */
public final class BadgeWorldRenderer {
    public static final float CLASP_DEPTH = 3.5F / 16.0F;
    public static final float PLATE_DEPTH = 0.5F / 16.0F;

    private static final int OPAQUE = 0xFFFFFFFF;

    private BadgeWorldRenderer() {
    }

    /**
     * Renders the badge an item stack carries, opaque, with the glint when the stack has one.
     */
    public static void render(class_1799 stack, class_4587 pose, class_4597 buffers,
                              float size, int light, int overlay) {
        // The opaque overload is the only one that passes the stack's glint flag.
        render(entryFor(stack), pose, buffers, size, light, overlay, OPAQUE, stack.method_7958());
    }

    /**
     * Renders the badge an item stack carries with the given alpha.
     */
    public static void render(class_1799 stack, class_4587 pose, class_4597 buffers,
                              float size, int light, int overlay, int alpha) {
        // Keeps white RGB under the given alpha, so only transparency changes; this path never
        // draws the glint.
        render(entryFor(stack), pose, buffers, size, light, overlay,
                class_5253.class_5254.method_58144(alpha, 0xFFFFFF));
    }

    public static void render(BadgeLook look, class_4587 pose, class_4597 buffers,
                              float size, int light, int overlay) {
        render(BadgeTextureCache.get(look), pose, buffers, size, light, overlay, OPAQUE, false);
    }

    private static void render(BadgeTextureCache.Entry entry, class_4587 pose,
                               class_4597 buffers, float size, int light, int overlay, int argb) {
        render(entry, pose, buffers, size, light, overlay, argb, false);
    }

    private static void render(BadgeTextureCache.Entry entry, class_4587 pose,
                               class_4597 buffers, float size, int light, int overlay, int argb,
                               boolean foil) {
        pose.method_22903();
        // Centre the unit box on the current origin, scaled to size.
        pose.method_22905(size, size, size);
        // Scaling comes first, so the half-block shift is scaled too and the box stays centred at
        // any size.
        pose.method_46416(-0.5F, -0.5F, -0.5F);
        entry.draw(pose.method_23760(), buffers.getBuffer(entry.renderType()), light, overlay, argb);
        if (foil) {
            entry.drawGlint(pose.method_23760(), buffers.getBuffer(class_1921.method_23590()), light, overlay);
        }
        pose.method_22909();
    }

    /**
     * Turns the pose about the block's vertical centre line to face the given direction.
     */
    public static void alignToFacing(class_4587 pose, class_2350 facing) {
        // Moves to the block centre on X and Z, rotates about Y there, then moves back, so the
        // block turns in place.
        pose.method_46416(0.5F, 0.0F, 0.5F);
        pose.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144()));
        pose.method_46416(-0.5F, 0.0F, -0.5F);
    }

    /** Draws an entry at the current pose, untinted and unscaled. */
    static void drawEntry(BadgeTextureCache.Entry entry, class_4587 pose, class_4597 buffers,
                          int light, int overlay, boolean foil) {
        entry.draw(pose.method_23760(), buffers.getBuffer(entry.renderType()), light, overlay);
        if (foil) {
            entry.drawGlint(pose.method_23760(), buffers.getBuffer(class_1921.method_23590()), light, overlay);
        }
    }

    /**
     * The cached box for a stack's badge.
     *
     * <p>A data badge takes precedence over a badge design.
     */
    static BadgeTextureCache.Entry entryFor(class_1799 stack) {
        // The data badge is checked first, so a stack holding both components is drawn from its
        // data badge.
        DataBadge data = stack.method_57824(ModDataComponents.DATA_BADGE);
        if (data != null) {
            // Resolve through the data badge's registered definition.
            return BadgeRegistries.client().dataBadge(data.id())
                    .map(definition -> BadgeTextureCache.get(definition.appearance().toAppearance()))
                    .orElseGet(() -> {
                        // No definition is registered for this id: warn once and draw the placeholder.
                        BadgeLayerResolver.warnOnce(data.id(), "data badge");
                        return BadgeTextureCache.placeholder();
                    });
        }

        BadgeDesign design = stack.method_57824(ModDataComponents.BADGE_DESIGN);
        // A stack with neither component draws the placeholder.
        return design == null ? BadgeTextureCache.placeholder() : BadgeTextureCache.get(design.look());
    }

}
