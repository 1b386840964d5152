// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record codec from fields (MapCodec + getter) and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Holds the fields read for an object O (each with its getter) and how to build F from their values. */
@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {

    private record Field<O>(Function<O, ?> getter, MapCodec<Object> codec) {
    }

    private final List<Field<O>> fields;
    private final Function<Object[], F> build;

    private RecordCodecBuilder(List<Field<O>> fields, Function<Object[], F> build) {
        this.fields = fields;
        this.build = build;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(List.of(new Field<>(getter, (MapCodec<Object>) codec)), values -> (F) values[0]);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                List<DataResult<Object>> values = new ArrayList<>();
                record.fields.forEach(field -> values.add(field.codec().decode(ops, input)));
                return DataResult.collect(values, false).map(list -> record.build.apply(list.toArray()));
            }

            public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops, Map<String, T> out) {
                List<DataResult<Map<String, T>>> written = new ArrayList<>();
                record.fields.forEach(field -> written.add(field.codec().encode(field.getter().apply(value), ops, out)));
                return DataResult.collect(written, false).map(list -> out);
            }
        };
    }

    /** Marks the kind of RecordCodecBuilder steps for one object type. */
    public static final class Mu<O> {
    }

    /**
     * Unlike DataFixerUpper's Instance, this one has no point or stable for constant values, so
     * every value a record gets comes from one of its fields.
     */
    public static final class Instance<O> implements Applicative<Mu<O>> {
        /** Concatenates the parts' fields; each part builds its value from its own slice. */
        public <R> App<Mu<O>, R> combine(List<App<Mu<O>, ?>> parts, Function<Object[], R> function) {
            List<Field<O>> fields = new ArrayList<>();
            parts.forEach(part -> fields.addAll(((RecordCodecBuilder<O, ?>) part).fields));
            return new RecordCodecBuilder<>(fields, values -> {
                Object[] args = new Object[parts.size()];
                int from = 0;
                for (int i = 0; i < args.length; i++) {
                    RecordCodecBuilder<O, ?> part = (RecordCodecBuilder<O, ?>) parts.get(i);
                    args[i] = part.build.apply(Arrays.copyOfRange(values, from, from += part.fields.size()));
                }
                return function.apply(args);
            });
        }

        /**
         * Only these arities exist here (one to eight, twelve and thirteen), while
         * DataFixerUpper's group takes any count from one to sixteen.
         */
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5> Products.P5<Mu<O>, T1, T2, T3, T4, T5> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }

        public <T1, T2, T3, T4, T5, T6> Products.P6<Mu<O>, T1, T2, T3, T4, T5, T6> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6) {
            return new Products.P6<>(t1, t2, t3, t4, t5, t6);
        }

        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<Mu<O>, T1, T2, T3, T4, T5, T6, T7> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7) {
            return new Products.P7<>(t1, t2, t3, t4, t5, t6, t7);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8) {
            return new Products.P8<>(t1, t2, t3, t4, t5, t6, t7, t8);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> Products.P12<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9, App<Mu<O>, T10> t10, App<Mu<O>, T11> t11, App<Mu<O>, T12> t12) {
            return new Products.P12<>(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> Products.P13<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9, App<Mu<O>, T10> t10, App<Mu<O>, T11> t11, App<Mu<O>, T12> t12, App<Mu<O>, T13> t13) {
            return new Products.P13<>(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13);
        }
    }
}
