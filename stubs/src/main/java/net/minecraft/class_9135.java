// Stand-in for Minecraft 1.21.1's PacketCodecs (class_9135): the basic packet codecs (var-ints, strings, optionals, lists...) over a netty ByteBuf.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public interface class_9135 {
    /** BOOL: one byte, 0 or 1. */
    class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    /** VAR_INT: 7 bits a byte, high bit set while more bytes follow (at most 5). */
    class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437(class_9135::writeVarInt, class_9135::readVarInt);
    /** INTEGER: four bytes, big-endian. */
    class_9139<ByteBuf, Integer> field_49675 = class_9139.method_56437(ByteBuf::writeInt, ByteBuf::readInt);
    /** STRING: UTF-8 string of at most 32767 characters. */
    class_9139<ByteBuf, String> field_48554 = method_56364(32767);

    /** string(maxLength): var-int byte count then UTF-8 bytes; longer strings fail to encode and decode. */
    static class_9139<ByteBuf, String> method_56364(int maxLength) {
        return class_9139.method_56437((buf, value) -> {
            if (value.length() > maxLength) {
                throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
            }
            writeBytes(buf, value.getBytes(StandardCharsets.UTF_8), maxLength * 3);
        }, buf -> {
            String value = new String(readBytes(buf, maxLength * 3), StandardCharsets.UTF_8);
            if (value.length() > maxLength) {
                throw new IllegalStateException("The received string is longer than allowed (" + value.length() + " > " + maxLength + ")");
            }
            return value;
        });
    }

    /** byteArray(maxLength): var-int length then the bytes; longer arrays fail to encode and decode. */
    static class_9139<ByteBuf, byte[]> method_56895(int maxLength) {
        return class_9139.method_56437((buf, value) -> writeBytes(buf, value, maxLength), buf -> readBytes(buf, maxLength));
    }

    /** codec(Codec): the value encoded through the DFU codec as JSON, sent as length-prefixed UTF-8 text. */
    static <T> class_9139<ByteBuf, T> method_56368(Codec<T> codec) {
        // Minecraft sends such values as NBT, but this stub sends JSON text, so its bytes do not
        // match the game's.
        return class_9139.method_56437((buf, value) -> {
            JsonElement json = codec.encodeStart(JsonOps.INSTANCE, value)
                    .getOrThrow(message -> new IllegalArgumentException("Failed to encode " + value + ": " + message));
            writeBytes(buf, json.toString().getBytes(StandardCharsets.UTF_8), Integer.MAX_VALUE);
        }, buf -> {
            JsonElement json = JsonParser.parseString(new String(readBytes(buf, Integer.MAX_VALUE), StandardCharsets.UTF_8));
            return codec.parse(JsonOps.INSTANCE, json)
                    .getOrThrow(message -> new IllegalStateException("Failed to decode " + json + ": " + message));
        });
    }

    /** optional: a boolean for presence, then the value if present. */
    static <B extends ByteBuf, V> class_9139<B, Optional<V>> method_56382(class_9139<B, V> codec) {
        return class_9139.method_56437((buf, value) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    /** indexed: a value sent as the var-int index the two functions map it to and from. */
    static <T> class_9139<ByteBuf, T> method_56375(IntFunction<T> fromIndex, ToIntFunction<T> toIndex) {
        return class_9139.method_56437((buf, value) -> writeVarInt(buf, toIndex.applyAsInt(value)), buf -> fromIndex.apply(readVarInt(buf)));
    }

    /** toCollection: var-int size then each element, read into a collection from the factory. */
    static <B extends ByteBuf, V, C extends Collection<V>> class_9139.class_9140<B, V, C> method_56374(IntFunction<C> factory) {
        return codec -> collection(factory, codec, Integer.MAX_VALUE);
    }

    /** toList: as toCollection, into an ArrayList. */
    static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return codec -> collection(ArrayList::new, codec, Integer.MAX_VALUE);
    }

    /** toList(maxLength): as toList, refusing more than maxLength elements. */
    static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_58000(int maxLength) {
        return codec -> collection(ArrayList::new, codec, maxLength);
    }

    private static <B extends ByteBuf, V, C extends Collection<V>> class_9139<B, C> collection(IntFunction<C> factory, class_9139<? super B, V> codec, int maxSize) {
        return class_9139.method_56437((buf, values) -> {
            checkSize(values.size(), maxSize);
            writeVarInt(buf, values.size());
            values.forEach(v -> codec.encode(buf, v));
        }, buf -> {
            int size = checkSize(readVarInt(buf), maxSize);
            C values = factory.apply(Math.min(size, 65536));
            for (int i = 0; i < size; i++) {
                values.add(codec.decode(buf));
            }
            return values;
        });
    }

    /**
     * Here and in the string and byte array checks, Minecraft throws netty's DecoderException on
     * read and EncoderException on write. This stub throws IllegalStateException and
     * IllegalArgumentException instead.
     */
    private static int checkSize(int size, int maxSize) {
        if (size < 0 || size > maxSize) {
            throw new IllegalStateException(size + " elements exceeded max size of: " + maxSize);
        }
        return size;
    }

    private static void writeBytes(ByteBuf buf, byte[] bytes, int maxLength) {
        if (bytes.length > maxLength) {
            throw new IllegalArgumentException("ByteArray with size " + bytes.length + " is bigger than allowed " + maxLength);
        }
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    private static byte[] readBytes(ByteBuf buf, int maxLength) {
        int length = readVarInt(buf);
        if (length < 0 || length > maxLength || length > buf.readableBytes()) {
            throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxLength
                    + " or than the " + buf.readableBytes() + " readable bytes");
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return bytes;
    }

    private static ByteBuf writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }
}
