package teltero.badgeit.client;

import teltero.badgeit.client.render.BadgeTextureCache;
import teltero.badgeit.client.render.PartIconCache;
import teltero.badgeit.network.BadgeRegistrySync;
import teltero.badgeit.network.BadgeRegistrySyncPayload;

/**
 * Client-side landing spot for a {@link BadgeRegistrySyncPayload}. Applies the
 * server's registry and style costs on the client and clears the per-item
 * texture caches.
 */
public final class ClientRegistrySync {

	private ClientRegistrySync() {
	}

	/**
	 * Runs the registry apply before the cache flush, so anything re-rendered after the flush is
	 * built from the synced palettes and costs.
	 */
	public static void apply(BadgeRegistrySyncPayload payload) {
		BadgeRegistrySync.applyOnClient(payload.registry(), payload.styleCosts());
		// The synced registry may carry different material palettes: flush the
		// per-item caches so the next frame recolours against the synced data.
		BadgeTextureCache.clear();
		PartIconCache.clear();
	}
}
