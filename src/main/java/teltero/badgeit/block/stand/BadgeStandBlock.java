/*
 * A one-badge display stand whose behaviour comes from the flags of its BadgeStandKind rather than
 * from the variant itself. A right-click is reduced by actionFor to place, take, check or nothing,
 * and only the server then changes the stored stack through BadgeStandBlockEntity. Redstone output
 * comes from the POWERED property, which pulse sets and the scheduled tick clears, plus the
 * entity's cached signal level for change-driven kinds. After each change, notifySupport updates
 * the block below so it reads the new output. The stand needs a sturdy top face beneath it and
 * drops its badge when the block is replaced.
 */
package teltero.badgeit.block.stand;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

import teltero.badgeit.badge.BadgeIdentity;
import teltero.badgeit.badge.ownership.BadgeOwnership;
import teltero.badgeit.block.FacingShapes;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

/**
 * One block class for all stand variants. Each {@link BadgeStandKind} carries
 * its flags and the interaction code reads them instead of checking for a
 * specific variant.
 */
public class BadgeStandBlock extends class_2237 {

	public static final class_2753 FACING = class_2383.field_11177;
	public static final class_2746 POWERED = class_2741.field_12484;

	private static final Map<class_2350, class_265> SHAPES = FacingShapes.of(
			new double[]{4.0, 0.0, 4.0, 12.0, 1.0, 12.0},    // base plate
			new double[]{5.5, 1.0, 7.0, 10.5, 12.7, 9.0}  // upright
	);

	private final BadgeStandKind kind;
	private final MapCodec<BadgeStandBlock> codec;

	public BadgeStandBlock(BadgeStandKind kind, class_4970.class_2251 properties) {
		super(properties);
		this.kind = kind;
		// The codec rebuilds the block from its properties alone, so it captures this instance's
		// kind to recreate the same variant.
		this.codec = RecordCodecBuilder.mapCodec(instance -> instance.group(method_54096())
				.apply(instance, props -> new BadgeStandBlock(kind, props)));
		// The default state is facing field_11035 and unpowered; placement then overrides the
		// facing.
		method_9590(field_10647.method_11664()
				.method_11657(FACING, class_2350.field_11035)
				.method_11657(POWERED, false));
	}

	public BadgeStandKind kind() {
		return kind;
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return codec;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(FACING, POWERED);
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new BadgeStandBlockEntity(pos, state);
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return SHAPES.get(state.method_11654(FACING));
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		// Faces opposite the direction the placement context reports, and returns null, which
		// cancels placement, when the position cannot be supported from below.
		var state = method_9564().method_11657(FACING, context.method_8042().method_10153());
		return state.method_26184(context.method_8045(), context.method_8037()) ? state : null;
	}

	@Override
	protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
		return method_20044(level, pos.method_10074(), class_2350.field_11036);
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level,
			class_2338 pos, class_2338 neighborPos) {
		// Only a change below matters: if the support no longer holds the stand it becomes air,
		// and method_9536 then drops any badge it held.
		if (direction == class_2350.field_11033 && !state.method_26184(level, pos)) {
			return class_2246.field_10124.method_9564();
		}
		return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
	}

	/**
	 * The outcomes of a right-click on the stand: place a badge on an empty
	 * stand, take it back (only where removal exists, with an empty main hand),
	 * or check it against the player.
	 */
	private enum Action { PLACE, TAKE, CHECK, NONE }

	/**
	 * The order of checks matters. An empty stand only accepts a badge item. A filled NETHERITE
	 * stand always checks, whatever hand is used. Otherwise taking needs a removable kind, an
	 * empty held stack and the main hand, so an empty off hand yields NONE.
	 */
	private Action actionFor(BadgeStandBlockEntity stand, class_1799 held, class_1268 hand) {
		if (!stand.hasBadge()) {
			return held.method_31574(ModItems.BADGE) ? Action.PLACE : Action.NONE;
		}
		if (kind.ownershipCheck()) {
			return Action.CHECK;
		}
		boolean takeAllowed = kind.removable() && held.method_7960() && hand == class_1268.field_5808;
		return takeAllowed ? Action.TAKE : Action.NONE;
	}

	@Override
	protected class_9062 method_55765(class_1799 held, class_2680 state, class_1937 level, class_2338 pos,
			class_1657 player, class_1268 hand, class_3965 hit) {
		if (!(level.method_8321(pos) instanceof BadgeStandBlockEntity stand)) {
			return class_9062.field_47731;
		}
		var action = actionFor(stand, held, hand);
		if (action == Action.NONE) {
			return class_9062.field_47731;
		}
		// Actions other than NONE are only carried out for a server level and server player; the
		// client just returns a result without touching the stand.
		if (!(level instanceof class_3218 serverLevel) || !(player instanceof class_3222 serverPlayer)) {
			return class_9062.field_47728;
		}
		switch (action) {
			case PLACE -> {
				// method_7971(1) splits one item off the held stack, so a player holding several
				// badges keeps the rest in hand.
				stand.setBadge(held.method_7971(1));
				level.method_8396(null, pos, class_3417.field_14667, class_3419.field_15245, 1.0F, 1.0F);
				// Change-driven kinds pulse at full strength and then fall back to the
				// design-based level. Other signal sources only refresh the support, and
				// non-signal kinds skip even that inside notifySupport.
				if (kind.redstoneOnChange()) {
					pulse(serverLevel, pos, state);
				} else {
					notifySupport(serverLevel, pos);
				}
			}
			case TAKE -> {
				// offerOrDrop: with a full inventory the taken badge drops at the player.
				serverPlayer.method_31548().method_7398(stand.removeBadge());
				level.method_8396(null, pos, class_3417.field_14770, class_3419.field_15245, 1.0F, 1.0F);
				if (kind.redstoneOnChange()) {
					pulse(serverLevel, pos, state);
				} else {
					notifySupport(serverLevel, pos);
				}
			}
			case CHECK -> check(serverLevel, pos, state, serverPlayer, stand);
			default -> throw new IllegalStateException("Unexpected action " + action);
		}
		return class_9062.field_47729;
	}

	/**
	 * Does the player own a badge of the displayed design: plays a matching
	 * sound and pulses the support block if so.
	 */
	private void check(class_3218 level, class_2338 pos, class_2680 state, class_3222 player,
			BadgeStandBlockEntity stand) {
		// A badge with no design id counts as not owned, so the low-pitch sound plays and no pulse
		// happens.
		var owns = BadgeIdentity.designIdOf(stand.badge())
				.map(designId -> BadgeOwnership.owns(player, BadgeOwnership.sameDesign(designId)))
				.orElse(false);
		level.method_8396(null, pos,
				owns ? class_3417.field_14725.comp_349() : class_3417.field_14624.comp_349(),
				class_3419.field_15245, 1.0F, owns ? 1.2F : 0.6F);
		if (owns) {
			pulse(level, pos, state);
		}
	}

	private void pulse(class_3218 level, class_2338 pos, class_2680 state) {
		// Setting POWERED makes method_9524 report 15; the tick scheduled after
		// BadgeItConfig.standPulseTicks() lets method_9588 clear it again.
		level.method_8652(pos, state.method_11657(POWERED, true), 3);
		notifySupport(level, pos);
		level.method_39279(pos, this, BadgeItConfig.standPulseTicks());
	}

	@Override
	protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
		// A tick that finds the stand already unpowered changes nothing and sends no update.
		if (state.method_11654(POWERED)) {
			level.method_8652(pos, state.method_11657(POWERED, false), 3);
			notifySupport(level, pos);
		}
	}

	/** Pressure-plate style: the support block below is updated so it picks up the signal */
	private void notifySupport(class_1937 level, class_2338 pos) {
		// Kinds that emit no signal skip the neighbour update entirely.
		if (kind.isSignalSource()) {
			level.method_8452(pos.method_10074(), this);
		}
	}

	@Override
	protected boolean method_9506(class_2680 state) {
		return kind.isSignalSource();
	}

	@Override
	protected int method_9524(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
		// Only the face that method_9558 checks against the support below carries a signal, and
		// GOLD and IRON always give 0. Example: a COPPER stand whose badge reads level 6 gives 15
		// during a pulse and 6 afterwards. A NETHERITE stand gives 15 only while pulsed, otherwise
		// 0.
		if (!kind.isSignalSource() || direction != class_2350.field_11036) {
			return 0;
		}
		if (state.method_11654(POWERED)) {
			return 15;
		}
		if (kind.redstoneOnChange() && level.method_8321(pos) instanceof BadgeStandBlockEntity stand) {
			return stand.signalLevel();
		}
		return 0;
	}

	@Override
	protected int method_9603(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
		// Strong and weak power are the same value, which lets the support block below pass the
		// signal on.
		return method_9524(state, level, pos, direction);
	}

	@Override
	protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
		// The block-identity check skips the POWERED toggles from pulse and the tick, which
		// replace the state with the same block; without it every pulse would drop the badge. Only
		// a real replacement drops the stored badge and updates the support so it loses the
		// signal.
		if (!state.method_27852(newState.method_26204())) {
			if (level.method_8321(pos) instanceof BadgeStandBlockEntity stand && stand.hasBadge()) {
				class_2248.method_9577(level, pos, stand.badge());
			}
			notifySupport(level, pos);
		}
		super.method_9536(state, level, pos, newState, movedByPiston);
	}
}
