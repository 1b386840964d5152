// Stand-in for DataFixerUpper's DynamicOps: builds and reads one serialized format (JSON tree, NBT tree) for the codecs.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {

    /** Numbers keep their Java type (Integer, Long, Byte...), so formats with typed numbers pick the right one. */
    T createNumeric(Number value);

    DataResult<Number> getNumberValue(T input);

    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createBoolean(boolean value);

    DataResult<Boolean> getBooleanValue(T input);

    T createList(Stream<T> values);

    DataResult<Stream<T>> getStream(T input);

    /** Maps are keyed by strings here (JSON objects, NBT compounds). */
    T createMap(Map<String, T> entries);

    /**
     * A plain Map here, where DataFixerUpper returns a MapLike.
     */
    DataResult<Map<String, T>> getMap(T input);
}
