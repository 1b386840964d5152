/*
 * Draws a worn badge or badge bag on the body part of a humanoid model. The drawing follows the
 * torso's pose and sits just outside any armour, using TorsoCover. renderBadge places one badge
 * flat on the chest. renderBag draws the dye-textured bag model and, when the bag's contents
 * report a non-empty display item, draws that item on the pouch front.
 */
package teltero.badgeit.client.render.worn;

import java.util.Optional;

import teltero.badgeit.client.render.BadgeWorldRenderer;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.item.bag.BagContents;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_7833;

public final class WornBadgeRenderer {

	/**
	 * Offsets are in blocks within the torso's transform, and sizes are badge edge lengths.
	 */
	private static final float BADGE_X = -0.125f;
	private static final float BADGE_Y = 3.5f / 16f;
	private static final float BADGE_SIZE = 0.25f;

	private static final float POUCH_X = -2.0f / 16f;

	private static final float POUCH_Y = -2.0f / 16f;
	private static final float POUCH_Z = -1.0f / 16f;

	private static final float POUCH_BADGE_SIZE = 0.2f;

	private WornBadgeRenderer() {
	}

	public static void renderBadge(class_1799 stack, class_1309 wearer, class_572<?> model,
			class_4587 pose, class_4597 buffers, int light) {
		pose.method_22903();
		model.field_3391.method_22703(pose);
		// The badge sits 0.5/64 in front of the torso surface. With no armour, z = -0.140625 -
		// 0.0078125 = -0.1484375.
		pose.method_46416(BADGE_X, BADGE_Y, TorsoCover.surface(wearer) - 0.5f / 64f);
		faceFront(pose);
		BadgeWorldRenderer.render(stack, pose, buffers, BADGE_SIZE, light, class_4608.field_21444);
		pose.method_22909();
	}

	public static void renderBag(class_1799 stack, class_1309 wearer, class_572<?> model,
			class_4587 pose, class_4597 buffers, int light) {
		// The bag's inflation comes from the same armour check as the badge offset, so the straps
		// clear whatever is worn.
		class_630 root = BadgeBagWornModel.root(TorsoCover.armorInflation(wearer));
		pose.method_22903();
		model.field_3391.method_22703(pose);
		root.method_22698(pose,
				buffers.getBuffer(class_1921.method_23578(BadgeBagWornModel
						.texture(Optional.ofNullable(stack.method_57824(ModDataComponents.BAG_COLOR))))),
				light, class_4608.field_21444);

		// A bag without contents data uses BagContents.DEFAULT.
		class_1799 display = stack.method_57825(ModDataComponents.BAG_CONTENTS, BagContents.DEFAULT).display();
		if (!display.method_7960()) {
			// The transforms are applied in the order main, then pouch, because the pouch is a
			// child of main; this puts the badge in the pouch's tilted frame.
			class_630 main = root.method_32086(BadgeBagWornModel.MAIN);
			main.method_22703(pose);
			main.method_32086(BadgeBagWornModel.POUCH).method_22703(pose);
			// The extra 0.00625 lifts the badge just off the pouch face so the two surfaces do not
			// overlap.
			pose.method_46416(POUCH_X, POUCH_Y, POUCH_Z - 0.00625f);
			faceFront(pose);
			BadgeWorldRenderer.render(display, pose, buffers, POUCH_BADGE_SIZE, light, class_4608.field_21444);
		}
		pose.method_22909();
	}

	/**
	 * Rotates the pose 180 degrees so the badge is turned to face forward.
	 */
	private static void faceFront(class_4587 pose) {
		pose.method_22907(class_7833.field_40714.rotationDegrees(180.0f));
	}
}
