// Stand-in for Fabric Loader's FabricLoader: reads fabric.mod.json files on the class path, makes the
// entrypoints, answers isModLoaded (badgeit, minecraft, and the optional mods named by -Dstandin.mods) and
// gives the config folder (-Dstandin.configDir, default config/).
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();
    private final Set<String> loaded = new HashSet<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.add(mod);
                    loaded.add(mod.get("id").getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Fabric Loader also counts java as a loaded mod, but isModLoaded("java") is false here.
        loaded.add("minecraft");
        loaded.add("fabricloader");
        Arrays.stream(System.getProperty("standin.mods", "").split(",")).map(String::trim)
                .filter(id -> !id.isEmpty()).forEach(loaded::add);
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return loaded.contains(id);
    }

    public boolean isDevelopmentEnvironment() {
        // Reads standin.development, where Fabric Loader reads the fabric.development property.
        return Boolean.getBoolean("standin.development");
    }

    public Path getConfigDir() {
        // Unlike Fabric Loader, this does not create the folder when it is missing.
        return Path.of(System.getProperty("standin.configDir", "config")).toAbsolutePath();
    }

    /** Creates the named entrypoints ("main", "client") of every mod, in class path order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) {
                continue;
            }
            for (JsonElement entry : all.getAsJsonArray(key)) {
                try {
                    // Only plain class names work: Fabric Loader also takes {"value": ...} objects
                    // and Class::member references.
                    entrypoints.add(type.cast(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + entry, e);
                }
            }
        }
        return entrypoints;
    }

    /** The mixin configs named by the mods. */
    public List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(e -> configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString()));
            }
        }
        return configs;
    }
}
