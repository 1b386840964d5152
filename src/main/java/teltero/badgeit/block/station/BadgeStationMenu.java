/*
 * Holds both sides of the badge station screen: the server constructor carries the station
 * position, the id of any design being edited and the tick the menu opened, while the client
 * constructor carries only the BadgeStationOpenData sent on open. trySave runs on the server. It
 * checks elapsed time, edition size and the submitted look, then either rewrites an unminted
 * design and its blueprint, or takes one paper and registers a new design as a fresh blueprint.
 * Closing the menu clears the block's OCCUPIED flag.
 */
package teltero.badgeit.block.station;

import java.util.Optional;
import java.util.UUID;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.BadgeDesignValidator;
import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.PlayerRef;
import teltero.badgeit.badge.db.BadgeDesignDatabase;
import teltero.badgeit.badge.db.DesignRecord;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.init.ModMenus;
import teltero.badgeit.network.BadgeStationOpenData;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3914;

public class BadgeStationMenu extends class_1703 {

	/**
	 * Converts the configured hold time in seconds into level ticks.
	 */
	private static final int TICKS_PER_SECOND = 20;

	private final class_3914 access;
	private final class_2338 pos;
	private final Optional<UUID> editing;
	private final long openedAt;
	/**
	 * Null on the server side; filled only by the client constructor.
	 */
	private final BadgeStationOpenData openData;

	public BadgeStationMenu(int syncId, class_1661 inventory, class_3914 access,
			class_2338 pos, Optional<UUID> editing, long openedAt) {
		this(syncId, access, pos, editing, openedAt, null);
	}

	public BadgeStationMenu(int syncId, class_1661 inventory, BadgeStationOpenData openData) {
		// On the client, pos is field_10980 and editing is empty, so these fields never identify a
		// real station there; only server-side menus are inspected by the block's in-use check.
		this(syncId, class_3914.field_17304, class_2338.field_10980, Optional.empty(), 0L, openData);
	}

	private BadgeStationMenu(int syncId, class_3914 access, class_2338 pos, Optional<UUID> editing, long openedAt,
			BadgeStationOpenData openData) {
		super(ModMenus.BADGE_STATION, syncId);
		this.access = access;
		this.pos = pos;
		this.editing = editing;
		this.openedAt = openedAt;
		this.openData = openData;
	}

	public class_2338 pos() {
		return pos;
	}

	public BadgeStationOpenData openData() {
		return openData;
	}

	@Override
	public class_1799 method_7601(class_1657 player, int index) {
		// The menu has no item slots, so shift-clicking never moves anything.
		return class_1799.field_8037;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return method_17695(access, player, ModBlocks.BADGE_STATION);
	}

	@Override
	public void method_7595(class_1657 player) {
		super.method_7595(player);
		// The flag is cleared only if the block is still a badge station with the flag set, so a
		// replaced block is never given this property.
		access.method_17393((level, blockPos) -> {
			class_2680 state = level.method_8320(blockPos);
			if (state.method_27852(ModBlocks.BADGE_STATION) && state.method_11654(BadgeStationBlock.OCCUPIED)) {
				level.method_8652(blockPos, state.method_11657(BadgeStationBlock.OCCUPIED, false), 3);
			}
		});
	}

	public void trySave(class_3222 player, BadgeLook look, Optional<Integer> editionSize, BadgeStyle style) {
		// For example, with saveHoldSeconds 3 the limit is 60 ticks: a menu opened at tick 1000
		// rejects a save at 1050 and accepts one at 1060. The long cast keeps the product from
		// overflowing int.
		if (player.method_37908().method_8510() - openedAt < BadgeItConfig.saveHoldSeconds() * (long) TICKS_PER_SECOND) {
			fail(player, "gui.badgeit.station.too_fast");
			return;
		}
		// An absent size skips this check; a present one must lie in 1..maxEditionSize, so 0 or
		// max+1 fail.
		if (editionSize.isPresent() && (editionSize.get() < 1 || editionSize.get() > BadgeItConfig.maxEditionSize())) {
			fail(player, "gui.badgeit.station.invalid");
			return;
		}
		Optional<String> problem = BadgeDesignValidator.validate(look, BadgeRegistries.server(),
			player.method_7337(), BadgeItConfig.disabledContent());
		if (problem.isPresent()) {
			BadgeIt.LOGGER.warn("Rejected design from {}: {}", player.method_7334().getName(), problem.get());
			fail(player, "gui.badgeit.station.invalid");
			return;
		}

		BadgeDesignDatabase db = BadgeDesignDatabase.get(player.field_13995);
		if (editing.isPresent()) {
			// The minted count is checked again because badges may have been minted after the menu
			// opened.
			DesignRecord record = db.find(editing.get()).filter(r -> r.mintedCount() == 0).orElse(null);
			if (record == null) {
				fail(player, "gui.badgeit.station.invalid");
				return;
			}
			// The blueprint must still be in the inventory; if it was moved away or dropped, the
			// save is refused and the record stays unchanged.
			class_1799 blueprint = findBlueprint(player, record.designId());
			if (blueprint.method_7960()) {
				fail(player, "gui.badgeit.station.blueprint_missing");
				return;
			}
			DesignRecord updated = db.update(record, look, editionSize, style);
			// The found stack is rewritten in place so the blueprint reflects the updated record.
			blueprint.method_57379(ModDataComponents.BADGE_DESIGN, BadgeDesign.blueprintOf(updated));
			player.method_7353(class_2561.method_43471("gui.badgeit.station.updated"), true);
		} else {
			// Paper is taken only here, at save time, so closing without saving costs nothing.
			if (!player.method_7337() && !consumePaper(player)) {
				fail(player, "gui.badgeit.station.need_paper");
				return;
			}
			DesignRecord record = db.register(look, PlayerRef.of(player), editionSize, style);
			class_1799 blueprint = new class_1799(ModItems.BLUEPRINT);
			blueprint.method_57379(ModDataComponents.BADGE_DESIGN, BadgeDesign.blueprintOf(record));
			// When the inventory has no room, the blueprint is dropped instead of being lost.
			if (!player.method_31548().method_7394(blueprint)) {
				player.method_7328(blueprint, false);
			}
			player.method_7353(class_2561.method_43471("gui.badgeit.station.saved"), true);
		}
		player.method_37908().method_8396(null, player.method_24515(), class_3417.field_17484,
			class_3419.field_15245, 1.0F, 1.0F);
		// The screen closes only on success; each failure above returns early and leaves it open
		// for another try.
		player.method_7346();
	}

	private static void fail(class_3222 player, String key) {
		player.method_7353(class_2561.method_43471(key), true);
	}

	private static class_1799 findBlueprint(class_3222 player, UUID designId) {
		// The held stack is checked first, so the one in hand wins over matching copies in
		// field_7547.
		class_1799 held = player.method_6047();
		if (isBlueprintOf(held, designId)) {
			return held;
		}
		for (class_1799 stack : player.method_31548().field_7547) {
			if (isBlueprintOf(stack, designId)) {
				return stack;
			}
		}
		return class_1799.field_8037;
	}

	private static boolean isBlueprintOf(class_1799 stack, UUID designId) {
		BadgeDesign design = stack.method_31574(ModItems.BLUEPRINT) ? stack.method_57824(ModDataComponents.BADGE_DESIGN) : null;
		return design != null && design.designId().equals(designId);
	}

	private static boolean consumePaper(class_3222 player) {
		// A negative slot means no paper was found; otherwise exactly one item is removed from
		// that slot.
		int slot = player.method_31548().method_7395(new class_1799(BadgeItConfig.blueprintPaperItem()));
		if (slot < 0) {
			return false;
		}
		player.method_31548().method_5434(slot, 1);
		return true;
	}
}
