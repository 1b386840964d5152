/*
 * Draws the badge from a forge's blueprint design, lying flat on top of the forge. Each frame a
 * badge stack is built from the design, and nothing is drawn when there is no design. The badge is
 * half transparent while the forge is incomplete and fully opaque once isComplete reports true.
 */
package teltero.badgeit.client.render;

import teltero.badgeit.block.forge.BadgeForgeBlock;
import teltero.badgeit.block.forge.BadgeForgeBlockEntity;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

public class BadgeForgeRenderer implements class_827<BadgeForgeBlockEntity> {

	// Where the blueprint's badge sits on the forge, in block units.
	private static final float ANCHOR_X = 0.5F;
	/**
	 * 0.250625 is four pixels (0.25) plus a hundredth of a pixel. With the 1/64 added at render
	 * time, the badge sits about 0.266 blocks up.
	 */
	private static final float ANCHOR_Y = 0.250625F;
	private static final float ANCHOR_Z = 10F / 16F;

	// Lay the badge flat onto the block.
	private static final float LAY_FLAT_DEGREES = -90F;

	private static final float SIZE = 0.5F;

	/**
	 * 0x80 is 128 of 255, about half opacity, used for a pending blueprint.
	 */
	private static final int ALPHA_PENDING = 0x80;
	private static final int ALPHA_COMPLETE = 0xFF;

	public BadgeForgeRenderer(class_5614.class_5615 context) {
	}

	@Override
	public void method_3569(BadgeForgeBlockEntity forge, float partialTick, class_4587 poseStack,
					   class_4597 buffers, int light, int overlay) {
		// A new stack is allocated on every frame. A missing design yields the empty stack and
		// ends the method before the pose is pushed.
		class_1799 badge = forge.blueprintDesign().map(design -> {
			class_1799 stack = new class_1799(ModItems.BADGE);
			stack.method_57379(ModDataComponents.BADGE_DESIGN, design);
			return stack;
		}).orElse(class_1799.field_8037);
		if (badge.method_7960()) {
			return;
		}
		poseStack.method_22903();
		BadgeWorldRenderer.alignToFacing(poseStack, forge.method_11010().method_11654(BadgeForgeBlock.FACING));
		// A quarter pixel above the anchor.
		poseStack.method_46416(ANCHOR_X, ANCHOR_Y + 1F / 64F, ANCHOR_Z);
		// The translation comes before the rotation, so the badge is laid flat about the anchor
		// point rather than about the block origin.
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(LAY_FLAT_DEGREES));
		BadgeWorldRenderer.render(badge, poseStack, buffers, SIZE, light, overlay,
				forge.isComplete() ? ALPHA_COMPLETE : ALPHA_PENDING);
		poseStack.method_22909();
	}
}
