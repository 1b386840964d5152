// Stand-in for Minecraft 1.21.1's StateManager (class_2689): builds every state of an owner from its properties.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public class class_2689<O, S extends class_2688<O, S>> {

    private final O owner;
    private final Map<String, class_2769<?>> properties;
    private final List<S> states;

    protected class_2689(O owner, class_2691<O, S> factory, Map<String, class_2769<?>> properties) {
        this.owner = owner;
        // Properties stay in the order they were added. Minecraft's state manager sorts them by
        // name, so the order of the states and a state's string form can differ from the game.
        this.properties = new LinkedHashMap<>(properties);
        // Every combination of values, the first property varying slowest, so the first state
        // has each property's first value.
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byEntries = new LinkedHashMap<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            byEntries.put(combo, factory.create(owner, combo));
        }
        byEntries.values().forEach(state -> state.linkSiblings(byEntries));
        this.states = List.copyOf(byEntries.values());
    }

    public S method_11664() {
        return states.get(0);
    }

    // StateManager.Builder
    public static class class_2690<O, S extends class_2688<O, S>> {

        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                // This stub checks only for duplicates. Minecraft's builder also throws
                // IllegalArgumentException for a property or value name outside [a-z0-9_], or for
                // a property with fewer than two values.
                if (properties.putIfAbsent(property.method_11899(), property) != null) {
                    throw new IllegalArgumentException(owner + " has the property " + property.method_11899() + " twice");
                }
            }
            return this;
        }

        public class_2689<O, S> method_11668(class_2691<O, S> factory) {
            return new class_2689<>(owner, factory, properties);
        }
    }

    // StateManager.Factory
    public interface class_2691<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> entries);
    }
}
