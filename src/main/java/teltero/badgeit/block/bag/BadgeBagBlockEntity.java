/*
 * Stores one placed bag's contents, optional dye color, optional custom name and the UUID of the
 * player currently viewing it. The first three come from the placing item's data components, are
 * written back to components for the item form, and are saved to the block tag through the
 * contents codec and plain strings. The viewer exists only in memory and is never written to the
 * tag, so it is null after a reload. setContents marks the entity changed and sends a block
 * update, and the client receives the full saved tag through the update packet.
 */
package teltero.badgeit.block.bag;

import java.util.Optional;
import java.util.UUID;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.init.ModBlockEntities;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.item.bag.BagContents;

import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_9323;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class BadgeBagBlockEntity extends class_2586 {

	private static final String TAG_CONTENTS = "contents";
	private static final String TAG_COLOR = "color";
	private static final String TAG_NAME = "name";

	/**
	 * Defaults used until components or a saved tag supply values.
	 */
	private BagContents contents = BagContents.DEFAULT;
	private Optional<class_1767> color = Optional.empty();
	private Optional<class_2561> name = Optional.empty();

	@Nullable
	private UUID viewer;

	public BadgeBagBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.BADGE_BAG, pos, state);
	}

	public BagContents contents() {
		return contents;
	}

	public void setContents(BagContents contents) {
		// Marks the entity as needing saving, then issues a block update with flag 2 so clients
		// get the new data; with no level yet, only the field changes.
		this.contents = contents;
		method_5431();
		if (field_11863 != null) {
			field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
		}
	}

	public Optional<class_1767> color() {
		return color;
	}

	public Optional<class_2561> name() {
		return name;
	}

	@Nullable
	public UUID viewer() {
		return viewer;
	}

	public void setViewer(@Nullable UUID viewer) {
		this.viewer = viewer;
	}

	/** Takes over the bag's data components from the item it was placed from. */
	@Override
	protected void method_57568(class_2586.class_9473 input) {
		super.method_57568(input);
		// A placing item without a contents component leaves the bag at BagContents.DEFAULT.
		contents = input.method_58695(ModDataComponents.BAG_CONTENTS, BagContents.DEFAULT);
		color = Optional.ofNullable(input.method_58694(ModDataComponents.BAG_COLOR));
		name = Optional.ofNullable(input.method_58694(class_9334.field_49631));
	}

	@Override
	protected void method_57567(class_9323.class_9324 components) {
		super.method_57567(components);
		components.method_57840(ModDataComponents.BAG_CONTENTS, contents);
		color.ifPresent(c -> components.method_57840(ModDataComponents.BAG_COLOR, c));
		name.ifPresent(n -> components.method_57840(class_9334.field_49631, n));
	}

	/** Drops the tag keys whose values are carried as data components. */
	@Override
	public void method_57569(class_2487 tag) {
		// These keys are removed because the same values already travel as data components, so the
		// item does not carry them twice.
		tag.method_10551(TAG_CONTENTS);
		tag.method_10551(TAG_COLOR);
		tag.method_10551(TAG_NAME);
	}

	@Override
	protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11007(tag, registries);
		class_6903<class_2520> ops = registries.method_57093(class_2509.field_11560);
		// When encoding fails, a warning is logged and the key is left out, so the next load falls
		// back to BagContents.DEFAULT.
		BagContents.CODEC.encodeStart(ops, contents)
				.resultOrPartial(error -> BadgeIt.LOGGER.warn("Cannot save bag contents at {}: {}", field_11867, error))
				.ifPresent(encoded -> tag.method_10566(TAG_CONTENTS, encoded));
		// The color is saved as its string name and read back by that name.
		color.ifPresent(c -> tag.method_10582(TAG_COLOR, c.method_15434()));
		name.ifPresent(n -> tag.method_10582(TAG_NAME, class_2561.class_2562.method_10867(n, registries)));
	}

	@Override
	protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11014(tag, registries);
		class_6903<class_2520> ops = registries.method_57093(class_2509.field_11560);
		contents = tag.method_10545(TAG_CONTENTS)
				? BagContents.CODEC.parse(ops, tag.method_10580(TAG_CONTENTS))
				.resultOrPartial(error -> BadgeIt.LOGGER.warn("Cannot load bag contents at {}: {}", field_11867, error))
				.orElse(BagContents.DEFAULT)
				: BagContents.DEFAULT;
		// An unrecognised color name resolves to null, which leaves the color empty.
		color = tag.method_10545(TAG_COLOR) ? Optional.ofNullable(class_1767.method_7793(tag.method_10558(TAG_COLOR), null)) : Optional.empty();
		// The name is stored as serialized text; a string that parses to null gives an empty name.
		name = tag.method_10545(TAG_NAME) ? Optional.ofNullable(class_2561.class_2562.method_10877(tag.method_10558(TAG_NAME), registries)) : Optional.empty();
	}

	@Override
	public class_2487 method_16887(class_7225.class_7874 registries) {
		// The initial client sync uses the same tag as saving, so clients see contents, color and
		// name.
		return method_38244(registries);
	}

	@Override
	@Nullable
	public class_2596<class_2602> method_38235() {
		// The update packet is built from this entity's sync tag above.
		return class_2622.method_38585(this);
	}
	
}
