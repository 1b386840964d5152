/*
 * Lets one browsing screen read, write and check a badge bag's contents whether the bag is a held
 * stack or a placed block. ofHand fixes the inventory slot once and looks the stack up again on
 * every call. ofBlock marks the player as the block's viewer as soon as it is created. Its closed
 * method clears that mark, so callers are expected to call closed once when done.
 */
package teltero.badgeit.item.bag;

import java.util.Optional;

import teltero.badgeit.block.bag.BadgeBagBlock;
import teltero.badgeit.block.bag.BadgeBagBlockEntity;
import teltero.badgeit.block.bag.BagColor;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/** The bag being browsed, either the one in a hand or one placed as a block. */
public interface BagSource {

	BagContents read();

	void write(BagContents contents);

	/** Whether the given player may keep using this bag. */
	boolean stillValid(class_1657 user);

	Optional<class_1767> color();

	default void closed() {
	}

	/** The inventory slot holding the bag when held in the main hand, or -1. */
	default int lockedSlot() {
		return -1;
	}

	static BagSource ofHand(class_3222 player, class_1268 hand) {
		class_1661 inventory = player.method_31548();
		// The slot is taken once, when the source is made. The main hand uses the hotbar selection
		// at that moment, and any other hand uses fixed index 40.
		int slot = hand == class_1268.field_5808 ? inventory.field_7545 : 40;

		return new BagSource() {
			@Override
			public BagContents read() {
				// A stack without stored contents reads as BagContents.DEFAULT.
				return inventory.method_5438(slot).method_57825(ModDataComponents.BAG_CONTENTS, BagContents.DEFAULT);
			}

			@Override
			public void write(BagContents contents) {
				class_1799 stack = inventory.method_5438(slot);
				// The slot may hold a different item by now, so the write is dropped unless that
				// item is still a badge bag.
				if (stack.method_31574(ModItems.BADGE_BAG)) {
					stack.method_57379(ModDataComponents.BAG_CONTENTS, contents);
				}
			}

			@Override
			public boolean stillValid(class_1657 user) {
				// For the main hand, moving the hotbar selection off the captured slot ends
				// validity, even if another bag sits in the newly selected slot.
				return user == player
						&& inventory.method_5438(slot).method_31574(ModItems.BADGE_BAG)
						&& (hand != class_1268.field_5808 || inventory.field_7545 == slot);
			}

			@Override
			public Optional<class_1767> color() {
				return Optional.ofNullable(inventory.method_5438(slot).method_57824(ModDataComponents.BAG_COLOR));
			}

			@Override
			public int lockedSlot() {
				// Only main-hand use reports the captured slot; other hands report -1.
				return hand == class_1268.field_5808 ? slot : -1;
			}
		};
	}

	static BagSource ofBlock(BadgeBagBlockEntity bag, class_3222 player) {
		// Making the source claims the block for this player, and closed releases that claim.
		bag.setViewer(player.method_5667());
		return new BagSource() {
			@Override
			public BagContents read() {
				return bag.contents();
			}

			@Override
			public void write(BagContents contents) {
				bag.setContents(contents);
			}

			@Override
			public boolean stillValid(class_1657 user) {
				// Fails once the block entity is removed, when another one now stands at its
				// position, or when the user fails the reach test with a 4.0 margin.
				return !bag.method_11015() && user.method_37908().method_8321(bag.method_11016()) == bag
						&& user.method_56093(bag.method_11016(), 4.0);
			}

			@Override
			public Optional<class_1767> color() {
				// A color stored on the block entity wins. Otherwise the dye of the block state's
				// COLOR value is used, and a null dye gives an empty result.
				return bag.color().or(() -> Optional.ofNullable(bag.method_11010().method_11654(BadgeBagBlock.COLOR).dye()));
			}

			@Override
			public void closed() {
				// The mark is cleared only if this player still holds it, so an earlier viewer
				// closing cannot release a later viewer's claim.
				if (player.method_5667().equals(bag.viewer())) {
					bag.setViewer(null);
				}
			}
		};
	}
}
