/*
 * Builds the bag model worn on the torso: a strap box around the body with a tilted pouch as its
 * child. Both are pushed outward by the wearer's armour inflation. Models are built once per
 * inflation value and cached in a static map. texture maps an optional dye to the bag texture
 * path.
 */
package teltero.badgeit.client.render.worn;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1767;
import net.minecraft.class_2960;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class BadgeBagWornModel {

	/**
	 * Part names that WornBadgeRenderer uses to walk from the root to the pouch.
	 */
	public static final String MAIN = "bb_main";
	public static final String POUCH = "cube_r1";

	private static final float STRAP_INFLATION = 0.6f;

	/**
	 * Keyed by inflation. TorsoCover yields only 0, 0.5 or 1, so at most three roots are kept.
	 */
	private static final Map<Float, class_630> ROOTS = new HashMap<>();

	private BadgeBagWornModel() {
	}

	public static class_630 root(float armorInflation) {
		return ROOTS.computeIfAbsent(armorInflation, inflation -> createLayer(inflation).method_32109());
	}

	public static class_2960 texture(Optional<class_1767> color) {
		// With no dye the path is textures/entity/badge_bag.png. With a dye, an underscore and the
		// dye's name are inserted before .png.
		String suffix = color.map(dye -> "_" + dye.method_15434()).orElse("");
		return class_2960.method_60655("badgeit", "textures/entity/badge_bag" + suffix + ".png");
	}

	// Straps and pouch are pushed outwards by the inflation of the worn armour.
	private static class_5607 createLayer(float armorInflation) {
		class_5609 mesh = new class_5609();
		class_5610 root = mesh.method_32111();

		// The strap is an 8x10x4 box grown by 0.6 plus the armour value; with a chestplate the
		// total growth is 1.6.
		class_5610 main = root.method_32117(MAIN,
				class_5606.method_32108().method_32101(0, 18)
						.method_32098(-4.0f, -12.0f, -2.0f, 8.0f, 10.0f, 4.0f,
								new class_5605(STRAP_INFLATION + armorInflation)),
				class_5603.method_32090(0.0f, 12.0f, 0.0f));

		main.method_32117(POUCH,
				class_5606.method_32108().method_32101(0, 0)
						.method_32098(-5.0f, -4.0f, -1.0f, 6.0f, 4.0f, 2.0f, class_5605.field_27715),
				class_5603.method_32091(2.7f, -0.5f, -3.0f - armorInflation, 0.0f, 0.0f, 0.1745f));

		// Texture coordinates assume a 32x32 image.
		return class_5607.method_32110(mesh, 32, 32);
	}
}
