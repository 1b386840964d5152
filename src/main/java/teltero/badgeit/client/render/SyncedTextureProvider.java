/*
 * Keeps badge texture bytes that arrive in a series of BadgeTexturesPayload packets and serves
 * decoded images from them. Ids the server did not send fall back to ResourcePackTextureProvider.
 * Payloads must arrive in order: index 0 starts a batch, and the payload flagged last publishes
 * it. Images are decoded lazily on the first get and cached until the next complete batch or until
 * clear closes them.
 */
package teltero.badgeit.client.render;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.network.BadgeTexturesPayload;

import net.minecraft.class_1011;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public final class SyncedTextureProvider implements BadgeTextureProvider {

	public static final SyncedTextureProvider INSTANCE = new SyncedTextureProvider();

	/**
	 * pending collects the batch in progress. files holds the last complete batch as an immutable
	 * copy, so get never sees a half-received set.
	 */
	private final Map<class_2960, byte[]> pending = new HashMap<>();
	private Map<class_2960, byte[]> files = Map.of();
	private final Map<class_2960, Optional<class_1011>> decoded = new HashMap<>();

	private SyncedTextureProvider() {
	}

	public void receive(BadgeTexturesPayload payload) {
		// Index 0 restarts the batch and drops anything left over from an unfinished one.
		if (payload.index() == 0) {
			this.pending.clear();
		}
		for (BadgeTexturesPayload.Entry entry : payload.entries()) {
			this.pending.put(entry.id(), entry.bytes());
		}
		if (payload.isLast()) {
			// Cached images are closed before files is replaced, because they were decoded from
			// the old bytes.
			closeDecoded();
			this.files = Map.copyOf(this.pending);
			this.pending.clear();
			BadgeIt.LOGGER.debug("Received {} datapack textures", this.files.size());
		}
	}

	@Override
	public @Nullable class_1011 get(class_2960 texture) {
		byte[] bytes = this.files.get(texture);
		if (bytes == null) {
			return ResourcePackTextureProvider.INSTANCE.get(texture);
		}
		// Results are cached per id, including an empty result for a failed decode, so bad bytes
		// are not retried on each call. An undecodable synced texture returns null and does not
		// fall back to the resource pack.
		return this.decoded.computeIfAbsent(texture, id -> decode(id, bytes)).orElse(null);
	}

	private static Optional<class_1011> decode(class_2960 texture, byte[] bytes) {
		try (ByteArrayInputStream stream = new ByteArrayInputStream(bytes)) {
			return Optional.of(class_1011.method_4309(stream));
		} catch (IOException e) {
			BadgeIt.LOGGER.warn("Datapack texture {} could not be decoded: {}", texture, e.getMessage());
			return Optional.empty();
		}
	}

	public void clear() {
		closeDecoded();
		this.files = Map.of();
		this.pending.clear();
	}

	private void closeDecoded() {
		this.decoded.values().forEach(image -> image.ifPresent(class_1011::close));
		this.decoded.clear();
	}
}
