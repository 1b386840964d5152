/*
 * Reply to a probe that repeats the typed name along with whether it resolved to a badge creator,
 * so the client can match the answer to its request. It is encoded as the name, then the flag,
 * under the badgeit:checker_result id.
 */
package teltero.badgeit.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Tells the client whether a probed name was found. */
public record CheckerResultPayload(String name, boolean found) implements class_8710 {

	public static final class_8710.class_9154<CheckerResultPayload> TYPE =
			new class_8710.class_9154(class_2960.method_60655("badgeit", "checker_result"));
	public static final class_9139<ByteBuf, CheckerResultPayload> STREAM_CODEC = class_9139.method_56435(
			class_9135.field_48554, CheckerResultPayload::name,
			class_9135.field_48547, CheckerResultPayload::found,
			CheckerResultPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
