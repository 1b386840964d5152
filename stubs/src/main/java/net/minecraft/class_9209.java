// Stand-in for Minecraft 1.21.1's MapIdComponent (class_9209): a map's number, saved as an int.
package net.minecraft;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;

public record class_9209(int comp_2315) {
    public static final Codec<class_9209> field_49039 = Codec.INT.xmap(class_9209::new, class_9209::comp_2315);
    public static final class_9139<ByteBuf, class_9209> field_49040 = class_9139.method_56437(
            (buf, id) -> class_9135.field_48550.encode(buf, id.comp_2315()), buf -> new class_9209(class_9135.field_48550.decode(buf)));

    /** asString: the key its map state is saved under. */
    public String method_56942() {
        return "map_" + comp_2315;
    }
}
