// Stand-in for Minecraft 1.21.1's Property (class_2769): a named block-state property with a fixed, ordered list of values.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Compared by identity here; Minecraft's equals matches on name and type.
 */
public abstract class class_2769<T extends Comparable<T>> {

    private final String name;
    private final Class<T> type;
    private final List<T> values;

    protected class_2769(String name, Class<T> type, Collection<T> values) {
        if (values.size() < 2) {
            throw new IllegalArgumentException("Property " + name + " needs at least two values");
        }
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
    }

    public String method_11899() {
        return name;
    }

    public List<T> method_11898() {
        return values;
    }

    /** The value as written in a state's string form. */
    public abstract String method_11901(T value);

    public Optional<T> method_11900(String text) {
        return values.stream().filter(v -> method_11901(v).equals(text)).findFirst();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", values=" + values + "}";
    }
}
