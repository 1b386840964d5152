// Stand-in for Minecraft 1.21.1's PersistentStateManager (class_26): loads states from <world>/data/<id>.dat and saves dirty ones.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {

    private final Path dir;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path dir, class_7225.class_7874 registries) {
        this.dir = dir;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = dir.resolve(key + ".dat");
            if (!Files.exists(file)) {
                return type.comp_1963().get();
            }
            try {
                return type.comp_1964().apply(class_2507.method_30613(file).method_10562("data"), registries);
            } catch (IOException e) {
                // Unlike the game, an unreadable file throws here. The game logs it and starts
                // from a new state.
                throw new UncheckedIOException("Could not load saved data " + file, e);
            }
        });
    }

    /** Keeps a new state under the id, saved at the next save. */
    public void put(String id, class_18 state) {
        loaded.put(id, state);
        state.method_80();
    }

    /** Whether a state exists under the id, loaded or saved. */
    public boolean has(String id) {
        return loaded.containsKey(id) || Files.exists(dir.resolve(id + ".dat"));
    }

    /** Writes every dirty state, as the game does on save. */
    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) {
                return;
            }
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487(), registries));
            try {
                Files.createDirectories(dir);
                class_2507.method_30614(root, dir.resolve(id + ".dat"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            state.method_78(false);
        });
    }
}
