// Stand-in for Minecraft 1.21.1's PacketCodec (class_9139): an encoder and decoder pair over a buffer, with the combinators the mod uses.
package net.minecraft;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {

    /** ofStatic: a codec from an encoder and a decoder. */
    static <B, V> class_9139<B, V> method_56437(class_9142<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return decoder.decode(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.encode(buf, value);
            }
        };
    }

    /** unit: writes nothing, reads back the given value; refuses to encode any other value. */
    static <B, V> class_9139<B, V> method_56431(V expected) {
        return method_56437((buf, value) -> {
            if (!Objects.equals(expected, value)) {
                throw new IllegalStateException("Can't encode '" + value + "', expected '" + expected + "'");
            }
        }, buf -> expected);
    }

    /** xmap: a codec of another value, converted to and from this codec's value. */
    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return method_56437((buf, value) -> encode(buf, from.apply(value)), buf -> to.apply(decode(buf)));
    }

    /** collect: hands this codec to a function that builds a codec of another value (optional, list...). */
    default <O> class_9139<B, O> method_56433(class_9140<B, V, O> function) {
        return function.apply(this);
    }

    /** tuple of two fields, written in order. */
    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2, BiFunction<T1, T2, C> to) {
        return method_56437((buf, value) -> {
            codec1.encode(buf, from1.apply(value));
            codec2.encode(buf, from2.apply(value));
        }, buf -> {
            T1 v1 = codec1.decode(buf);
            return to.apply(v1, codec2.decode(buf));
        });
    }

    /** tuple of three fields, written in order. */
    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2, class_9139<? super B, T3> codec3, Function<C, T3> from3,
            Function3<T1, T2, T3, C> to) {
        return method_56437((buf, value) -> {
            codec1.encode(buf, from1.apply(value));
            codec2.encode(buf, from2.apply(value));
            codec3.encode(buf, from3.apply(value));
        }, buf -> {
            T1 v1 = codec1.decode(buf);
            T2 v2 = codec2.decode(buf);
            return to.apply(v1, v2, codec3.decode(buf));
        });
    }

    /** tuple of four fields, written in order. */
    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2, class_9139<? super B, T3> codec3, Function<C, T3> from3,
            class_9139<? super B, T4> codec4, Function<C, T4> from4, Function4<T1, T2, T3, T4, C> to) {
        return method_56437((buf, value) -> {
            codec1.encode(buf, from1.apply(value));
            codec2.encode(buf, from2.apply(value));
            codec3.encode(buf, from3.apply(value));
            codec4.encode(buf, from4.apply(value));
        }, buf -> {
            T1 v1 = codec1.decode(buf);
            T2 v2 = codec2.decode(buf);
            T3 v3 = codec3.decode(buf);
            return to.apply(v1, v2, v3, codec4.decode(buf));
        });
    }

    /** tuple of five fields, written in order. */
    static <B, C, T1, T2, T3, T4, T5> class_9139<B, C> method_56906(class_9139<? super B, T1> codec1, Function<C, T1> from1,
            class_9139<? super B, T2> codec2, Function<C, T2> from2, class_9139<? super B, T3> codec3, Function<C, T3> from3,
            class_9139<? super B, T4> codec4, Function<C, T4> from4, class_9139<? super B, T5> codec5, Function<C, T5> from5,
            Function5<T1, T2, T3, T4, T5, C> to) {
        return method_56437((buf, value) -> {
            codec1.encode(buf, from1.apply(value));
            codec2.encode(buf, from2.apply(value));
            codec3.encode(buf, from3.apply(value));
            codec4.encode(buf, from4.apply(value));
            codec5.encode(buf, from5.apply(value));
        }, buf -> {
            T1 v1 = codec1.decode(buf);
            T2 v2 = codec2.decode(buf);
            T3 v3 = codec3.decode(buf);
            T4 v4 = codec4.decode(buf);
            return to.apply(v1, v2, v3, v4, codec5.decode(buf));
        });
    }

    // PacketCodec.ResultFunction: turns a codec of S into a codec of T.
    @FunctionalInterface
    public interface class_9140<B, S, T> {
        class_9139<B, T> apply(class_9139<B, S> codec);
    }
}
