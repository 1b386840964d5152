// Stand-in for Minecraft 1.21.1's EnumProperty (class_2754): some or all constants of an enum, named by asString.
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        // This stub does not check that the asString names are distinct. Minecraft's EnumProperty
        // throws IllegalArgumentException on a repeated name.
        super(name, type, values);
    }

    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) {
        return method_11849(name, type, v -> true);
    }

    public static <T extends Enum<T> & class_3542> class_2754<T> method_11849(String name, Class<T> type, Predicate<T> filter) {
        return new class_2754<>(name, type, Arrays.stream(type.getEnumConstants()).filter(filter).toList());
    }

    @Override
    public String method_11901(T value) {
        return value.method_15434();
    }
}
