// Stand-in for Minecraft 1.21.1's MapDecoration (class_20): a marker on a map (type id, position, rotation, optional name).
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.util.Optional;

public record class_20(class_2960 type, byte x, byte z, byte rotation, Optional<class_2561> name) {
    /** Sent as type id, x, z, rotation and the name's JSON when present. */
    public static final class_9139<ByteBuf, class_20> PACKET_CODEC = class_9139.method_56437((buf, decoration) -> {
        class_9135.field_48554.encode(buf, decoration.type().toString());
        buf.writeByte(decoration.x());
        buf.writeByte(decoration.z());
        buf.writeByte(decoration.rotation());
        class_9135.field_48547.encode(buf, decoration.name().isPresent());
        decoration.name().ifPresent(text -> class_9135.field_48554.encode(buf, class_2561.class_2562.method_10867(text, null)));
    }, buf -> new class_20(class_2960.method_60654(class_9135.field_48554.decode(buf)), buf.readByte(), buf.readByte(), buf.readByte(),
            class_9135.field_48547.decode(buf) ? Optional.of(class_2561.class_2562.method_10877(class_9135.field_48554.decode(buf), null)) : Optional.empty()));
}
