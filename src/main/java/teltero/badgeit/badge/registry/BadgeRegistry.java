/*
 * Indexes datapack definitions by id in unmodifiable maps and answers lookups by id, by part type
 * and by material type. Every instance is built through `of`, whether it comes from the listener
 * or from CODEC decoding, so a definition's own id always becomes its map key. Sub-part queries
 * filter the sub-parts with appliesTo and order them by layer for a given main part.
 */
package teltero.badgeit.badge.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.class_2960;

/**
 * Immutable set of everything a datapack defines, keyed by id.
 *
 * <p>Two instances are held at runtime (see {@link BadgeRegistries}): the server copy and
 * the client copy.
 */
public record BadgeRegistry(
		Map<class_2960, MainPartDefinition> mainParts,
		Map<class_2960, SubPartDefinition> subParts,
		Map<class_2960, MaterialDefinition> materials,
		Map<class_2960, DataBadgeDefinition> dataBadges,
		PaletteKey paletteKey) {

	/**
	 * Has no definitions but uses the default palette key.
	 */
	public static final BadgeRegistry EMPTY = of(
			List.of(), List.of(), List.of(), List.of(), PaletteKey.DEFAULT);

	/**
	 * Encodes each map as a list of its values, and decoding goes back through `of`, which
	 * rebuilds the keys from each definition's id. The badges field may be absent and then decodes
	 * as an empty list.
	 */
	public static final Codec<BadgeRegistry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			MainPartDefinition.CODEC.listOf().fieldOf("parts")
					.forGetter(r -> List.copyOf(r.mainParts().values())),
			SubPartDefinition.CODEC.listOf().fieldOf("subparts")
					.forGetter(r -> List.copyOf(r.subParts().values())),
			MaterialDefinition.CODEC.listOf().fieldOf("materials")
					.forGetter(r -> List.copyOf(r.materials().values())),
			DataBadgeDefinition.CODEC.listOf().optionalFieldOf("badges", List.of())
					.forGetter(r -> List.copyOf(r.dataBadges().values())),
			PaletteKey.CODEC.fieldOf("palette_key").forGetter(BadgeRegistry::paletteKey)
	).apply(instance, BadgeRegistry::of));

	public static BadgeRegistry of(
			Collection<MainPartDefinition> parts,
			Collection<SubPartDefinition> subParts,
			Collection<MaterialDefinition> materials,
			Collection<DataBadgeDefinition> dataBadges,
			PaletteKey paletteKey) {
		return new BadgeRegistry(
				byId(parts, MainPartDefinition::id),
				byId(subParts, SubPartDefinition::id),
				byId(materials, MaterialDefinition::id),
				byId(dataBadges, DataBadgeDefinition::id),
				paletteKey);
	}

	/**
	 * When two values share an id, the later one overwrites the earlier. The copy at the end makes
	 * the map unmodifiable.
	 */
	private static <T> Map<class_2960, T> byId(Collection<T> values,
			Function<T, class_2960> id) {
		Map<class_2960, T> map = new LinkedHashMap<>();
		for (T value : values) {
			map.put(id.apply(value), value);
		}
		return Map.copyOf(map);
	}

	public boolean isEmpty() {
		// Only main parts count, so a registry holding nothing but materials still reports itself
		// as empty.
		return mainParts.isEmpty();
	}

	public Optional<MainPartDefinition> mainPart(class_2960 id) {
		return Optional.ofNullable(mainParts.get(id));
	}

	public Optional<SubPartDefinition> subPart(class_2960 id) {
		return Optional.ofNullable(subParts.get(id));
	}

	public Optional<MaterialDefinition> material(class_2960 id) {
		return Optional.ofNullable(materials.get(id));
	}

	public Optional<DataBadgeDefinition> dataBadge(class_2960 id) {
		return Optional.ofNullable(dataBadges.get(id));
	}

	public boolean hasType(class_2960 type) {
		// A linear scan over main parts, because types are not indexed.
		return mainParts.values().stream().anyMatch(part -> part.type().equals(type));
	}

	public List<MaterialDefinition> materialsOfType(MaterialType type) {
		return materials.values().stream()
				.filter(m -> m.type() == type)
				.toList();
	}

	/** Every sub-part that applies to {@code main}, sorted by layer. */
	public List<SubPartDefinition> compatibleSubParts(MainPartDefinition main) {
		// The sort is stable, so sub-parts on the same layer keep the order in which the map
		// iterates them.
		return subParts.values().stream()
				.filter(sub -> sub.appliesTo(main))
				.sorted(Comparator.comparingInt(SubPartDefinition::layer))
				.toList();
	}

	/**
	 * Compatible sub-parts grouped by layer, in layer order. Layers with no sub-part have
	 * no entry.
	 */
	public Map<Integer, List<SubPartDefinition>> slotsFor(MainPartDefinition main) {
		// For example, compatible sub-parts on layers 2, 1 and 2 give {1: [first], 2: [second,
		// third]}, and the TreeMap keeps the layers ascending.
		Map<Integer, List<SubPartDefinition>> slots = new TreeMap<>();
		for (SubPartDefinition sub : compatibleSubParts(main)) {
			slots.computeIfAbsent(sub.layer(), layer -> new ArrayList<>()).add(sub);
		}
		// Each list is copied so it cannot be modified. Keys are already unique, so the merge
		// function is never used, and the result is collected into a new TreeMap to keep the layer
		// order.
		return slots.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getKey, e -> List.copyOf(e.getValue()),
						(a, b) -> a, TreeMap::new));
	}
}
