/*
 * Draws a string knot as a small coloured cube at the entity origin. When the knot has a holder,
 * it also draws a rope from the knot to the holder's hand position. The rope is lit with the
 * knot's own light at one end and the light at the holder's block at the other. Box and rope
 * geometry come from RopeRenderer. Culling tests only the knot's bounding box.
 */
package teltero.badgeit.client.render;

import teltero.badgeit.entity.StringKnotEntity;
import teltero.badgeit.item.BadgeItPalette;

import net.minecraft.class_1297;
import net.minecraft.class_1767;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_765;
import net.minecraft.class_897;

public class StringKnotRenderer extends class_897<StringKnotEntity> {

	/**
	 * Edge length of the cube in blocks: 0.0625 is 1/16, so the box spans from -1/32 to +1/32 on
	 * each axis around the origin.
	 */
	private static final float KNOT = 0.0625f;

	public StringKnotRenderer(class_5617.class_5618 context) {
		super(context);
	}

	@Override
	public void method_3936(StringKnotEntity knot, float entityYaw, float partialTick, class_4587 pose,
			class_4597 buffers, int light) {
		// The colour is one fixed palette entry, so every knot and its rope share the same colour.
		int color = BadgeItPalette.rgb(class_1767.field_7952);
		// The pose is pushed so the knot's drawing stays local; it is popped before the inherited
		// render call, so that call gets the pose unchanged.
		pose.method_22903();
		RopeRenderer.box(pose, buffers,
				-KNOT / 2, -KNOT / 2, -KNOT / 2, KNOT / 2, KNOT / 2, KNOT / 2, color, light);
		class_1297 holder = knot.holderEntity();
		if (holder != null) {
			class_243 hand = holder.method_30951(partialTick);
			// Both ends are interpolated with the same partialTick. The rope vector is hand minus
			// knot, which makes it relative to the knot origin where the pose stands.
			class_243 from = knot.method_30950(partialTick);
			class_2338 holderBlock = class_2338.method_49638(holder.method_5836(partialTick));
			// The two light layers at the holder's block are packed into one value, so each end of
			// the rope uses the light where it actually is.
			int lightTo = class_765.method_23687(holder.method_37908().method_8314(class_1944.field_9282, holderBlock),
					holder.method_37908().method_8314(class_1944.field_9284, holderBlock));
			RopeRenderer.render3d(pose, buffers, hand.method_1020(from), color, light, lightTo);
		}
		pose.method_22909();
		super.method_3936(knot, entityYaw, partialTick, pose, buffers, light);
	}

	@Override
	protected boolean method_3921(StringKnotEntity knot) {
		return false;
	}

	@Override
	public boolean method_3933(StringKnotEntity knot, class_4604 frustum, double camX, double camY, double camZ) {
		// The knot's box takes in its holder, so the rope is drawn while either end is on screen.
		return frustum.method_23093(knot.method_5830());
	}

	@Override
	public class_2960 method_3931(StringKnotEntity knot) {
		return RopeRenderer.WHITE;
	}
}
