package teltero.badgeit.block.forge;

import java.util.List;
import java.util.Optional;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.cost.BadgeCost;
import teltero.badgeit.badge.cost.BadgeCostCalculator;
import teltero.badgeit.badge.cost.StyleCosts;
import teltero.badgeit.badge.db.BadgeDesignDatabase;
import teltero.badgeit.badge.db.DesignRecord;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1799;
import net.minecraft.server.MinecraftServer;

/**
 * The forging decision in one place: given the design on the blueprint, what
 * does it cost, can it be forged, and which ingredient goes where. Computed
 * against the design database on the server and recomputed from the blueprint
 * on the client.
 */
public record BadgeForgePlan(ForgeStatus status, Optional<BadgeCost> cost, Optional<BadgeDesign> blueprint,
                             int remaining) {

	/**
	 * Sentinel for remaining when the design has no edition size; isLimited compares against it,
	 * so a real remaining count must never be -1.
	 */
	public static final int UNLIMITED = -1;

	/**
	 * Shared plan for a missing or unreadable blueprint: no cost, no design, unlimited remaining,
	 * so kinds() is empty and every grid slot rejects.
	 */
	public static final BadgeForgePlan EMPTY = new BadgeForgePlan(ForgeStatus.EMPTY, Optional.empty(), Optional.empty(), UNLIMITED);

	/**
	 * The ingredient grid: one entry per cost kind, in grid order. Empty when
	 * there is no cost.
	 */
	public List<class_1799> kinds() {
		// No cost yields an empty grid, so acceptsInGrid refuses every index instead of failing.
		return cost.map(BadgeCost::kinds).orElse(List.of());
	}

	public boolean isLimited() {
		return remaining != UNLIMITED;
	}

	/**
	 * Does the stack fit the given grid slot: the same item as the kind the
	 * cost lists at that index.
	 */
	public boolean acceptsInGrid(int index, class_1799 stack) {
		var kinds = kinds();
		// An index past the listed kinds is refused rather than read out of range; a negative
		// index is not guarded here.
		return index < kinds.size() && class_1799.method_7984(stack, kinds.get(index));
	}

	public static Optional<BadgeDesign> designOf(class_1799 blueprint) {
		// Only a blueprint item carries a design here; a blueprint missing the component also
		// yields empty.
		return blueprint.method_31574(ModItems.BLUEPRINT)
				? Optional.ofNullable(blueprint.method_57824(ModDataComponents.BADGE_DESIGN))
				: Optional.empty();
	}

	/**
	 * Authoritative plan against the design database. The design component on
	 * the blueprint is re-stamped to the live record when it differs, so the
	 * plan always follows what the database holds.
	 */
	public static BadgeForgePlan compute(MinecraftServer server, class_1799 blueprint) {
		var stamped = designOf(blueprint).orElse(null);
		if (stamped == null) {
			return EMPTY;
		}
		// A design id the database no longer knows keeps the stamped design for display but offers
		// no cost.
		var record = BadgeDesignDatabase.get(server).find(stamped.designId()).orElse(null);
		if (record == null) {
			return new BadgeForgePlan(ForgeStatus.UNKNOWN_DESIGN, Optional.empty(), Optional.of(stamped), UNLIMITED);
		}
		var live = BadgeDesign.blueprintOf(record);
		// Re-stamping only on a difference avoids marking the stack changed on every recompute.
		if (!live.equals(stamped)) {
			blueprint.method_57379(ModDataComponents.BADGE_DESIGN, live);
		}
		var cost = BadgeCostCalculator.compute(record.look(), record.style(),
				StyleCosts.fromConfig(), BadgeRegistries.server());
		// Remaining is cap minus minted, e.g. a cap of 50 with 48 minted leaves 2; with no edition
		// size it stays UNLIMITED.
		int remaining = record.editionSize()
				.map(cap -> cap - record.mintedCount())
				.orElse(UNLIMITED);
		// The plan carries the live design, not the stamped one, so the client recomputes from
		// what the database holds.
		return new BadgeForgePlan(status(cost, record), cost, Optional.of(live), remaining);
	}

	/**
	 * Client-side recomputation from the blueprint's own design, using the
	 * status and remaining count received from the server.
	 */
	public static BadgeForgePlan client(class_1799 blueprint, ForgeStatus status, int remaining) {
		// Status and remaining come from the server; only the cost is rebuilt locally, from the
		// client registries and style costs.
		return designOf(blueprint)
				.map(design -> new BadgeForgePlan(status,
						BadgeCostCalculator.compute(design.look(), design.style(),
								BadgeRegistries.clientStyleCosts(), BadgeRegistries.client()),
						Optional.of(design), remaining))
				.orElse(EMPTY);
	}

	/**
	 * Checks run in order, so an uncomputable cost wins over over-cap, and over-cap wins over sold
	 * out.
	 */
	private static ForgeStatus status(Optional<BadgeCost> cost, DesignRecord record) {
		if (cost.isEmpty()) {
			return ForgeStatus.UNLOADED_PARTS;
		}
		if (cost.get().overCap()) {
			return ForgeStatus.OVER_CAP;
		}
		if (!record.hasSlotLeft()) {
			return ForgeStatus.SOLD_OUT;
		}
		return ForgeStatus.OK;
	}

	public enum ForgeStatus {
		/** No readable blueprint on the grid */
		EMPTY,
		OK,
		/** The blueprint's design id is not in the database */
		UNKNOWN_DESIGN,
		/** The cost could not be computed: a part the design needs is not loaded */
		UNLOADED_PARTS,
		/** The cost is over its cap */
		OVER_CAP,
		/** The edition is exhausted */
		SOLD_OUT;

		/**
		 * Cached once so byOrdinal does not copy the array on each call.
		 */
		private static final ForgeStatus[] VALUES = values();

		public static ForgeStatus byOrdinal(int ordinal) {
			// An out-of-range ordinal, such as one from a mismatched peer, falls back to EMPTY
			// instead of throwing.
			return ordinal >= 0 && ordinal < VALUES.length ? VALUES[ordinal] : EMPTY;
		}
	}
}
