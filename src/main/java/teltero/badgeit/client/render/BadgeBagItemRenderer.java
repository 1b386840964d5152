/*
 * Renders a bag as an item. First the bag block model is drawn in the colour from the stack's
 * bag-colour component, then the display badge from its contents is drawn over the pocket. The
 * placed-block renderer reuses renderDisplayBadge, so the item and the block share one pocket
 * offset and size.
 */
package teltero.badgeit.client.render;

import teltero.badgeit.block.bag.BadgeBagBlock;
import teltero.badgeit.block.bag.BagColor;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.item.bag.BagContents;

import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;

public final class BadgeBagItemRenderer {

	// Where the displayed badge sits on the bag's pocket, in block units.
	private static final float POCKET_X = 0.5F;
	private static final float POCKET_Y = 0.2125F;
	private static final float POCKET_Z = 0.69375F;
	/**
	 * Edge length of the displayed badge: six of a block's sixteen pixels, or 0.375 blocks.
	 */
	private static final float POCKET_SIZE = 6F / 16F;

	private BadgeBagItemRenderer() {
	}

	public static void render(class_1799 stack, class_811 context,
							  class_4587 poseStack, class_4597 buffers, int light, int overlay) {
		// Only COLOR is set on the default block state; every other property keeps its default
		// value.
		class_2680 state = ModBlocks.BADGE_BAG.method_9564()
				.method_11657(BadgeBagBlock.COLOR,
						BagColor.of(stack.method_57824(ModDataComponents.BAG_COLOR)));
		class_310.method_1551().method_1541()
				.method_3353(state, poseStack, buffers, light, overlay);

		// A stack with no contents component falls back to BagContents.DEFAULT. Drawing is skipped
		// when that display stack is empty.
		class_1799 display = stack.method_57825(ModDataComponents.BAG_CONTENTS, BagContents.DEFAULT).display();
		if (!display.method_7960()) {
			renderDisplayBadge(display, poseStack, buffers, light, overlay);
		}
	}

	/**
	 * Same pocket placement for the item and the placed block.
	 */
	static void renderDisplayBadge(class_1799 display, class_4587 poseStack,
								   class_4597 buffers, int light, int overlay) {
		// The push keeps the pocket translation out of the caller's pose. The extra 3/256 of a
		// block (about 0.012) moves the badge just forward of the pocket face instead of into its
		// plane.
		poseStack.method_22903();
		// Slightly in front of the pocket face.
		poseStack.method_46416(POCKET_X, POCKET_Y, POCKET_Z + 3F / 256F);
		BadgeWorldRenderer.render(display, poseStack, buffers, POCKET_SIZE, light, overlay);
		poseStack.method_22909();
	}
}
