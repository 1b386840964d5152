// Stand-in for Minecraft 1.21.1's Uuids (class_4844): UUID codecs (four ints, two longs on the wire) and the int-array form.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.UUID;

public final class class_4844 {

    /** INT_STREAM_CODEC: a list of four ints */
    public static final Codec<UUID> field_25122 = Codec.INT.listOf().comapFlatMap(
            ints -> ints.size() == 4 ? DataResult.success(method_26276(ints.stream().mapToInt(Integer::intValue).toArray()))
                    : DataResult.error(() -> "Invalid UUID: expected 4 ints, got " + ints),
            uuid -> Arrays.stream(method_26275(uuid)).boxed().toList());

    /** PACKET_CODEC: most then least significant long */
    public static final class_9139<ByteBuf, UUID> field_48453 = class_9139.method_56437(
            (buf, uuid) -> buf.writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits()),
            buf -> new UUID(buf.readLong(), buf.readLong()));

    private class_4844() {
    }

    /** toIntArray */
    public static int[] method_26275(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    /** toUuid */
    public static UUID method_26276(int[] ints) {
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }
}
