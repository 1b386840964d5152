// Stand-in for Minecraft 1.21.1's NbtOps (class_2509): the codecs' view of the in-memory NBT tree (numbers keep their tag type, booleans are bytes).
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_2509 implements DynamicOps<class_2520> {

    public static final class_2509 field_11560 = new class_2509();

    protected class_2509() {
    }

    @Override
    public class_2520 createNumeric(Number value) {
        // Minecraft turns any Number passed to this method into a double tag, but this stub keeps
        // the Java type, so an Integer 5 becomes an int tag. For any other Number kind, 3.0 gives
        // an int tag because 3.0 equals its long value 3, while 2.5 gives a double tag.
        return switch (value) {
            case Integer i -> class_2497.method_23247(i);
            case Long l -> class_2503.method_23251(l);
            case Byte b -> class_2481.method_23233(b);
            case Short s -> class_2516.method_23254(s);
            case Float f -> class_2494.method_23244(f);
            case Double d -> class_2489.method_23241(d);
            // other Number kinds (e.g. parsed JSON numbers): the narrowest fitting tag
            default -> value.doubleValue() != value.longValue() ? class_2489.method_23241(value.doubleValue())
                    : value.longValue() == value.intValue() ? class_2497.method_23247(value.intValue())
                    : class_2503.method_23251(value.longValue());
        };
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2514 number ? DataResult.success(number.method_10702())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public class_2520 createString(String value) {
        return class_2519.method_23256(value);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 string ? DataResult.success(string.method_10714())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public class_2520 createBoolean(boolean value) {
        return class_2481.method_23234(value);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(class_2520 input) {
        return input instanceof class_2514 number ? DataResult.success(number.method_10698() != 0)
                : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public class_2520 createList(Stream<class_2520> values) {
        class_2499 list = new class_2499();
        values.forEach(list::add);
        return list;
    }

    @Override
    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        return switch (input) {
            case class_2499 list -> DataResult.success(list.stream());
            case class_2495 array -> DataResult.success(Arrays.stream(array.method_10588()).mapToObj(class_2497::method_23247));
            case null, default -> DataResult.error(() -> "Not a list: " + input);
        };
    }

    @Override
    public class_2520 createMap(Map<String, class_2520> entries) {
        class_2487 compound = new class_2487();
        entries.forEach(compound::method_10566);
        return compound;
    }

    @Override
    public DataResult<Map<String, class_2520>> getMap(class_2520 input) {
        if (!(input instanceof class_2487 compound)) {
            return DataResult.error(() -> "Not a map: " + input);
        }
        Map<String, class_2520> map = new LinkedHashMap<>();
        compound.method_10541().forEach(key -> map.put(key, compound.method_10580(key)));
        return DataResult.success(map);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
