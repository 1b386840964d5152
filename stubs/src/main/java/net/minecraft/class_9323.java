// Stand-in for Minecraft 1.21.1's ComponentMap (class_9323): data component values keyed by component type.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

public interface class_9323 {

    class_9323 field_49584 = of(Map.of());

    static class_9324 method_57827() {
        return new class_9324();
    }

    /** A read-only map over a copy of the given values. */
    static class_9323 of(Map<class_9331<?>, Object> values) {
        // The game's interface has no of taking a plain map and no asMap; in this stub every map,
        // the builder's included, is a read-only copy of a LinkedHashMap.
        Map<class_9331<?>, Object> copy = Collections.unmodifiableMap(new LinkedHashMap<>(values));
        return new class_9323() {
            @SuppressWarnings("unchecked")
            public <T> T method_58694(class_9331<? extends T> type) {
                return (T) copy.get(type);
            }

            public Set<class_9331<?>> method_57831() {
                return copy.keySet();
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof class_9323 other && asMap(this).equals(asMap(other));
            }

            @Override
            public int hashCode() {
                return copy.hashCode();
            }

            @Override
            public String toString() {
                return copy.toString();
            }
        };
    }

    /** The values as a plain map, in type order. */
    static Map<class_9331<?>, Object> asMap(class_9323 map) {
        Map<class_9331<?>, Object> out = new LinkedHashMap<>();
        map.method_57831().forEach(type -> out.put(type, map.method_58694(type)));
        return out;
    }

    /** get */
    @Nullable
    <T> T method_58694(class_9331<? extends T> type);

    /** getTypes */
    Set<class_9331<?>> method_57831();

    default <T> T method_58695(class_9331<? extends T> type, T fallback) {
        T value = method_58694(type);
        return value != null ? value : fallback;
    }

    default boolean method_57832(class_9331<?> type) {
        return method_58694(type) != null;
    }

    // ComponentMap.Builder
    public static class class_9324 {
        private final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

        /** add: a null value takes the type out. */
        public <T> class_9324 method_57840(class_9331<T> type, @Nullable T value) {
            if (value == null) {
                values.remove(type);
            } else {
                values.put(type, value);
            }
            return this;
        }

        public class_9324 method_57839(class_9323 map) {
            asMap(map).forEach(values::put);
            return this;
        }

        public class_9323 method_57838() {
            return of(values);
        }
    }
}
