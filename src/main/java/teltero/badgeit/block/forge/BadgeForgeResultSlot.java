package teltero.badgeit.block.forge;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * The result slot: nothing can be placed in it, it can only be taken from
 * when the menu can craft, and taking from it is handed to the menu.
 */
public class BadgeForgeResultSlot extends class_1735 {

	private final BadgeForgeMenu menu;

	public BadgeForgeResultSlot(BadgeForgeMenu menu, class_1263 container, int slot, int x, int y) {
		super(container, slot, x, y);
		this.menu = menu;
	}

	@Override
	public boolean method_7680(class_1799 stack) {
		// Nothing can be inserted; the slot is filled only by the menu.
		return false;
	}

	@Override
	public boolean method_7674(class_1657 player) {
		// Taking is gated on the menu's current craft state, so a stale result cannot be pulled
		// out.
		return menu.canCraft();
	}

	@Override
	public void method_7667(class_1657 player, class_1799 stack) {
		// The menu handles the take before the base slot's own take handling runs.
		menu.onResultTaken(player, stack);
		super.method_7667(player, stack);
	}
}
