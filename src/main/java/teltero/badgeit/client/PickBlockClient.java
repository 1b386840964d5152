package teltero.badgeit.client;

import java.util.Optional;

import teltero.badgeit.block.checker.BadgeCheckerBlockEntity;
import teltero.badgeit.block.corkboard.CorkboardBlock;
import teltero.badgeit.block.corkboard.CorkboardBlockEntity;
import teltero.badgeit.block.corkboard.CorkboardTargets;
import teltero.badgeit.block.stand.BadgeStandBlockEntity;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.network.PickBadgePayload;
import teltero.badgeit.platform.Services;

import net.minecraft.class_1268;
import net.minecraft.class_1533;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_241;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_746;

/**
 * Client half of pick-block: decides WHAT is targeted (a badge in a frame, on a
 * stand or checker, or a pin on a board) and turns the crosshair target into a
 * {@link PickBadgePayload} or a local pick.
 */
public final class PickBlockClient {

	private PickBlockClient() {
	}

	/**
	 * @return {@code true} if the crosshair target was a badge we handled;
	 *         {@code false} to fall through to vanilla
	 */
	public static boolean pick(class_310 client) {
		// Reads the player, level and hit result once; any of them can be null while not in a
		// world, and then vanilla handles the click.
		class_746 player = client.field_1724;
		class_239 hit = client.field_1765;
		if (player == null || client.field_1687 == null || hit == null) {
			return false;
		}
		// Creative-only, like vanilla middle-click.
		if (!player.method_31549().field_7477) {
			return false;
		}

		if (hit instanceof class_3966 entityHit) {
			// Only a frame holding a badge with a design counts; a plain badge item in a frame
			// falls through to vanilla.
			if (entityHit.method_17782() instanceof class_1533 frame && isBadge(frame.method_6940())) {
				Services.PLATFORM.sendPayloadToServer(PickBadgePayload.entity(frame.method_5628()));
				return true;
			}
			return false;
		}

		if (!(hit instanceof class_3965 blockHit)) {
			return false;
		}
		// The block entity comes from the client level, so a board, stand or checker is recognised
		// from client-side data before anything is sent.
		class_2586 be = client.field_1687.method_8321(blockHit.method_17777());

		// Boards are checked first and decide alone, so a board never reaches the stand and
		// checker test below.
		if (be instanceof CorkboardBlockEntity board) {
			return pickOnBoard(client, board, blockHit);
		}

		// A badge shown on a stand or held in a checker is picked by the server
		// from the block position.
		boolean shownBadge =
				(be instanceof BadgeStandBlockEntity stand && isBadge(stand.badge()))
						|| (be instanceof BadgeCheckerBlockEntity checker && isBadge(checker.badge()));
		if (shownBadge) {
			Services.PLATFORM.sendPayloadToServer(
					PickBadgePayload.block(blockHit.method_17777(), blockHit.method_17784()));
			return true;
		}

		// Any other block, including a stand or checker without a designed badge, is left to
		// vanilla.
		return false;
	}

	/** Picks the pin under the crosshair, or nothing if it is not over one. */
	private static boolean pickOnBoard(class_310 client, CorkboardBlockEntity board, class_3965 hit) {
		// A null face means the hit point cannot be mapped onto the board's face, so nothing is
		// picked.
		class_241 face = CorkboardBlock.faceCoordinates(hit, board.facing());
		if (face == null) {
			return false;
		}
		// Face coordinates are in block units and are scaled by 16 to the pixel space the targets
		// use, so a hit at 0.5 becomes 8.
		Optional<CorkboardTargets.Target> target = CorkboardTargets.nearest(board, face.field_1343 * 16F,
				face.field_1342 * 16F);
		if (target.isEmpty() || target.get().pin() == null) {
			return false; // no pin under the crosshair: leave vanilla behaviour alone
		}

		CorkboardTargets.Target t = target.get();
		// Badges are picked by the server from the hit position; sheets and other pins are picked
		// locally from the client copy of the pin.
		switch (t.kind()) {
			case BADGE -> Services.PLATFORM.sendPayloadToServer(
					PickBadgePayload.block(hit.method_17777(), hit.method_17784()));
			// A pin without a sheet gives an empty stack, which pickLocally ignores, but the click
			// is still swallowed.
			case SHEET -> pickLocally(client, t.pinOrThrow().sheet().orElse(class_1799.field_8037));
			default -> pickLocally(client, t.pinOrThrow().stack());
		}
		// Once the crosshair is on a pin, swallow the click instead of letting
		// vanilla pick the board itself.
		return true;
	}

	/**
	 * Puts a single copy of the stack into the player's hand and reports it to
	 * the server as a creative item add.
	 */
	private static void pickLocally(class_310 client, class_1799 stack) {
		// Does nothing for an empty stack, or when the player or the interaction manager is
		// missing.
		if (stack.method_7960() || client.field_1724 == null || client.field_1761 == null) {
			return;
		}
		class_1661 inventory = client.field_1724.method_31548();
		// Picks a copy of count 1, so the pinned stack itself is not changed.
		inventory.method_7374(stack.method_46651(1));
		// Hotbar slots start at menu index 36.
		client.field_1761.method_2909(
				client.field_1724.method_5998(class_1268.field_5808), 36 + inventory.field_7545);
	}

	/**
	 * Requires both the badge item and a design component; a badge item without a design is
	 * treated as not a badge.
	 */
	private static boolean isBadge(class_1799 stack) {
		return stack.method_31574(ModItems.BADGE) && stack.method_57826(ModDataComponents.BADGE_DESIGN);
	}
}
