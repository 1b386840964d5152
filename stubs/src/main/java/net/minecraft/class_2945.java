// Stand-in for Minecraft 1.21.1's DataTracker (class_2945): an entity's tracked values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {

    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();

    private final Object[] values;

    private class_2945(Object[] values) {
        this.values = values;
    }

    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        int id = 0;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            id += COUNTS.getOrDefault(c, 0);
        }
        COUNTS.merge(owner, 1, Integer::sum);
        // This stub has no upper limit on ids, while Minecraft throws above 254.
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        return (T) values[key.id()];
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        // This stub only stores the value. Minecraft also marks the entry dirty and calls the
        // entity's onTrackedDataSet when the value changes.
        values[key.id()] = value;
    }

    /** Takes every value of another tracker of the same entity type, as the client gets them from the server. */
    public void copyFrom(class_2945 other) {
        System.arraycopy(other.values, 0, values, 0, Math.min(values.length, other.values.length));
    }

    // DataTracker.Builder
    public static class class_9222 {

        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) {
        }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            values.put(key.id(), value);
            return this;
        }

        public class_2945 method_56914() {
            // Ids that were never given a value stay null here. Minecraft's build throws
            // IllegalStateException for them.
            Object[] array = new Object[values.keySet().stream().mapToInt(i -> i + 1).max().orElse(0)];
            values.forEach((id, value) -> array[id] = value);
            return new class_2945(array);
        }
    }
}
