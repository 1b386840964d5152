/*
 * Reads the datapack's badge files, validates them and publishes the result for the server.
 * method_18789 gathers every json directory, the palette key and the raw png bytes into a RawFiles
 * value without decoding anything, and method_18788 receives that value. It then builds a
 * BadgeRegistry and a BadgeTexturePack and hands both to BadgeRegistries. Definitions are
 * validated in dependency order: materials, then main parts, then sub-parts, then data badges, so
 * each stage only sees entries that survived the stages before it. Any failing file is logged and
 * skipped, so the reload still publishes whatever remains.
 */
package teltero.badgeit.badge.registry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.badge.BadgeDesignValidator;
import teltero.badgeit.badge.TintMethod;
import teltero.badgeit.config.BadgeItConfig;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3518;
import net.minecraft.class_3695;
import net.minecraft.class_4080;
import net.minecraft.class_7654;
import net.minecraft.class_7923;

/**
 * The single datapack reload listener of BadgeIt : it picks up the part definitions, the
 * palette key and the texture pack in one pass, validates everything, and publishes the
 * immutable result to {@link BadgeRegistries}.
 *
 * <p>A broken file, a dangling reference or a wrong colour count drops that single file
 * with a log line; the reload itself never fails. Data badges are validated last, against
 * the parts that survived - a dangling part reference drops the badge, not the datapack.
 */
public final class BadgePartReloadListener
		extends class_4080<BadgePartReloadListener.RawFiles> {

	public static final class_2960 ID = class_2960.method_60655("badgeit", "parts");

	/**
	 * Each converter scans one directory for json files, and the key of each file becomes the id
	 * its definition is stored under.
	 */
	private static final class_7654 MATERIALS = class_7654.method_45114("badgeit/materials");
	private static final class_7654 PARTS = class_7654.method_45114("badgeit/parts");
	private static final class_7654 SUBPARTS = class_7654.method_45114("badgeit/subparts");
	private static final class_7654 BADGES = class_7654.method_45114("badgeit/badges");

	/**
	 * A single optional file; when it is missing, unreadable or invalid, the built-in
	 * PaletteKey.DEFAULT is used instead.
	 */
	private static final class_2960 PALETTE_KEY =
			class_2960.method_60655("badgeit", "badgeit/palette_key.json");

	/** Root of the datapack png overrides, relative to {@code data/}. */
	private static final String TEXTURES_DIR = "badgeit/textures";
	/** Resource locations live under {@code textures/} in the resource pack tree. */
	private static final String TEXTURE_ID_PREFIX = "textures/badgeit/";
	private static final String TEXTURE_SUFFIX = ".png";
	/**
	 * Edge length passed to PngHeader.check, so only 16x16 images are accepted.
	 */
	private static final int TEXTURE_SIZE = 16;

	/**
	 * Parsed but undecoded input: one json tree per readable file, the optional palette key, and
	 * texture bytes keyed by their data path. Files that failed to read are already absent from
	 * these maps.
	 */
	public record RawFiles(
			Map<class_2960, JsonElement> materials,
			Map<class_2960, JsonElement> parts,
			Map<class_2960, JsonElement> subParts,
			Map<class_2960, JsonElement> badges,
			Optional<JsonElement> paletteKey,
			Map<class_2960, byte[]> textures) {
	}

	@Override
	protected RawFiles method_18789(class_3300 manager, class_3695 profiler) {
		// Each source is read on its own, so an unreadable file only leaves out its own entry and
		// never stops the other reads.
		return new RawFiles(
				readAll(manager, MATERIALS),
				readAll(manager, PARTS),
				readAll(manager, SUBPARTS),
				readAll(manager, BADGES),
				manager.method_14486(PALETTE_KEY).flatMap(resource -> read(PALETTE_KEY, resource)),
				readTextures(manager));
	}

	@Override
	protected void method_18788(RawFiles raw, class_3300 manager, class_3695 profiler) {
		// The registry and the texture pack are both built before either one is published.
		BadgeRegistry registry = build(raw);
		BadgeTexturePack textures = buildTextures(raw.textures());
		BadgeRegistries.setServer(registry);
		BadgeRegistries.setServerTextures(textures);
		BadgeIt.LOGGER.info(
				"Badge It ! loaded {} main parts, {} sub-parts, {} materials, {} data badges, {} datapack textures ({} bytes)",
				registry.mainParts().size(), registry.subParts().size(),
				registry.materials().size(), registry.dataBadges().size(),
				textures.size(), textures.totalBytes());
		// Runs after publishing, against the new registry, so config names that no longer match
		// anything are only warned about.
		warnUnknownDisabled(registry, BadgeItConfig.disabledContent());
	}

	/** A config entry naming something the datapacks do not provide - warn, do not fail. */
	private static void warnUnknownDisabled(BadgeRegistry registry, DisabledContent disabled) {
		disabled.types().stream()
				.filter(type -> !registry.hasType(type))
				.forEach(type ->
						BadgeIt.LOGGER.warn("Config disables unknown main part type {}", type));
		disabled.materials().stream()
				.filter(id -> registry.material(id).isEmpty())
				.forEach(id -> BadgeIt.LOGGER.warn("Config disables unknown material {}", id));
		// A disabled part id counts as known when it names either a main part or a sub-part.
		disabled.parts().stream()
				.filter(id -> registry.mainPart(id).isEmpty() && registry.subPart(id).isEmpty())
				.forEach(id -> BadgeIt.LOGGER.warn("Config disables unknown part {}", id));
	}

	/**
	 * Reads the raw bytes of every {@code data/<namespace>/badgeit/textures/**}.png without
	 * decoding anything here. Unreadable files are dropped with a log line.
	 */
	private static Map<class_2960, byte[]> readTextures(class_3300 manager) {
		// A sorted map fixes the order in which buildTextures walks the files, and that order
		// decides which files still fit under the size cap.
		Map<class_2960, byte[]> out = new TreeMap<>();
		Map<class_2960, class_3298> found = manager.method_14488(
				TEXTURES_DIR, file -> file.method_12832().endsWith(TEXTURE_SUFFIX));
		for (Map.Entry<class_2960, class_3298> entry : found.entrySet()) {
			// try-with-resources closes the stream even when reading fails; a failed file is left
			// out of the map.
			try (InputStream stream = entry.getValue().method_14482()) {
				out.put(entry.getKey(), stream.readAllBytes());
			} catch (IOException e) {
				BadgeIt.LOGGER.warn("Dropping {}: unreadable ({})", entry.getKey(), e.getMessage());
			}
		}
		return out;
	}

	private static Map<class_2960, JsonElement> readAll(class_3300 manager, class_7654 converter) {
		// Insertion order follows the scan order, and build later decodes entries in that order.
		Map<class_2960, JsonElement> out = new LinkedHashMap<>();
		for (Map.Entry<class_2960, class_3298> entry
				: converter.method_45113(manager).entrySet()) {
			// The map key is converted from the file key to the definition id, so build can use it
			// directly as the id.
			read(entry.getKey(), entry.getValue())
					.ifPresent(json -> out.put(converter.method_45115(entry.getKey()), json));
		}
		return out;
	}

	private static Optional<JsonElement> read(class_2960 file, class_3298 resource) {
		try (Reader reader = resource.method_43039()) {
			return Optional.of(class_3518.method_15255(reader));
		} catch (IOException | JsonParseException e) {
			BadgeIt.LOGGER.warn("Dropping {}: unreadable json ({})", file, e.getMessage());
			return Optional.empty();
		}
	}

	/**
	 * Decodes and validates a full datapack. The {@code id} of every definition is taken from
	 * the file name, so it may be omitted in the json - and a mismatching one is overwritten.
	 */
	static BadgeRegistry build(RawFiles raw) {
		// A palette key that decodes but has the wrong colour counts is logged and replaced by the
		// default; it does not fail the reload.
		PaletteKey paletteKey = raw.paletteKey()
				.flatMap(json -> decode(PaletteKey.CODEC, PALETTE_KEY, json))
				.filter(candidate -> {
					if (!candidate.isValid()) {
						BadgeIt.LOGGER.warn(
								"Dropping {}: 'main' needs {} colours and 'sub' {}, keeping the built-in key",
								PALETTE_KEY, PaletteKey.MAIN_SIZE, PaletteKey.SUB_SIZE);
					}
					return candidate.isValid();
				})
				.orElse(PaletteKey.DEFAULT);

		// Materials come first because validPart checks each default_material against this map.
		Map<class_2960, MaterialDefinition> materials = new LinkedHashMap<>();
		raw.materials().forEach((id, json) -> decodeWithId(MaterialDefinition.CODEC, id, json)
				.filter(material -> validMaterial(id, material))
				.ifPresent(material -> materials.put(id, material)));

		// Main parts are keyed by file id, and validSubPart resolves parents and exclusions
		// against this map.
		Map<class_2960, MainPartDefinition> parts = new LinkedHashMap<>();
		raw.parts().forEach((id, json) -> decodeWithId(MainPartDefinition.CODEC, id, json)
				.filter(part -> validPart(id, part, materials))
				.ifPresent(part -> parts.put(id, part)));

		List<SubPartDefinition> subParts = new ArrayList<>();
		raw.subParts().forEach((id, json) -> decodeWithId(SubPartDefinition.CODEC, id, json)
				.filter(sub -> validSubPart(id, sub, parts))
				.ifPresent(subParts::add));

		// Registry without data badges: the design validator needs the surviving parts, sub-parts,
		// materials and palette key to check a badge's look.
		BadgeRegistry partial = BadgeRegistry.of(parts.values(), subParts, materials.values(), List.of(), paletteKey);
		List<DataBadgeDefinition> badges = new ArrayList<>();
		raw.badges().forEach((id, json) -> decodeWithId(DataBadgeDefinition.CODEC, id, json)
				.filter(badge -> validBadge(id, badge, partial))
				.ifPresent(badges::add));

		// The final registry is rebuilt from the same validated collections plus the badges that
		// passed.
		return BadgeRegistry.of(parts.values(), subParts, materials.values(), badges, paletteKey);
	}

	/**
	 * Keeps the datapack pngs that pass the header check for 16x16 tiles, up to a total size
	 * cap; everything else is dropped with a log line.
	 */
	static BadgeTexturePack buildTextures(Map<class_2960, byte[]> raw) {
		Map<class_2960, byte[]> files = new LinkedHashMap<>();
		// Running sum of accepted bytes; it is compared against PngHeader.MAX_TOTAL_BYTES before
		// each file is added.
		long total = 0;
		boolean capped = false;
		for (Map.Entry<class_2960, byte[]> entry : raw.entrySet()) {
			class_2960 file = entry.getKey();
			byte[] bytes = entry.getValue();
			Optional<String> problem = PngHeader.check(bytes, TEXTURE_SIZE);
			if (problem.isPresent()) {
				drop(file, problem.get());
			} else if (total + bytes.length > PngHeader.MAX_TOTAL_BYTES) {
				if (!capped) {
					BadgeIt.LOGGER.warn(
							"Datapack textures exceed {} bytes in total: {} and every later file are dropped",
							PngHeader.MAX_TOTAL_BYTES, file);
					capped = true;
				}
			} else {
				// Stored under the rewritten resource location, while the total counts only the
				// files that were kept.
				files.put(textureId(file), bytes);
				total += bytes.length;
			}
		}
		return new BadgeTexturePack(files, total);
	}

	/** {@code badgeit/textures/<path>/<id>.png} becomes {@code textures/badgeit/<path>/<id>.png}. */
	private static class_2960 textureId(class_2960 file) {
		// For example, foo:badgeit/textures/badges/star.png: "badgeit/textures" has 16 characters,
		// so cutting 17 leaves badges/star.png, which becomes
		// foo:textures/badgeit/badges/star.png.
		String rest = file.method_12832().substring(TEXTURES_DIR.length() + 1);
		return class_2960.method_60655(file.method_12836(), TEXTURE_ID_PREFIX + rest);
	}

	private static boolean validBadge(class_2960 id, DataBadgeDefinition badge, BadgeRegistry registry) {
		// For example, nine description lines drop the badge, because the limit is 8.
		if (badge.description().size() > DataBadgeDefinition.MAX_DESCRIPTION_LINES) {
			return drop(id, "'description' has more than " + DataBadgeDefinition.MAX_DESCRIPTION_LINES
					+ " lines");
		}

		// A look must pass the design validator; any problem it reports drops the badge.
		Optional<String> problem = badge.appearance().look()
				.flatMap(l -> BadgeDesignValidator.validate(l, registry, true, DisabledContent.NONE));
		// A badge that uses a texture instead of a look has nothing to validate here and is kept.
		// DisabledContent.NONE keeps the config's disabled list out of this check.
		return problem.map(reason -> drop(id, reason)).orElse(true);
	}

	private static boolean validMaterial(class_2960 id, MaterialDefinition material) {
		// Checks run in order (item, main palette size, optional sub palette size), and the first
		// one that fails supplies the log reason.
		if (!class_7923.field_41178.method_10250(material.item())) {
			return drop(id, "unknown item " + material.item());
		}
		if (material.palette().size() != PaletteKey.MAIN_SIZE) {
			return drop(id, "'palette' needs exactly 5 colours");
		}
		if (material.subPalette().isPresent()
				&& material.subPalette().get().size() != PaletteKey.SUB_SIZE) {
			return drop(id, "'sub_palette' needs exactly 4 colours");
		}
		return true;
	}

	private static boolean validPart(class_2960 id, MainPartDefinition part,
			Map<class_2960, MaterialDefinition> materials) {
		// An explicit NONE entry is rejected; an empty tinting list is the accepted way to say a
		// part has no tint.
		if (part.tinting().contains(TintMethod.NONE)) {
			return drop(id, "'none' is not an allowed tinting method (leave the list empty instead)");
		}
		// A main part needs at least a tinting method or a material cost.
		if (part.tinting().isEmpty() && part.materialCost().isEmpty()) {
			// A part with neither tinting nor a cost is logged as an error rather than a warning,
			// but it is dropped the same way.
			BadgeIt.LOGGER.error(
					"Dropping {}: a main part needs a non-empty 'tinting' or a 'material_cost'", id);
			return false;
		}
		if (part.materialCost().isPresent()
				&& !class_7923.field_41178.method_10250(part.materialCost().get())) {
			return drop(id, "unknown material_cost item " + part.materialCost().get());
		}

		// A part whose tinting allows no material ignores its default material, with a warning.
		boolean allowsMaterial = part.allowsMaterialOf(MaterialType.METAL)
				|| part.allowsMaterialOf(MaterialType.GEM);
		if (!allowsMaterial) {
			part.defaultMaterial().ifPresent(materialId -> BadgeIt.LOGGER.warn(
					"{}: 'default_material' {} ignored, 'tinting' allows no material", id, materialId));
			return true;
		}
		if (part.defaultMaterial().isEmpty()) {
			return drop(id, "'default_material' is required when 'tinting' allows metal or gem");
		}
		class_2960 defaultId = part.defaultMaterial().get();
		// The lookup only sees materials that already passed validation, so a default that was
		// dropped for a bad palette counts as unknown.
		MaterialDefinition material = materials.get(defaultId);
		if (material == null) {
			return drop(id, "unknown default_material " + defaultId);
		}
		// For example, a part whose tinting allows only metal but whose default material is a gem
		// is dropped.
		if (!part.allowsMaterialOf(material.type())) {
			return drop(id, "default_material " + defaultId + " is a "
					+ material.type().method_15434() + " but 'tinting' does not allow "
					+ material.type().method_15434());
		}
		return true;
	}

	/**
	 * Structural sanity plus resolution of parents and exclusions against the main parts
	 * that survived validation.
	 */
	private static boolean validSubPart(class_2960 id, SubPartDefinition sub,
			Map<class_2960, MainPartDefinition> parts) {
		// Layer 0 belongs to the main part, so a sub-part must use another layer.
		if (sub.layer() == 0) {
			return drop(id, "'layer' 0 is reserved for the main part");
		}
		// accents: one entry per variant, each a count >= 0.
		if (sub.accents().isPresent()) {
			List<Integer> accents = sub.accents().get();
			// For example, with 3 variants, accents must hold exactly 3 counts, each 0 or more.
			if (accents.size() != sub.variants()) {
				return drop(id, "'accents' needs one entry per variant (" + sub.variants() + ")");
			}
			if (accents.stream().anyMatch(count -> count < 0)) {
				return drop(id, "'accents' entries must be >= 0");
			}
		}
		if (sub.parents().isEmpty()) {
			return drop(id, "'parents' is empty");
		}
		for (class_2960 parent : sub.parents()) {
			// In TYPE mode a parent names a main part type that at least one surviving part has;
			// in PART mode it must be the id of a surviving main part.
			boolean known = switch (sub.parentMode()) {
				case TYPE -> parts.values().stream().anyMatch(part -> part.type().equals(parent));
				case PART -> parts.containsKey(parent);
			};
			if (!known) {
				return drop(id, "unknown parent " + sub.parentMode().method_15434() + " " + parent);
			}
		}
		// Exclusions always name main part ids, whatever the parent mode is.
		for (class_2960 excluded : sub.exclude()) {
			if (!parts.containsKey(excluded)) {
				return drop(id, "unknown excluded part " + excluded);
			}
		}
		// Both the sub-part's own tinting and its effective accent tinting are checked for NONE.
		if (sub.tinting().contains(TintMethod.NONE)
				|| sub.effectiveAccentTinting().contains(TintMethod.NONE)) {
			return drop(id, "'none' is not an allowed tinting method (leave the list empty instead)");
		}
		if (sub.materialCost().isPresent()
				&& !class_7923.field_41178.method_10250(sub.materialCost().get())) {
			return drop(id, "unknown material_cost item " + sub.materialCost().get());
		}
		return true;
	}

	/**
	 * Always returns false, so validators can return its result directly as a rejected filter
	 * outcome.
	 */
	private static boolean drop(class_2960 id, String reason) {
		BadgeIt.LOGGER.warn("Dropping {}: {}", id, reason);
		return false;
	}

	private static <T> Optional<T> decodeWithId(Codec<T> codec, class_2960 id, JsonElement json) {
		// Only objects can carry the injected id; arrays and primitives are dropped.
		if (!json.isJsonObject()) {
			drop(id, "expected a json object");
			return Optional.empty();
		}
		// The tree is copied so that the RawFiles input stays unchanged; the id set from the file
		// key replaces any id the author wrote.
		JsonObject object = json.getAsJsonObject().deepCopy();
		object.addProperty("id", id.toString());
		return decode(codec, id, object);
	}

	private static <T> Optional<T> decode(Codec<T> codec, class_2960 id, JsonElement json) {
		DataResult<T> result = codec.parse(JsonOps.INSTANCE, json);
		// The codec's error message becomes the log reason, and a failed parse yields an empty
		// Optional.
		result.error().ifPresent(error -> drop(id, error.message()));
		return result.result();
	}
}
