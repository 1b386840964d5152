/*
 * Network message holding one slice of the texture pack: its batch index, the batch count, and
 * entries pairing each id with its bytes. Each entry's byte array is limited to
 * PngHeader.MAX_FILE_BYTES by its codec.
 */
package teltero.badgeit.network;

import io.netty.buffer.ByteBuf;

import java.util.List;

import teltero.badgeit.badge.registry.PngHeader;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * One batch of badge textures. Batches sent together carry the same {@code total};
 * {@link #isLast()} marks the final one.
 */
public record BadgeTexturesPayload(int index, int total, List<Entry> entries) implements class_8710 {

	/** Target upper bound of texture bytes per batch. */
	public static final int BATCH_BYTES = 512 * 1024;

	public static final class_8710.class_9154<BadgeTexturesPayload> TYPE =
			new class_8710.class_9154(class_2960.method_60655("badgeit", "textures_sync"));
	public static final class_9139<class_9129, BadgeTexturesPayload> STREAM_CODEC = class_9139.method_56436(
			class_9135.field_48550, BadgeTexturesPayload::index,
			class_9135.field_48550, BadgeTexturesPayload::total,
			Entry.STREAM_CODEC.method_56433(class_9135.method_56363()), BadgeTexturesPayload::entries,
			BadgeTexturesPayload::new);

	/**
	 * List.copyOf makes the entries immutable, so later changes to the caller's list do not reach
	 * this payload, and null elements throw.
	 */
	public BadgeTexturesPayload {
		entries = List.copyOf(entries);
	}

	public boolean isLast() {
		// With total 3 the indices are 0, 1 and 2, and only 2 counts as last; a total of 0 never
		// produces a last batch.
		return index == total - 1;
	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}

	public record Entry(class_2960 id, byte[] bytes) {
		public static final class_9139<ByteBuf, Entry> STREAM_CODEC = class_9139.method_56435(
				class_2960.field_48267, Entry::id,
				class_9135.method_56895(PngHeader.MAX_FILE_BYTES), Entry::bytes,
				Entry::new);
	}
}
