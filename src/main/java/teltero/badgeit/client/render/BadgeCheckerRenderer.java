package teltero.badgeit.client.render;

import java.util.List;

import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.block.checker.BadgeCheckerBlock;
import teltero.badgeit.block.checker.BadgeCheckerBlockEntity;

import net.minecraft.class_2350;
import net.minecraft.class_2738;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

public class BadgeCheckerRenderer implements class_827<BadgeCheckerBlockEntity> {

	private static final float SIZE = 0.5F;
	// Position of the top nub in integer pixel values (of 16).
	private static final float NUB_X = 8F;
	private static final float NUB_Y = 2F;
	private static final float NUB_Z = 7F;

	// Ticks a rotating showcase dwells on each badge -- about 5 seconds.
	private static final int CYCLE_TICKS = 100;

	public BadgeCheckerRenderer(class_5614.class_5615 context) {
	}

	@Override
	public void method_3569(BadgeCheckerBlockEntity checker, float partialTick, class_4587 poseStack,
			class_4597 buffers, int light, int overlay) {
		poseStack.method_22903();
		// Rotates about the block centre first, so the nub offset below is given in the block's
		// own wall, floor or ceiling frame.
		alignToState(poseStack, checker.method_11010().method_11654(BadgeCheckerBlock.field_11007),
				checker.method_11010().method_11654(BadgeCheckerBlock.field_11177));
		// A quarter pixel above the nub.
		poseStack.method_46416(NUB_X / 16F, (NUB_Y + 0.25F) / 16F, NUB_Z / 16F);

		// Lay the badge flat on the nub.
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90F));
		if (!checker.badge().method_7960()) {
			BadgeWorldRenderer.render(checker.badge(), poseStack, buffers, SIZE, light, overlay);
		} else {
			// No badge inside: cycle through the showcase looks.
			List<BadgeLook> looks = checker.displayLooks();
			// With no looks, or no level to read the time from, nothing is drawn above the nub.
			if (!looks.isEmpty() && checker.method_10997() != null) {
				// Game time divided by 100 advances one look every 100 ticks and wraps; with 3
				// looks, tick 250 shows index 2 and tick 300 shows index 0 again.
				int index = (int) ((checker.method_10997().method_8510() / CYCLE_TICKS) % looks.size());
				BadgeWorldRenderer.render(looks.get(index), poseStack, buffers, SIZE, light, overlay);
			}
		}
		poseStack.method_22909();
	}

	/**
	 * Rotates the pose from the block's attach face (wall/floor/ceiling mount) and
	 * its horizontal facing.
	 */
	private static void alignToState(class_4587 poseStack, class_2738 face, class_2350 facing) {
		float x = switch (face) {
			case field_12471 -> 270F;
			case field_12473 -> 180F;
			default -> 0F;
		};
		// A ceiling mount, the face given 180 degrees of pitch, also gets its yaw turned 180
		// degrees so the badge keeps its orientation; 90 becomes 270.
		float y = face == class_2738.field_12473
				? (facing.method_10144() + 180F) % 360F
				: facing.method_10144();
		poseStack.method_46416(0.5F, 0.5F, 0.5F);
		poseStack.method_22907(class_7833.field_40716.rotationDegrees(-y));
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(-x));
		poseStack.method_46416(-0.5F, -0.5F, -0.5F);
	}
}
