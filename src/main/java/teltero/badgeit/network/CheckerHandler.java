/*
 * Server side of typing a target name at a checker block. handle checks the name and the player's
 * access, then resolves the name to a UUID, which may finish later. apply then runs on the server
 * thread and checks access again. A probe only reports whether the name belongs to someone who
 * created a badge design. A confirm stores that target on the checker if it holds no badge.
 * PENDING is shared across threads and allows one lookup per player at a time.
 */
package teltero.badgeit.network;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import teltero.badgeit.badge.db.BadgeDesignDatabase;
import teltero.badgeit.block.checker.BadgeCheckerBlockEntity;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.platform.Services;

import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3312;
import net.minecraft.server.MinecraftServer;

public final class CheckerHandler {

	/**
	 * 1 to 16 letters, digits or underscores; any other name is dropped without a reply.
	 */
	private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_]{1,16}");
	/**
	 * Largest allowed distance in blocks to the block's center, compared as a square in mayUse.
	 */
	private static final double REACH = 8.0;
	/** One lookup per player at a time. */
	private static final Set<UUID> PENDING = ConcurrentHashMap.newKeySet();

	private CheckerHandler() {
	}

	public static void handle(class_3222 player, CheckerNamePayload payload) {
		// Disabled by config or a badly formed name: nothing is sent back.
		if (!BadgeItConfig.allowComparatorById() || !NAME.matcher(payload.name()).matches()) {
			return;
		}
		// add returns false while an earlier lookup for this player is still running, so repeat
		// requests are ignored until it ends.
		if (!mayUse(player, payload) || !PENDING.add(player.method_5667())) {
			return;
		}

		MinecraftServer server = player.field_13995;
		// Using the server as executor runs apply on the server thread, and whenComplete frees the
		// player's place even when the lookup or apply throws.
		resolve(server, payload.name())
				.thenAcceptAsync(id -> apply(player, payload, id), server)
				.whenComplete((v, error) -> PENDING.remove(player.method_5667()));
	}

	private static void apply(class_3222 player, CheckerNamePayload payload, Optional<UUID> id) {
		// Access is checked again because the player may have moved, been removed or lost the
		// block while the lookup ran.
		if (player.method_31481() || !mayUse(player, payload)) {
			return;
		}
		MinecraftServer server = player.field_13995;
		// keep only ids that have created at least one badge design
		Optional<UUID> found = id.filter(uuid -> !BadgeDesignDatabase.get(server).createdBy(uuid).isEmpty());

		if (!payload.confirm()) {
			Services.PLATFORM.sendPayloadToPlayer(player, new CheckerResultPayload(payload.name(), found.isPresent()));
			return;
		}

		// mayUse has just confirmed a checker block entity at this position on this thread.
		BadgeCheckerBlockEntity checker = (BadgeCheckerBlockEntity) player.method_37908()
				.method_8321(payload.pos());
		// Only an empty checker takes a new target, and only when the name resolved to a creator.
		if (found.isPresent() && checker != null && checker.badge().method_7960()) {
			checker.setTarget(payload.name(), found.get(), server);
		}
	}

	private static boolean mayUse(class_3222 player, CheckerNamePayload payload) {
		// Besides mayConfigure, the squared distance must be at most 64; e.g. 7 blocks gives 49
		// and passes, 9 blocks gives 81 and fails.
		return player.method_37908().method_8321(payload.pos()) instanceof BadgeCheckerBlockEntity checker
				&& checker.mayConfigure(player)
				&& player.method_19538().method_1025(class_243.method_24953(payload.pos())) <= REACH * REACH;
	}

	private static CompletableFuture<Optional<UUID>> resolve(MinecraftServer server, String name) {
		// An online player resolves at once, without the profile cache.
		class_3222 online = server.method_3760().method_14566(name);
		if (online != null) {
			return CompletableFuture.completedFuture(Optional.of(online.method_5667()));
		}
		// offline players are looked up in the server's profile cache; a found id still has to pass
		// the creator check
		class_3312 cache = server.method_3793();
		if (cache == null) {
			return CompletableFuture.completedFuture(Optional.empty());
		}
		// A profile that is not found maps to an empty Optional.
		return cache.method_37156(name).thenApply(profile -> profile.map(GameProfile::getId));
	}
}
