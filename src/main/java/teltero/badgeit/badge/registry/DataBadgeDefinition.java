package teltero.badgeit.badge.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * A datapack badge from {@code data/<ns>/badgeit/badges/<path>.json}: a fixed badge
 * carrying an appearance, an optional name, a description, a rarity and a glint flag.
 */
public record DataBadgeDefinition(
		class_2960 id,
		DataBadgeAppearance appearance,
		boolean numbered,
		Optional<String> name,
		List<String> description,
		class_1814 rarity,
		boolean glint) {

	/** More description lines drop the definition, with a log line. */
	public static final int MAX_DESCRIPTION_LINES = 8;

	public static final Codec<DataBadgeDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			class_2960.field_25139.fieldOf("id").forGetter(DataBadgeDefinition::id),
			DataBadgeAppearance.CODEC.fieldOf("appearance").forGetter(DataBadgeDefinition::appearance),
			Codec.BOOL.optionalFieldOf("numbered", false).forGetter(DataBadgeDefinition::numbered),
			Codec.STRING.optionalFieldOf("name").forGetter(DataBadgeDefinition::name),
			Codec.STRING.listOf().optionalFieldOf("description", List.of())
					.forGetter(DataBadgeDefinition::description),
			class_1814.field_50001.optionalFieldOf("rarity", class_1814.field_8906)
					.forGetter(DataBadgeDefinition::rarity),
			Codec.BOOL.optionalFieldOf("glint", false).forGetter(DataBadgeDefinition::glint)
	).apply(instance, DataBadgeDefinition::new));

	/** Translatable name, falling back to the authored name when it is not blank. */
	public class_2561 displayName() {
		return class_2561.method_48321(
				"badgeit.data_badge." + id.method_12836() + "." + id.method_12832(),
				name.filter(s -> !s.isBlank()).orElse(null));
	}
}
