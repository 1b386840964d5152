/*
 * Bundles a bag's page count, its locked slot and an optional dye color, with a stream codec that
 * writes the three fields in declaration order.
 */
package teltero.badgeit.item.bag;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.class_1767;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BagOpenData(int pages, int lockedSlot, Optional<class_1767> color) {

	public static final class_9139<ByteBuf, BagOpenData> STREAM_CODEC = class_9139.method_56436(
			class_9135.field_48550, BagOpenData::pages,
			class_9135.field_49675, BagOpenData::lockedSlot,
			class_9135.method_56382(class_1767.field_49259), BagOpenData::color,
			BagOpenData::new
	);
}
