// Stand-in for DataFixerUpper's Codec: encodes and decodes values through any DynamicOps, with the combinators the mod uses.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Codec<A> extends Encoder<A>, Decoder<A> {

    /**
     * Written through createNumeric here, whereas DataFixerUpper's INT and LONG write with
     * createInt and createLong, so a format that keeps number kinds apart may store a different
     * kind.
     */
    Codec<Integer> INT = primitive(DynamicOps::createNumeric, (ops, in) -> ops.getNumberValue(in).map(Number::intValue));
    Codec<Long> LONG = primitive(DynamicOps::createNumeric, (ops, in) -> ops.getNumberValue(in).map(Number::longValue));
    Codec<Boolean> BOOL = primitive(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    Codec<String> STRING = primitive(DynamicOps::createString, DynamicOps::getStringValue);

    /** The ops are used untyped here: each primitive only calls ops methods, whatever the format. */
    @SuppressWarnings("unchecked")
    private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, A, Object> encode,
                                          BiFunction<DynamicOps<Object>, Object, DataResult<A>> decode) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return DataResult.success((T) encode.apply((DynamicOps<Object>) ops, input));
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return decode.apply((DynamicOps<Object>) ops, input);
            }
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    /** Encodes with the primary codec; decodes with the primary, else the alternative. */
    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return primary.encodeStart(ops, input);
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                DataResult<A> first = primary.parse(ops, input);
                if (first.isSuccess()) {
                    return first;
                }
                DataResult<A> second = alternative.parse(ops, input).map(a -> a);
                // A failed attempt's partial result is dropped in this stub; DataFixerUpper's
                // either-based alternative returns the first, then the second, partial result
                // before giving this combined error.
                return second.isSuccess() ? second : DataResult.error(() -> "Failed to parse either. First: "
                        + first.error().get().message() + "; Second: " + second.error().get().message());
            }
        };
    }

    /** A map with string-like keys (the key codec must encode to a string). */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                List<DataResult<Map.Entry<String, T>>> entries = new ArrayList<>();
                input.forEach((key, value) -> entries.add(keyCodec.encodeStart(ops, key).flatMap(ops::getStringValue)
                        .flatMap(k -> valueCodec.encodeStart(ops, value).map(v -> Map.entry(k, v)))));
                return DataResult.collect(entries, true).map(list -> {
                    Map<String, T> map = new LinkedHashMap<>();
                    list.forEach(e -> map.put(e.getKey(), e.getValue()));
                    return ops.createMap(map);
                });
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    List<DataResult<Map.Entry<K, V>>> entries = new ArrayList<>();
                    // Each key is rebuilt with createString before the key codec sees it;
                    // DataFixerUpper gives the key codec the format's own key value.
                    map.forEach((key, value) -> entries.add(keyCodec.parse(ops, ops.createString(key))
                            .flatMap(k -> valueCodec.parse(ops, value).map(v -> Map.entry(k, v)))));
                    return DataResult.collect(entries, true).map(list -> {
                        Map<K, V> out = new LinkedHashMap<>();
                        list.forEach(e -> out.put(e.getKey(), e.getValue()));
                        return Map.copyOf(out);
                    });
                });
            }
        };
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<S>> to,
                                  Function<? super S, ? extends DataResult<A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return from.apply(input).flatMap(a -> self.encodeStart(ops, a));
            }

            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(to);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    default Codec<List<A>> listOf() {
        return listOf(0, Integer.MAX_VALUE);
    }

    /** Bad elements are reported together; the partial result keeps the readable ones. */
    default Codec<List<A>> listOf(int minSize, int maxSize) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                return checkSize(input.size()).flatMap(ok -> DataResult.collect(
                        input.stream().map(a -> self.encodeStart(ops, a)).toList(), true).map(list -> ops.createList(list.stream())));
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> DataResult.collect(
                        stream.map(element -> self.parse(ops, element)).toList(), true).<List<A>>map(List::copyOf))
                        .flatMap(list -> checkSize(list.size()).map(ok -> list));
            }

            private DataResult<Integer> checkSize(int size) {
                return size < minSize ? DataResult.error(() -> "List too short: " + size + ", expected range [" + minSize + "-" + maxSize + "]")
                        : size > maxSize ? DataResult.error(() -> "List too long: " + size + ", expected range [" + minSize + "-" + maxSize + "]")
                        : DataResult.success(size);
            }
        };
    }

    /** A required field of a record: missing is an error. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                // This stub prefixes value errors with the field name; DataFixerUpper's field
                // decoder returns the value codec's error message unchanged.
                return value == null ? DataResult.error(() -> "No key " + name + " in " + input)
                        : self.parse(ops, value).mapError(message -> name + ": " + message);
            }

            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                return self.encodeStart(ops, value).map(t -> {
                    out.put(name, t);
                    return out;
                });
            }
        };
    }

    /** An optional field: missing gives empty, a present but bad value is an error; empty is not written. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return input.containsKey(name) ? field.decode(ops, input).map(Optional::of) : DataResult.success(Optional.empty());
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> out) {
                return value.isPresent() ? field.encode(value.get(), ops, out) : DataResult.success(out);
            }
        };
    }

    /** Missing gives the default; the default itself is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> field = optionalFieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return field.decode(ops, input).map(value -> value.orElse(defaultValue));
            }

            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                return field.encode(Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value), ops, out);
            }
        };
    }
}
