package teltero.badgeit.badge.registry;

import java.util.Optional;

import teltero.badgeit.badge.cost.StyleCosts;

import net.minecraft.class_2960;

/**
 * Holds the immutable {@link BadgeRegistry} snapshots the rest of the mod reads from: the
 * server copy loaded from the datapacks and the client copy.
 */
public final class BadgeRegistries {

	/**
	 * Volatile fields let a whole snapshot be swapped in by one thread and read by others without
	 * locking. Each field is replaced on its own, so two of them are not updated together.
	 */
	private static volatile BadgeRegistry server = BadgeRegistry.EMPTY;
	private static volatile BadgeRegistry client = BadgeRegistry.EMPTY;
	private static volatile BadgeTexturePack serverTextures = BadgeTexturePack.EMPTY;
	/** Style costs known on the client. */
	private static volatile StyleCosts clientStyleCosts = StyleCosts.NONE;

	private BadgeRegistries() {
	}

	/** The datapack copy. Empty before the first load. */
	public static BadgeRegistry server() {
		return server;
	}

	/** The client copy. Empty until one is set. */
	public static BadgeRegistry client() {
		return client;
	}

	public static void setServer(BadgeRegistry registry) {
		server = registry;
	}

	public static void setClient(BadgeRegistry registry) {
		client = registry;
	}

	/** The datapack texture pack. */
	public static BadgeTexturePack serverTextures() {
		return serverTextures;
	}

	public static StyleCosts clientStyleCosts() {
		return clientStyleCosts;
	}

	public static void setClientStyleCosts(StyleCosts costs) {
		clientStyleCosts = costs;
	}

	public static void setServerTextures(BadgeTexturePack pack) {
		serverTextures = pack;
	}

	/** A data badge by id, looked up in the client copy first, then in the server copy. */
	public static Optional<DataBadgeDefinition> anyDataBadge(class_2960 id) {
		// The client copy wins when both hold the same id.
		return client.dataBadge(id).or(() -> server.dataBadge(id));
	}
}
