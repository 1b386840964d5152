/*
 * Client request that names a checker block position and a typed name. confirm is false for a
 * probe and true to apply the name. CheckerHandler answers a probe with CheckerResultPayload and
 * applies a confirm to the block without a reply. Fields go on the wire as position, then string,
 * then boolean, under the badgeit:checker_name id.
 */
package teltero.badgeit.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Probe or apply a typed target name at a checker block.
 */
public record CheckerNamePayload(class_2338 pos, String name, boolean confirm) implements class_8710 {

	public static final class_8710.class_9154<CheckerNamePayload> TYPE =
			new class_8710.class_9154(class_2960.method_60655("badgeit", "checker_name"));
	public static final class_9139<ByteBuf, CheckerNamePayload> STREAM_CODEC = class_9139.method_56436(
			class_2338.field_48404, CheckerNamePayload::pos,
			class_9135.field_48554, CheckerNamePayload::name,
			class_9135.field_48547, CheckerNamePayload::confirm,
			CheckerNamePayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
