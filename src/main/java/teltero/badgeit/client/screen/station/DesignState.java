package teltero.badgeit.client.screen.station;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.ColourSpec;
import teltero.badgeit.badge.MainPick;
import teltero.badgeit.badge.SubPartPick;
import teltero.badgeit.badge.TintMethod;
import teltero.badgeit.badge.registry.BadgeRegistry;
import teltero.badgeit.badge.registry.DisabledContent;
import teltero.badgeit.badge.registry.MainPartDefinition;
import teltero.badgeit.badge.registry.MaterialDefinition;
import teltero.badgeit.badge.registry.MaterialType;
import teltero.badgeit.badge.registry.SubPartDefinition;

import net.minecraft.class_2960;
import net.minecraft.class_3532;

/**
 * The client-side working copy of the badge composition shown on the station screen.
 *
 * Keeps the edits of a design together while a composition is being made, and records the
 * colour each surface was given per mode, so switching a surface's mode back and forth
 * does not lose a value that was already chosen.
 *
 * Edition and style are not part of the visual look: they are carried along unchanged.
 */
final class DesignState {

	private static final int DEFAULT_DYE = 0xFFFFFF;

	/** Kind of editable surface: the main part, a sub-part slot, or the accent of a sub-part. */
	enum Kind {
		MAIN, SUB, ACCENT;
	}

	record LayerRef(Kind kind, int layer) {
		static final LayerRef MAIN = new LayerRef(Kind.MAIN, 0);
		static LayerRef sub(int layer) { return new LayerRef(Kind.SUB, layer); }
		static LayerRef accent(int layer) { return new LayerRef(Kind.ACCENT, layer); }
	}

	/** Identifies a surface's remembered colours by its kind and part. */
	private record ColourKey(Kind kind, class_2960 part) {}

	/** A placed sub-part with its variant, its colour and its optional accent. */
	static final class SubPick {
		final SubPartDefinition part;
		int variant;
		ColourSpec tint;
		/** 1-based accent variant; 0 = no accent placed. */
		int accent;
		ColourSpec accentTint = ColourSpec.none();

		SubPick(SubPartDefinition part, int variant, ColourSpec tint) {
			this.part = part;
			this.variant = variant;
			this.tint = tint;
		}

		SubPartPick toPick() {
			return accent > 0
					? SubPartPick.withAccent(part.id(), variant, tint, accent, accentTint)
					: SubPartPick.plain(part.id(), variant, tint);
		}
	}

	private static final Comparator<MainPartDefinition> MAIN_ORDER =
			Comparator.comparing(m -> m.id().toString());
	private static final Comparator<SubPartDefinition> SUB_ORDER =
			Comparator.comparingInt(SubPartDefinition::layer).thenComparing(s -> s.id().toString());

	private final BadgeRegistry registry;
	private final boolean creative;
	private final DisabledContent disabled;
	MainPartDefinition main;
	int mainVariant;
	ColourSpec mainTint;
	/** Sub-part slots, one per layer. */
	final TreeMap<Integer, SubPick> slots = new TreeMap<>();
	private final Map<ColourKey, ColourSpec> lastColour = new HashMap<>();

	private final Map<ColourKey, EnumMap<TintMethod, ColourSpec>> memory = new HashMap<>();

	/** Surface whose colour the next operation acts on. */
	LayerRef selected = LayerRef.MAIN;
	Optional<Integer> editionSize = Optional.empty();
	BadgeStyle style = BadgeStyle.NONE;

	/**
	 * Whether content deactivated by the datapack is shown for the current composition.
	 * Only meaningful for creative players.
	 */
	boolean showCreativeParts;

	private DesignState(BadgeRegistry registry, boolean creative, DisabledContent disabled,
			MainPartDefinition main) {
		this.registry = registry;
		this.creative = creative;
		this.disabled = disabled;
		this.main = main;
		this.mainVariant = 1;
		this.mainTint = defaultColour(main);
	}

	/** A blank composition on the first main part offered, or empty when the registry has none. */
	static Optional<DesignState> blank(BadgeRegistry registry, boolean creative,
			DisabledContent disabled) {
		// Uses the locked filter even for creative players, so the blank composition starts on a
		// part that is not deactivated.
		return offeredMainParts(registry, disabled, false).stream().findFirst()
				.map(first -> new DesignState(registry, creative, disabled, first));
	}

	/**
	 * The composition of an existing design, edition and style preserved. Offers only what
	 * the registry provides and this viewer may use; the main part falls back to the first
	 * offered one when the design's is absent or no longer authorised. Returns empty when the
	 * registry offers no main part at all.
	 */
	static Optional<DesignState> of(BadgeDesign design, BadgeRegistry registry, boolean creative,
			DisabledContent disabled) {
		MainPartDefinition main = registry.mainPart(design.look().main().part())
				.filter(part -> offered(part, registry, disabled, creative))
				.orElse(null);
		if (main == null) {
			return blank(registry, creative, disabled);
		}
		DesignState state = new DesignState(registry, creative, disabled, main);
		// While loading, a creative player's saved colours are checked with the deactivation
		// filter lifted; it is dropped again once loading is done.
		state.showCreativeParts = creative;
		// The saved variant is clamped into 1..variants, so a design saved with variant 5 on a
		// part now declaring 3 loads as variant 3, and 0 or negatives load as 1.
		state.mainVariant = class_3532.method_15340(design.look().main().variant(), 1, main.variants());
		state.mainTint = state.coerceMain(design.look().main().tint());
		for (SubPartPick pick : design.look().subparts()) {
			SubPartDefinition sub = registry.subPart(pick.part()).orElse(null);
			if (sub == null || !sub.appliesTo(main)
					|| !offered(sub, registry, disabled, creative)) {
				continue;
			}
			// The tint is coerced before the accent, and the accent count is taken from the
			// clamped variant, not the saved one, so an accent is only kept when the loaded
			// variant has accents.
			SubPick filled = new SubPick(sub, class_3532.method_15340(pick.variant(), 1, sub.variants()),
					state.coerce(new ColourKey(Kind.SUB, sub.id()), pick.tint(), sub.tinting()));
			int accents = sub.accentCount(filled.variant);
			// An accent is dropped when the variant has none or no accent mode still offers a
			// colour; otherwise its index is clamped into 1..accents.
			if (pick.accent().isPresent() && accents > 0 && state.offersAccents(sub)) {
				filled.accent = class_3532.method_15340(pick.accent().get(), 1, accents);
				filled.accentTint = state.coerce(new ColourKey(Kind.ACCENT, sub.id()),
						pick.accentTint().orElse(ColourSpec.none()), sub.effectiveAccentTinting());
			}
			// Slots are keyed by layer, so when two saved sub-parts share a layer the later one
			// replaces the earlier.
			state.slots.put(sub.layer(), filled);
		}
		state.editionSize = design.editionSize();
		state.style = design.style();
		// Must run after every coerce call above: those checks used the lifted filter, and leaving
		// the switch on would keep deactivated content visible in the pickers.
		state.showCreativeParts = false;
		return Optional.of(state);
	}

	/** Visibility lifted only for a creative player who has flipped the per-composition switch. */
	private boolean unlocked() {
		return creative && showCreativeParts;
	}

	/** Main parts that are offered and have a usable colour mode, in id order. */
	static List<MainPartDefinition> offeredMainParts(BadgeRegistry registry, DisabledContent disabled,
			boolean unlocked) {
		return registry.mainParts().values().stream()
				.filter(main -> offered(main, registry, disabled, unlocked))
				.sorted(MAIN_ORDER)
				.toList();
	}

	private static boolean offered(MainPartDefinition main, BadgeRegistry registry,
			DisabledContent disabled, boolean unlocked) {
		// Deactivated parts stay hidden unless unlocked, and even then a part needs at least one
		// mode with an offered colour.
		return (unlocked || !disabled.restricted(main))
				&& colourable(main.tinting(), registry, disabled, unlocked);
	}

	private static boolean offered(SubPartDefinition sub, BadgeRegistry registry,
			DisabledContent disabled, boolean unlocked) {
		return (unlocked || !disabled.restricted(sub))
				&& colourable(sub.tinting(), registry, disabled, unlocked);
	}

	/** True when nothing is declared, or some declared mode still has an offered colour. */
	private static boolean colourable(List<TintMethod> declared, BadgeRegistry registry,
			DisabledContent disabled, boolean unlocked) {
		// A part that declares no modes is always colourable, so it is offered even with every
		// material deactivated.
		return declared.isEmpty()
				|| declared.stream().anyMatch(method -> isAvailable(method, registry, disabled, unlocked));
	}

	/** True when this mode still offers a colour. */
	private static boolean isAvailable(TintMethod method, BadgeRegistry registry,
			DisabledContent disabled, boolean unlocked) {
		return switch (method) {
			// NONE never counts as offering a colour, so declaring only NONE makes a part
			// unavailable.
			case NONE -> false;
			// Dye needs no material, so it is always available.
			case DYE -> true;
			case METAL -> !offeredMaterials(MaterialType.METAL, registry, disabled, unlocked).isEmpty();
			case GEM -> !offeredMaterials(MaterialType.GEM, registry, disabled, unlocked).isEmpty();
		};
	}

	/** The registry's materials of one type, leaving out the ones the datapack deactivated unless unlocked. */
	private static List<MaterialDefinition> offeredMaterials(MaterialType type, BadgeRegistry registry,
			DisabledContent disabled, boolean unlocked) {
		return registry.materialsOfType(type).stream()
				.filter(material -> unlocked || !disabled.isDisabled(material))
				.toList();
	}

	/** Main parts offered by the picker for the current composition. */
	List<MainPartDefinition> mainParts() {
		return offeredMainParts(registry, disabled, unlocked());
	}

	/** Sub-parts compatible with the current main part, restricted content filtered like the main parts. */
	List<SubPartDefinition> subParts() {
		return registry.compatibleSubParts(main).stream()
				.filter(sub -> offered(sub, registry, disabled, unlocked()))
				.sorted(SUB_ORDER)
				.toList();
	}

	/** True when this sub-part can have an accent the viewer may configure. */
	boolean offersAccents(SubPartDefinition sub) {
		return colourable(sub.effectiveAccentTinting(), registry, disabled, unlocked());
	}

	/** The visual look of the current composition. */
	BadgeLook toLook() {
		List<SubPartPick> picks = slots.values().stream().map(SubPick::toPick).toList();
		return new BadgeLook(main.type(), new MainPick(main.id(), mainVariant, mainTint), picks);
	}

	/** Replaces the main part, purging the sub-parts it no longer supports. */
	void setMain(MainPartDefinition newMain) {
		// Same id means no change, so variant, tint and sub-parts stay untouched.
		if (newMain.id().equals(main.id())) {
			return;
		}
		main = newMain;
		// The variant is clamped to the new part's range: variant 4 moving to a part with 2
		// variants becomes 2.
		mainVariant = class_3532.method_15340(mainVariant, 1, main.variants());
		mainTint = coerceMain(mainTint);
		// Sub-parts that do not apply to the new main part are removed before the selection is
		// checked, so a selection on a removed layer resets to the main part.
		slots.values().removeIf(pick -> !pick.part.appliesTo(main));
		if (selected.kind() != Kind.MAIN && !slots.containsKey(selected.layer())) {
			selected = LayerRef.MAIN;
		}
	}

	/** Places or replaces a sub-part on its layer, clamping its accent to the new variant's range. */
	void pick(SubPartDefinition sub, int variant) {
		SubPick existing = slots.get(sub.layer());
		if (existing != null && existing.part.id().equals(sub.id())) {
			existing.variant = variant;
			int accents = sub.accentCount(variant);
			// A same-part variant change only lowers the accent when it exceeds the new count; a
			// count of 0 sets it to 0, which removes the accent.
			if (existing.accent > accents) {
				existing.accent = accents;
			}
			// With the accent gone, an accent selection falls back to the sub-part.
			if (existing.accent == 0) {
				clearAccent(sub.layer());
			}
			return;
		}
		// A different part, or an empty layer, gets a fresh pick with its remembered colour when
		// usable and no accent.
		slots.put(sub.layer(), new SubPick(sub, variant, defaultColour(new ColourKey(Kind.SUB, sub.id()), sub.tinting())));
		// A replaced part starts without an accent, so an accent selection on its layer falls back
		// to the sub-part; on an empty layer none can exist.
		if (existing != null && selected.layer() == sub.layer() && selected.kind() == Kind.ACCENT) {
			selected = LayerRef.sub(sub.layer());
		}
	}

	/** Removes the sub-part of a layer, and any accent placed on it. */
	void clear(int layer) {
		slots.remove(layer);
		// Both the sub-part and accent selection of the cleared layer reset to the main part.
		if (selected.layer() == layer && selected.kind() != Kind.MAIN) {
			selected = LayerRef.MAIN;
		}
	}

	/** Attaches an accent to the sub-part of its layer. */
	void pickAccent(int layer, int accent) {
		SubPick pick = slots.get(layer);
		if (pick == null) {
			return;
		}
		// The accent colour is only initialised when no accent was placed; switching between
		// accent variants keeps the current colour.
		if (pick.accent == 0) {
			// A fresh accent takes the colour last chosen for this surface when still usable,
			// otherwise a default from its modes.
			pick.accentTint = defaultColour(new ColourKey(Kind.ACCENT, pick.part.id()),
					pick.part.effectiveAccentTinting());
		}
		pick.accent = accent;
	}

	/** Detaches the accent of a layer's sub-part. */
	void clearAccent(int layer) {
		SubPick pick = slots.get(layer);
		if (pick != null) {
			pick.accent = 0;
		}
		// Runs even when the layer is empty, so a stale accent selection still falls back to the
		// sub-part.
		if (selected.equals(LayerRef.accent(layer))) {
			selected = LayerRef.sub(layer);
		}
	}

	/** The surfaces of the composition, bottom to top, for the layer list. */
	List<LayerRef> layers() {
		List<LayerRef> refs = new ArrayList<>();
		refs.add(LayerRef.MAIN);
		// TreeMap iteration gives ascending layer order, and each accent follows its sub-part
		// directly.
		slots.forEach((layer, pick) -> {
			refs.add(LayerRef.sub(layer));
			if (pick.accent > 0) {
				refs.add(LayerRef.accent(layer));
			}
		});
		return refs;
	}

	/** The colour of one surface. */
	ColourSpec colourOf(LayerRef ref) {
		return switch (ref.kind()) {
			case MAIN -> mainTint;
			// Assumes a slot exists on this layer; for an empty layer this throws a
			// NullPointerException.
			case SUB -> slots.get(ref.layer()).tint;
			case ACCENT -> slots.get(ref.layer()).accentTint;
		};
	}

	/** Sets a surface colour and records it as last chosen for its part and its method. */
	void setColour(LayerRef ref, ColourSpec colour) {
		switch (ref.kind()) {
			case MAIN -> mainTint = colour;
			case SUB -> slots.get(ref.layer()).tint = colour;
			case ACCENT -> slots.get(ref.layer()).accentTint = colour;
		}
		ColourKey key = keyOf(ref);
		// A NONE colour is not remembered.
		if (key != null && colour.method() != TintMethod.NONE) {
			lastColour.put(key, colour);
			// One remembered colour per mode and surface key, so returning to a mode restores what
			// was last set in it.
			memory.computeIfAbsent(key, k -> new EnumMap<>(TintMethod.class)).put(colour.method(), colour);
		}
	}

	/** Identifies the remember-slot of a surface (one slot for the main tint, one per part and kind). */
	private ColourKey keyOf(LayerRef ref) {
		return switch (ref.kind()) {
			case MAIN -> new ColourKey(Kind.MAIN, main.id());
			// Sub-part and accent keys use the part id, not the layer, so the memory follows the
			// part when it is placed again.
			case SUB, ACCENT -> new ColourKey(ref.kind(), slots.get(ref.layer()).part.id());
		};
	}

	/** Declared mode order of one surface. */
	private List<TintMethod> declaredModes(LayerRef ref) {
		return switch (ref.kind()) {
			case MAIN -> main.tinting();
			case SUB -> slots.get(ref.layer()).part.tinting();
			case ACCENT -> slots.get(ref.layer()).part.effectiveAccentTinting();
		};
	}

	/**
	 * Colour modes to offer on this surface, in declared order, leaving out those that no
	 * longer offer a colour. Empty when nothing is declared.
	 */
	List<TintMethod> allowedModes(LayerRef ref) {
		return declaredModes(ref).stream()
				.filter(this::isAvailable)
				.toList();
	}

	/** True when this mode still offers a colour, for the current composition. */
	private boolean isAvailable(TintMethod method) {
		return isAvailable(method, registry, disabled, unlocked());
	}

	/** Colour a mode holds for this surface, built only when it was never chosen. */
	ColourSpec colourForMode(LayerRef ref, TintMethod method) {
		return colourForMode(keyOf(ref), method);
	}

	/**
	 * Colour a mode holds for a surface, given as its remember-key. DYE uses a white default,
	 * METAL keeps the main part's metal, GEM picks the first selectable gem.
	 *
	 * NONE gives no colour.
	 */
	private ColourSpec colourForMode(ColourKey key, TintMethod method) {
		// Memory is checked first, so a mode already chosen once on this surface returns that
		// colour even if its material has since been deactivated.
		ColourSpec remembered = key == null ? null : memory.getOrDefault(key, new EnumMap<>(TintMethod.class)).get(method);
		if (remembered != null) {
			return remembered;
		}
		return switch (method) {
			case NONE -> ColourSpec.none();
			case DYE -> ColourSpec.dye(DEFAULT_DYE);
			case METAL -> mainMetal();
			// Assumes at least one gem is offered; an empty list throws here, so callers are
			// expected to reach GEM only when isAvailable reported it.
			case GEM -> ColourSpec.gem(materialsOfType(MaterialType.GEM).get(0).id());
		};
	}

	/** The metal to use for the main part: its own when usable, else its registry default, else the first metal. */
	private ColourSpec mainMetal() {
		List<TintMethod> metal = List.of(TintMethod.METAL);
		if (mainTint.method() == TintMethod.METAL && isUsable(mainTint, metal)) {
			return mainTint;
		}
		ColourSpec preferred = main.defaultColour(registry);
		if (preferred.method() == TintMethod.METAL && isUsable(preferred, metal)) {
			return preferred;
		}
		// Same assumption for metals: with no offered metal, get(0) throws.
		return ColourSpec.metal(materialsOfType(MaterialType.METAL).get(0).id());
	}

	/**
	 * True when a colour is usable for the surface: its mode must be declared and still
	 * offered, and a material mode must name an offered material.
	 */
	private boolean isUsable(ColourSpec colour, List<TintMethod> declared) {
		if (colour.method() == TintMethod.NONE) {
			// Colouring nothing is only possible when no declared mode still offers a colour.
			return declared.stream().noneMatch(this::isAvailable);
		}
		return declared.contains(colour.method())
				&& isAvailable(colour.method())
				&& colour.material().map(this::isOffered).orElse(true);
	}

	/** True when a material exists and is offered for this composition. */
	private boolean isOffered(class_2960 materialId) {
		return registry.material(materialId)
				.map(material -> unlocked() || !disabled.isDisabled(material))
				.orElse(false);
	}

	/** The main part's default colour, or no colour when none of its modes still offers one. */
	ColourSpec defaultColour(MainPartDefinition part) {
		ColourSpec preferred = part.defaultColour(registry);
		if (isUsable(preferred, part.tinting())) {
			return preferred;
		}
		List<TintMethod> allowed = part.tinting().stream().filter(this::isAvailable).toList();
		if (allowed.isEmpty()) {
			return ColourSpec.none();
		}
		// Keeps the preferred mode when still available but its material is not, falling back to
		// the first available declared mode.
		TintMethod method = allowed.contains(preferred.method()) ? preferred.method() : allowed.get(0);
		return switch (method) {
			case NONE -> ColourSpec.none();
			case DYE -> ColourSpec.dye(DEFAULT_DYE);
			case METAL -> ColourSpec.metal(materialsOfType(MaterialType.METAL).get(0).id());
			case GEM -> ColourSpec.gem(materialsOfType(MaterialType.GEM).get(0).id());
		};
	}

	private ColourSpec coerceMain(ColourSpec colour) {
		if (isUsable(colour, main.tinting())) {
			return colour;
		}
		ColourSpec last = lastColour.get(new ColourKey(Kind.MAIN, main.id()));
		// When the given colour no longer fits the new main part, the last colour chosen for that
		// part is tried before the part's default.
		return last != null && isUsable(last, main.tinting()) ? last : defaultColour(main);
	}

	/**
	 * Whether the colour of one surface can be applied to another: the target must be a
	 * different surface whose declared modes accept the colour. A NONE colour is never applied.
	 */
	boolean canApplyColour(LayerRef from, LayerRef to) {
		ColourSpec colour = colourOf(from);
		return !from.equals(to)
				&& colour.method() != TintMethod.NONE
				&& isUsable(colour, declaredModes(to));
	}

	/** Keeps a saved colour only when it is still usable, otherwise takes a default from the allowed set. */
	private ColourSpec coerce(ColourKey key, ColourSpec colour, List<TintMethod> declared) {
		return isUsable(colour, declared) ? colour : defaultColour(key, declared);
	}

	/** Default for a surface: its remember-slot when usable, METAL when allowed, else the first allowed mode. */
	private ColourSpec defaultColour(ColourKey key, List<TintMethod> declared) {
		ColourSpec last = lastColour.get(key);
		if (last != null && isUsable(last, declared)) {
			return last;
		}
		List<TintMethod> allowed = declared.stream().filter(this::isAvailable).toList();
		if (allowed.isEmpty()) {
			return ColourSpec.none();
		}
		// METAL wins over declared order when allowed, so a surface declaring DYE then METAL
		// starts on metal.
		TintMethod method = allowed.contains(TintMethod.METAL) ? TintMethod.METAL : allowed.get(0);
		return colourForMode(key, method);
	}

	/** The colour placed on the layer when this sub-part is there, else the last colour chosen for it. */
	ColourSpec rowColour(SubPartDefinition sub) {
		SubPick pick = slots.get(sub.layer());
		// Only the part currently on this layer reports its live tint; other parts on the same
		// layer show their last chosen colour or none.
		if (pick != null && pick.part.id().equals(sub.id())) {
			return pick.tint;
		}
		return lastColour.getOrDefault(new ColourKey(Kind.SUB, sub.id()), ColourSpec.none());
	}

	/** The accent colour placed on the layer when this sub-part has an accent there, else the last accent colour chosen for it. */
	ColourSpec accentRowColour(SubPartDefinition sub) {
		SubPick pick = slots.get(sub.layer());
		if (pick != null && pick.part.id().equals(sub.id()) && pick.accent > 0) {
			return pick.accentTint;
		}
		return lastColour.getOrDefault(new ColourKey(Kind.ACCENT, sub.id()), ColourSpec.none());
	}

	/** A surface reduced to what the previews need: the texture to draw, its colour and the main part's colour. */
	record Icon(class_2960 texture, ColourSpec colour, boolean mainPart, ColourSpec mainColour) {
		static Icon main(class_2960 texture, ColourSpec colour) {
			// For the main part its own colour is also the main colour.
			return new Icon(texture, colour, true, colour);
		}
		static Icon sub(class_2960 texture, ColourSpec colour, ColourSpec mainColour) {
			return new Icon(texture, colour, false, mainColour);
		}
	}

	/** Texture and colour to paint for a surface. */
	Icon iconOf(LayerRef ref) {
		return switch (ref.kind()) {
			case MAIN -> Icon.main(main.texture(mainVariant), mainTint);
			case SUB -> {
				SubPick pick = slots.get(ref.layer());
				yield Icon.sub(pick.part.texture(pick.variant), pick.tint, mainTint);
			}
			case ACCENT -> {
				SubPick pick = slots.get(ref.layer());
				yield Icon.sub(pick.part.accentTexture(pick.variant, pick.accent),
						pick.accentTint, mainTint);
			}
		};
	}

	/** Looks up a material in the registry, offered or not. */
	Optional<MaterialDefinition> material(class_2960 id) {
		return registry.material(id);
	}

	/** Selectable materials of one type. */
	List<MaterialDefinition> materialsOfType(MaterialType type) {
		return offeredMaterials(type, registry, disabled, unlocked());
	}
}
