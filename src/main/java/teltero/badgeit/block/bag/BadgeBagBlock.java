/*
 * Defines a placeable bag block that keeps its data in a BadgeBagBlockEntity, faces one of the
 * horizontal directions and carries a color property. Its one outline box is written for SOUTH and
 * rotated per facing by FacingShapes. Using the block on the server opens the bag menu through
 * BadgeBagItem, unless another online player is still recorded as its viewer. Picking the block
 * builds a bag item carrying the entity's components, and the block turns to air once its support
 * below fails the placement check.
 */
package teltero.badgeit.block.bag;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.UUID;

import teltero.badgeit.block.FacingShapes;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.item.bag.BadgeBagItem;
import teltero.badgeit.item.bag.BadgeBagMenu;
import teltero.badgeit.item.bag.BagSource;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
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
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

public class BadgeBagBlock extends class_2237 {

	public static final class_2753 FACING = class_2383.field_11177;
	public static final class_2754<BagColor> COLOR = class_2754.method_11850("color", BagColor.class);

	/**
	 * Given in 16-unit pixel space for SOUTH; rotating to NORTH maps each x to 16 - x and each z
	 * to 16 - z, so the box becomes x 3..13, z 4.9..11.
	 */
	private static final Map<class_2350, class_265> SHAPES = FacingShapes.of(new double[] { 3, 0, 5, 13, 6.4, 11.1 });

	private static final MapCodec<BadgeBagBlock> CODEC = method_54094(BadgeBagBlock::new);

	public BadgeBagBlock(class_4970.class_2251 properties) {
		super(properties);
		// New placements start facing SOUTH with COLOR set to NONE until some other code changes
		// them.
		method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11035).method_11657(COLOR, BagColor.NONE));
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(FACING, COLOR);
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new BadgeBagBlockEntity(pos, state);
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
	protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
		// The bag needs the block directly beneath it to offer a sturdy top face.
		return method_20044(level, pos.method_10074(), class_2350.field_11036);
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor, class_1936 level,
			class_2338 pos, class_2338 neighborPos) {
		// Only a change coming from below can remove the bag; if the placement check above now
		// fails, the block becomes air.
		if (direction == class_2350.field_11033 && !state.method_26184(level, pos)) {
			return class_2246.field_10124.method_9564();
		}
		return super.method_9559(state, direction, neighbor, level, pos, neighborPos);
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
			class_3965 hit) {
		// Menus are opened only on the server, so the client returns a result without doing
		// anything.
		if (!(level instanceof class_3218 serverLevel) || !(player instanceof class_3222 serverPlayer)) {
			return class_1269.field_5812;
		}
		if (!(level.method_8321(pos) instanceof BadgeBagBlockEntity bag)) {
			return class_1269.field_5811;
		}

		UUID viewer = bag.viewer();
		// A recorded viewer blocks others only while isReallyOpen confirms it, so a UUID left
		// behind by a player who has gone offline does not lock the bag.
		if (viewer != null && !viewer.equals(player.method_5667()) && isReallyOpen(serverLevel, bag)) {
			serverPlayer.method_7353(class_2561.method_43471("gui.badgeit.bag.in_use"), true);
			return class_1269.field_21466;
		}
		BadgeBagItem.open(serverPlayer, BagSource.ofBlock(bag, serverPlayer));
		return class_1269.field_21466;
	}

	/**
	 * The stored viewer only counts while that player is online and still has
	 * a bag menu open.
	 */
	private static boolean isReallyOpen(class_3218 level, BadgeBagBlockEntity bag) {
		// Checks every online player, matching any bag menu they hold rather than one tied to this
		// block's position.
		return level.method_8503().method_3760().method_14571().stream()
				.anyMatch(p -> p.method_5667().equals(bag.viewer()) && p.field_7512 instanceof BadgeBagMenu);
	}

	@Override
	public class_1799 method_9574(class_4538 level, class_2338 pos, class_2680 state) {
		class_1799 stack = new class_1799(ModItems.BADGE_BAG);
		// Copies contents, color and name onto the item so the picked stack matches the placed
		// bag.
		if (level.method_8321(pos) instanceof BadgeBagBlockEntity bag) {
			stack.method_57365(bag.method_57590());
		}
		return stack;
	}
}
