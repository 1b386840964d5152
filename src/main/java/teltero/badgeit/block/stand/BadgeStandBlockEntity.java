/*
 * Holds the single badge stack a stand displays, saves it with the block and sends it to clients.
 * setBadge is the one write path: it caches the redstone level, marks the entity changed and
 * triggers a block update so the new stack reaches clients.
 */
package teltero.badgeit.block.stand;

import teltero.badgeit.badge.BadgeIdentity;
import teltero.badgeit.init.ModBlockEntities;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class BadgeStandBlockEntity extends class_2586 {

	private static final String TAG_BADGE = "badge";
	private static final int SIGNAL_RANGE = 14;

	private class_1799 badge = class_1799.field_8037;
	/** Cached whenever the badge changes; read by the block's redstone signal */
	private int signalLevel;

	public BadgeStandBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.BADGE_STAND, pos, state);
	}

	public class_1799 badge() {
		return badge;
	}

	public boolean hasBadge() {
		return !badge.method_7960();
	}

	public int signalLevel() {
		return signalLevel;
	}

	public void setBadge(class_1799 stack) {
		badge = stack;
		signalLevel = computeSignal(stack);
		method_5431();
		if (field_11863 != null) {
			field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
		}
	}

	public class_1799 removeBadge() {
		var taken = badge;
		setBadge(class_1799.field_8037);
		return taken;
	}

	/**
	 * Signal band 1..{@value #SIGNAL_RANGE}, derived from the badge's design id
	 * (1 when it has none). An empty stand reads 0.
	 */
	private static int computeSignal(class_1799 stack) {
		if (stack.method_7960()) {
			return 0;
		}
		// Example: a design id whose hashCode is -3 gives floorMod(-3, 14) = 11, so the level is
		// 12. floorMod keeps negative hashes in range, so results span 1 to 14 and never reach the
		// 15 of a pulse.
		return BadgeIdentity.designIdOf(stack)
				.map(designId -> Math.floorMod(designId.hashCode(), SIGNAL_RANGE) + 1)
				.orElse(1);
	}

	@Override
	protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11007(tag, registries);
		// An empty stack cannot be encoded; loading treats a missing tag as empty
		if (!badge.method_7960()) {
			tag.method_10566(TAG_BADGE, badge.method_57375(registries));
		}
	}

	@Override
	protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11014(tag, registries);
		badge = tag.method_10545(TAG_BADGE)
				? class_1799.method_57359(registries, tag.method_10562(TAG_BADGE))
				: class_1799.field_8037;
		// The cached level is not saved, so it is rebuilt from the loaded stack.
		signalLevel = computeSignal(badge);
	}

	@Override
	public class_2487 method_16887(class_7225.class_7874 registries) {
		// Initial chunk data carries the full saved data, so a client sees the badge without
		// waiting for a separate update.
		return method_38244(registries);
	}

	@Override
	public class_2596<class_2602> method_38235() {
		return class_2622.method_38585(this);
	}
}
