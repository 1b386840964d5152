/*
 * Draws a placed bag's display badge in the world. When the bag's contents hold a non-empty
 * display stack, the pose is turned to the block's facing and handed to the pocket placement
 * shared with the item renderer.
 */
package teltero.badgeit.client.render;

import teltero.badgeit.block.bag.BadgeBagBlock;
import teltero.badgeit.block.bag.BadgeBagBlockEntity;

import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

public class BadgeBagBlockRenderer implements class_827<BadgeBagBlockEntity> {

	public BadgeBagBlockRenderer(class_5614.class_5615 context) {
	}

	@Override
	public void method_3569(BadgeBagBlockEntity bag, float partialTick, class_4587 poseStack,
					   class_4597 buffers, int light, int overlay) {
		class_1799 display = bag.contents().display();
		if (display.method_7960()) {
			return;
		}
		// Push and pop keep the facing rotation out of the pose the caller reuses.
		poseStack.method_22903();
		BadgeWorldRenderer.alignToFacing(poseStack, bag.method_11010().method_11654(BadgeBagBlock.FACING));
		BadgeBagItemRenderer.renderDisplayBadge(display, poseStack, buffers, light, overlay);
		poseStack.method_22909();
	}
}
