// Stand-in for Minecraft 1.21.1's SimpleRegistry (class_2370): an insertion-ordered map, frozen after boot.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class class_2370<T> implements class_7922<T> {

    private final class_5321<? extends class_2378<T>> key;
    private final @Nullable class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private boolean frozen;

    /**
     * A non-null defaultId folds in Minecraft's defaulted registry, whose lookups fall back to
     * that id and its entry; plain SimpleRegistry has no such default.
     */
    public class_2370(class_5321<? extends class_2378<T>> key, @Nullable class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public void add(class_2960 id, T value) {
        if (frozen) {
            throw new IllegalStateException("Registry " + key.method_29177() + " is frozen, cannot add " + id);
        }
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate id " + id + " in " + key.method_29177());
        }
        byId.put(id, value);
        ids.put(value, id);
    }

    /** Called by the host once the mods have booted, as the game freezes its registries. */
    public void freeze() {
        frozen = true;
    }

    @Override
    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    @Override
    public @Nullable class_2960 method_10221(T value) {
        class_2960 id = ids.get(value);
        return id != null ? id : defaultId;
    }

    @Override
    public @Nullable T method_10223(@Nullable class_2960 id) {
        T value = id == null ? null : byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public Set<class_2960> method_10235() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }
}
