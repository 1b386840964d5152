package teltero.badgeit.badge.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import teltero.badgeit.badge.BadgeAppearance;
import teltero.badgeit.badge.BadgeLook;

import net.minecraft.class_2960;

/**
 * How a data badge presents itself, as authored in its datapack file. Exactly one of the two
 * ways is picked by which field is present - never both, never neither.
 *
 * <p>The second way is a datapack png under
 * {@code namespace:textures/badgeit/badges/<texture>.png}, drawn with a back colour.
 */
public record DataBadgeAppearance(
		Optional<BadgeLook> look,
		Optional<class_2960> texture,
		int backRgb) {

	/** Back colour used when {@code back_colour} is not given. */
	public static final int DEFAULT_BACK_RGB = 0x6E6E6E;

	private static final Codec<DataBadgeAppearance> RAW_CODEC = RecordCodecBuilder.create(instance -> instance.group(
			BadgeLook.CODEC.optionalFieldOf("look").forGetter(DataBadgeAppearance::look),
			class_2960.field_25139.optionalFieldOf("texture").forGetter(DataBadgeAppearance::texture),
			RgbCodec.CODEC.optionalFieldOf("back_colour", DEFAULT_BACK_RGB)
					.forGetter(DataBadgeAppearance::backRgb)
	).apply(instance, DataBadgeAppearance::new));

	/**
	 * True only when exactly one of the two fields is present. Both or neither gives a decode
	 * error.
	 */
	public static final Codec<DataBadgeAppearance> CODEC = RAW_CODEC.validate(appearance ->
			appearance.look().isPresent() != appearance.texture().isPresent()
					? DataResult.success(appearance)
					: DataResult.error(() -> "'appearance' needs exactly one of 'look' or 'texture'"));

	/** The png location, computed from the authored texture id. */
	public Optional<class_2960> textureId() {
		// Example: texture "ns:gold/star" gives "ns:textures/badgeit/badges/gold/star.png".
		return texture.map(id -> class_2960.method_60655(
				id.method_12836(), "textures/badgeit/badges/" + id.method_12832() + ".png"));
	}

	/** The look if one was authored, otherwise a fixed appearance from the texture. */
	public BadgeAppearance toAppearance() {
		return look.<BadgeAppearance>map(l -> l)
				.orElseGet(() -> new BadgeAppearance.Fixed(
						textureId().orElseThrow(), backRgb));
	}
}
