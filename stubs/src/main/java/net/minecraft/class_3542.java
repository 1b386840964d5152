// Stand-in for Minecraft 1.21.1's StringIdentifiable (class_3542): a value with a serialized name, and the enum codec by that name.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public interface class_3542 {

    /** asString */
    String method_15434();

    /** createCodec */
    static <E extends Enum<E> & class_3542> class_7292<E> method_28140(Supplier<E[]> values) {
        return new class_7292<>(values.get());
    }

    // StringIdentifiable.EnumCodec: reads and writes a constant as its name.
    class class_7292<E extends Enum<E> & class_3542> implements Codec<E> {

        private final Codec<E> codec;

        class_7292(E[] values) {
            Map<String, E> byName = Arrays.stream(values).collect(Collectors.toMap(class_3542::method_15434, Function.identity()));
            // Only names decode here; the game's codec also reads and writes ordinals where the
            // ops are compressed.
            codec = Codec.STRING.comapFlatMap(name -> byName.containsKey(name) ? DataResult.success(byName.get(name))
                    : DataResult.error(() -> "Unknown element name: " + name), class_3542::method_15434);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) {
            return codec.encodeStart(ops, input);
        }

        @Override
        public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
            return codec.parse(ops, input);
        }
    }
}
