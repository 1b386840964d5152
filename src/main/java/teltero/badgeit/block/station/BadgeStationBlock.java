/*
 * Runs the badge station block: on the server, using it decides whether and how the design editor
 * may open, then opens a BadgeStationMenu for that player. Placement faces the block opposite the
 * context direction, and the OCCUPIED property marks a station whose menu is open. Before opening,
 * the code requires registered badge parts, refuses a station another player really has open, and
 * checks the held item. With method_7337 a held blueprint or badge seeds the editor; otherwise the
 * player's own unminted blueprint reopens it for editing, or the configured paper item must be
 * carried.
 */
package teltero.badgeit.block.station;

import com.mojang.serialization.MapCodec;

import java.util.Optional;
import java.util.UUID;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.db.BadgeDesignDatabase;
import teltero.badgeit.badge.db.DesignRecord;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.network.BadgeStationOpenData;
import teltero.badgeit.platform.Services;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class BadgeStationBlock extends class_2383 {

	/**
	 * Built from the one-argument constructor and handed back by method_53969.
	 */
	public static final MapCodec<BadgeStationBlock> CODEC = method_54094(BadgeStationBlock::new);

	/**
	 * Set to true when a menu opens here and cleared by the menu's close handler; it can stay true
	 * after a lost close, which is why isReallyInUse double-checks it.
	 */
	public static final class_2746 OCCUPIED = class_2746.method_11825("occupied");

	public BadgeStationBlock(class_4970.class_2251 properties) {
		super(properties);
		// Default state faces field_11043 and starts unoccupied.
		method_9590(this.field_10647.method_11664()
			.method_11657(field_11177, class_2350.field_11043)
			.method_11657(OCCUPIED, false));
	}

	@Override
	protected MapCodec<? extends class_2383> method_53969() {
		return CODEC;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		// Both properties must be registered here, or the method_11657 calls that set them on this
		// block's states fail.
		builder.method_11667(field_11177, OCCUPIED);
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		return method_9564().method_11657(field_11177, context.method_8042().method_10153());
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
			class_3965 hit) {
		// Only the server side does the checks and opens the menu; elsewhere the interaction ends
		// here with field_5812.
		if (!(level instanceof class_3218 serverLevel) || !(player instanceof class_3222 serverPlayer)) {
			return class_1269.field_5812;
		}
		if (BadgeRegistries.server().isEmpty()) {
			serverPlayer.method_7353(class_2561.method_43471("gui.badgeit.station.no_parts"), true);
			return class_1269.field_21466;
		}
		// A set flag alone never blocks use: the station is refused only when some online player's
		// open menu points at this exact position.
		if (state.method_11654(OCCUPIED) && isReallyInUse(serverLevel, pos)) {
			serverPlayer.method_7353(class_2561.method_43471("gui.badgeit.station.in_use"), true);
			return class_1269.field_21466;
		}

		Optional<BadgeDesign> initial = Optional.empty();
		Optional<UUID> editing = Optional.empty();
		class_1799 held = player.method_6047();
		BadgeDesign heldDesign = held.method_57824(ModDataComponents.BADGE_DESIGN);

		if (player.method_7337()) {
			if (heldDesign != null && (held.method_31574(ModItems.BLUEPRINT) || held.method_31574(ModItems.BADGE))) {
				initial = Optional.of(heldDesign);
			}
		} else {
			DesignRecord own = null;
			if (heldDesign != null && held.method_31574(ModItems.BLUEPRINT)) {
				// A blueprint whose designer id differs from the player's id is refused, so nobody
				// edits another player's design.
				if (!heldDesign.designer().id().equals(player.method_5667())) {
					serverPlayer.method_7353(class_2561.method_43471("gui.badgeit.station.not_yours"), true);
					return class_1269.field_21466;
				}
				// If no record is found, own stays null and the code falls through to the paper
				// check, treating the blueprint like any other held item.
				own = BadgeDesignDatabase.get(serverLevel.method_8503()).find(heldDesign.designId()).orElse(null);
				// Once at least one badge has been minted from a design, it is locked against
				// editing.
				if (own != null && own.mintedCount() > 0) {
					serverPlayer.method_7353(class_2561.method_43471("gui.badgeit.station.already_minted"), true);
					return class_1269.field_21466;
				}
			}
			if (own != null) {
				initial = Optional.of(heldDesign);
				editing = Optional.of(own.designId());
			} else if (!player.method_31548().method_7379(new class_1799(BadgeItConfig.blueprintPaperItem()))) {
				serverPlayer.method_7353(class_2561.method_43471("gui.badgeit.station.need_paper"), true);
				return class_1269.field_21466;
			}
		}

		level.method_8652(pos, state.method_11657(OCCUPIED, true), 3);
		class_3914 access = class_3914.method_17392(level, pos);
		// editing is reassigned above, so Java does not let the lambda capture it; this final copy
		// is captured instead.
		Optional<UUID> editingId = editing;
		// Start tick for the save hold timer that trySave measures against.
		long openedAt = level.method_8510();
		// The open data gives the client the starting design and the config limits it needs to
		// build its side of the menu.
		Services.PLATFORM.openMenu(serverPlayer, class_2561.method_43471("gui.badgeit.station.title"),
			(syncId, inventory, p) -> new BadgeStationMenu(syncId, inventory, access, pos, editingId, openedAt),
			new BadgeStationOpenData(initial, BadgeItConfig.saveHoldSeconds(), BadgeItConfig.maxEditionSize(),
				BadgeItConfig.disabledContent()),
			BadgeStationOpenData.STREAM_CODEC);
		return class_1269.field_21466;
	}

	// The occupied flag can be stale, so check whether any player actually has this station's menu open.
	private static boolean isReallyInUse(class_3218 level, class_2338 pos) {
		return level.method_8503().method_3760().method_14571().stream()
			.anyMatch(p -> p.field_7512 instanceof BadgeStationMenu menu && menu.pos().equals(pos));
	}
}
