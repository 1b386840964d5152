/*
 * Encodes the optional starting design, the hold time in seconds, the maximum edition size and the
 * disabled content, in that order, with a plain byte-buffer codec. The design codec is wrapped as
 * optional, so an absent design goes through the optional form.
 */
package teltero.badgeit.network;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.registry.DisabledContent;

import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Data sent along when the badge station screen opens. */
public record BadgeStationOpenData(Optional<BadgeDesign> initial, int holdSeconds, int maxEditionSize,
								   DisabledContent disabled) {

	public static final class_9139<ByteBuf, BadgeStationOpenData> STREAM_CODEC = class_9139.method_56905(
			BadgeDesign.STREAM_CODEC.method_56433(class_9135::method_56382), BadgeStationOpenData::initial,
			class_9135.field_48550, BadgeStationOpenData::holdSeconds,
			class_9135.field_48550, BadgeStationOpenData::maxEditionSize,
			DisabledContent.STREAM_CODEC, BadgeStationOpenData::disabled,
			BadgeStationOpenData::new
	);
}
