// Stand-in for Minecraft 1.21.1's BlockPos (class_2338): a block position.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;
import java.util.List;

public class class_2338 extends class_2382 {

    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    /**
     * Encodes as a list of three ints; Minecraft's codec uses an int stream, which NBT stores as
     * an int array.
     */
    public static final Codec<class_2338> field_25064 = Codec.INT.listOf().comapFlatMap(
            list -> list.size() == 3 ? DataResult.success(new class_2338(list.get(0), list.get(1), list.get(2)))
                    : DataResult.error(() -> "Block position needs 3 ints: " + list),
            pos -> List.of(pos.method_10263(), pos.method_10264(), pos.method_10260()));
    /**
     * Sends three ints, where Minecraft sends the position packed into one long.
     */
    public static final class_9139<ByteBuf, class_2338> field_48404 = class_9139.method_56436(
            class_9135.field_49675, class_2338::method_10263,
            class_9135.field_49675, class_2338::method_10264,
            class_9135.field_49675, class_2338::method_10260, class_2338::new);

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49638(class_2374 pos) {
        return new class_2338((int) Math.floor(pos.method_10216()), (int) Math.floor(pos.method_10214()), (int) Math.floor(pos.method_10215()));
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.method_10148(), direction.method_10164(), direction.method_10165());
    }

    public class_2338 method_10059(class_2382 other) {
        return method_10069(-other.method_10263(), -other.method_10264(), -other.method_10260());
    }

    public class_2338 method_10062() {
        return this;
    }
}
