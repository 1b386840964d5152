package teltero.badgeit.client.render;

import teltero.badgeit.block.stand.BadgeStandBlock;
import teltero.badgeit.block.stand.BadgeStandBlockEntity;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * Draws the badge held by a badge stand, turned with the stand's facing and tilted about the X axis.
 */
public class BadgeStandRenderer implements class_827<BadgeStandBlockEntity> {
    // Where the badge sits on the stand, in block space before the facing turn.
    private static final float ANCHOR_X = 0.5F;
    /**
     * Set before the tilt is applied, so the badge's height is measured in the stand's frame
     * before rotation.
     */
    private static final float ANCHOR_Y = 0.6499375F;
    private static final float ANCHOR_Z = 0.5371875F;

    /**
     * Negative degrees about the X axis lean the badge's top toward the back of the stand.
     */
    private static final float TILT_DEGREES = -22.5F;

    /**
     * Half a block, centred on the anchor by the world renderer's half-block offset.
     */
    private static final float SIZE = 0.5F;

    public BadgeStandRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(BadgeStandBlockEntity stand, float partialTick, class_4587 pose,
                            class_4597 buffers, int light, int overlay) {
        if (!stand.hasBadge()) {
            return;
        }

        // Push and pop keep the facing, offset and tilt from reaching later block-entity draws.
        pose.method_22903();
        // The facing turn comes first, so the anchor offset and tilt act in the stand's own frame.
        BadgeWorldRenderer.alignToFacing(pose, stand.method_11010().method_11654(BadgeStandBlock.FACING));
        pose.method_46416(ANCHOR_X, ANCHOR_Y, ANCHOR_Z);
        pose.method_22907(class_7833.field_40714.rotationDegrees(TILT_DEGREES));
        BadgeWorldRenderer.render(stand.badge(), pose, buffers, SIZE, light, overlay);
        pose.method_22909();
    }
}
