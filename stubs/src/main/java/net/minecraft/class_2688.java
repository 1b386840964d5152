// Stand-in for Minecraft 1.21.1's State (class_2688): one combination of property values of an owner, with a table to its siblings.
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class class_2688<O, S> {

    protected final O field_24739;
    private final Map<class_2769<?>, Comparable<?>> entries;
    /** For each property and value, the sibling state that differs only there; filled by the state manager. */
    private final Map<class_2769<?>, Map<Comparable<?>, S>> withTable = new HashMap<>();

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.field_24739 = owner;
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
        }
        // Unchecked cast here; Minecraft casts through the property's type, so a mismatched value
        // fails at once.
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        Map<Comparable<?>, S> row = withTable.get(property);
        if (row == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + field_24739);
        }
        S state = row.get(value);
        if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + field_24739 + ", it is not an allowed value");
        }
        return state;
    }

    public Map<class_2769<?>, Comparable<?>> method_11656() {
        return entries;
    }

    /** Links this state to its siblings: every state of the owner, keyed by its entries. */
    void linkSiblings(Map<Map<class_2769<?>, Comparable<?>>, S> states) {
        for (class_2769<?> property : entries.keySet()) {
            Map<Comparable<?>, S> row = new HashMap<>();
            for (Comparable<?> value : property.method_11898()) {
                Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(entries);
                changed.put(property, value);
                row.put(value, states.get(changed));
            }
            withTable.put(property, row);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public String toString() {
        String props = entries.entrySet().stream()
                .map(e -> e.getKey().method_11899() + "=" + ((class_2769) e.getKey()).method_11901((Comparable) e.getValue()))
                .collect(Collectors.joining(","));
        return field_24739 + (props.isEmpty() ? "" : "[" + props + "]");
    }
}
