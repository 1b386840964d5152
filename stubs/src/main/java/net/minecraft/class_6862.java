// Stand-in for Minecraft 1.21.1's TagKey (class_6862): a named tag of a registry; its members are the values the host or the mod added to it.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {

    private static final Map<class_6862<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    public void add(T value) {
        MEMBERS.computeIfAbsent(this, key -> Collections.synchronizedSet(new LinkedHashSet<>())).add(value);
    }

    public boolean contains(Object value) {
        return MEMBERS.getOrDefault(this, Set.of()).contains(value);
    }

    @SuppressWarnings("unchecked")
    public Set<T> values() {
        return Collections.unmodifiableSet((Set<T>) (Set<?>) MEMBERS.getOrDefault(this, Set.of()));
    }
}
