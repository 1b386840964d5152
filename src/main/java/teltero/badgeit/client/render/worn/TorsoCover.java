/*
 * Estimates how far an entity's torso surface stands out, from whether its chest or leg armour
 * slot is filled.
 */
package teltero.badgeit.client.render.worn;

import net.minecraft.class_1304;
import net.minecraft.class_1309;

final class TorsoCover {

	private static final float SKIN_INFLATION = 0.25f;
	private static final float LEGGINGS_INFLATION = 0.5f;
	private static final float CHESTPLATE_INFLATION = 1.0f;

	private TorsoCover() {
	}

	/**
	 * The chestplate slot wins; leggings only count when that slot is empty.
	 */
	static float armorInflation(class_1309 entity) {
		if (!entity.method_6118(class_1304.field_6174).method_7960()) {
			return CHESTPLATE_INFLATION;
		}
		return entity.method_6118(class_1304.field_6172).method_7960() ? 0.0f : LEGGINGS_INFLATION;
	}

	static float surface(class_1309 entity) {
		float inflation = armorInflation(entity);
		// With a chestplate, -(2+1)/16 = -0.1875. With no armour, the skin value gives
		// -(2+0.25)/16 = -0.140625.
		return -(2.0f + (inflation > 0.0f ? inflation : SKIN_INFLATION)) / 16.0f;
	}
}
