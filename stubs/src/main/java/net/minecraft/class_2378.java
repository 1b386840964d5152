// Stand-in for Minecraft 1.21.1's Registry (class_2378): ids to objects, see class_2370.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Optional;
import java.util.Set;

public interface class_2378<T> extends Iterable<T> {

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2370<V>) registry).add(id, value);
        return value;
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        return method_10230(registry, key.method_29177(), value);
    }

    class_5321<? extends class_2378<T>> method_30517();

    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    boolean method_10250(class_2960 id);

    Set<class_2960> method_10235();

    default Optional<T> method_17966(class_2960 id) {
        return method_10250(id) ? Optional.of(method_10223(id)) : Optional.empty();
    }

    default Codec<T> method_39673() {
        return class_2960.field_25139.comapFlatMap(
                id -> method_10250(id) ? DataResult.success(method_10223(id))
                        : DataResult.error(() -> "Unknown registry key in " + method_30517().method_29177() + ": " + id),
                this::method_10221);
    }
}
