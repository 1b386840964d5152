package teltero.badgeit.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import teltero.badgeit.badge.cost.StyleCosts;
import teltero.badgeit.badge.registry.BadgeLayerResolver;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.badge.registry.BadgeRegistry;
import teltero.badgeit.badge.registry.BadgeTexturePack;
import teltero.badgeit.platform.Services;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Sends textures first, then the definitions that reference them. */
public final class BadgeRegistrySync {

	private BadgeRegistrySync() {
	}

	public static void sendTo(class_3222 player) {
		// Every texture batch is sent before the registry payload, in index order.
		for (BadgeTexturesPayload batch : batches(BadgeRegistries.serverTextures())) {
			Services.PLATFORM.sendPayloadToPlayer(player, batch);
		}
		Services.PLATFORM.sendPayloadToPlayer(player,
				new BadgeRegistrySyncPayload(BadgeRegistries.server(), StyleCosts.fromConfig()));
	}

	/** Splits the pack into batches of up to BATCH_BYTES; a single larger file gets a batch of its own. */
	static List<BadgeTexturesPayload> batches(BadgeTexturePack pack) {
		List<List<BadgeTexturesPayload.Entry>> groups = new ArrayList<>();
		List<BadgeTexturesPayload.Entry> current = new ArrayList<>();
		int currentBytes = 0;
		for (Map.Entry<class_2960, byte[]> file : pack.files().entrySet()) {
			int size = file.getValue().length;
			// The non-empty check lets an oversized file open its own batch without leaving an
			// empty one behind. With 512 KiB batches, files of 300, 300 and 600 KiB give three
			// batches.
			if (!current.isEmpty() && currentBytes + size > BadgeTexturesPayload.BATCH_BYTES) {
				groups.add(current);
				current = new ArrayList<>();
				currentBytes = 0;
			}
			current.add(new BadgeTexturesPayload.Entry(file.getKey(), file.getValue()));
			currentBytes += size;
		}
		// the unconditional add also guarantees at least one (possibly empty) batch
		groups.add(current);

		List<BadgeTexturesPayload> out = new ArrayList<>(groups.size());
		for (int i = 0; i < groups.size(); i++) {
			// Each batch carries its index and the shared total so the client can see the last
			// one. An empty pack still sends index 0 of 1.
			out.add(new BadgeTexturesPayload(i, groups.size(), groups.get(i)));
		}
		return out;
	}

	/**
	 * Replaces both the client registry and the client style costs.
	 */
	public static void applyOnClient(BadgeRegistry registry, StyleCosts styleCosts) {
		BadgeRegistries.setClient(registry);
		BadgeRegistries.setClientStyleCosts(styleCosts);
		// warn again about missing layers under the new registry
		BadgeLayerResolver.resetWarnings();
	}
}
