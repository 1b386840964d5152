// Stand-in for Minecraft 1.21.1's UserCache (class_3312): every profile that has joined this server, kept in a file.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public class class_3312 {

    /**
     * Profiles are kept only by lower-cased name, with no expiry and no lookup by UUID, unlike
     * Minecraft's UserCache.
     */
    private final Map<String, GameProfile> byName = new ConcurrentHashMap<>();
    private final Path file;

    /** Reads back the profiles saved in the file, if there is one. */
    public class_3312(Path file) {
        this.file = file;
        if (!Files.exists(file)) {
            return;
        }
        try {
            for (var entry : new Gson().fromJson(Files.readString(file), JsonArray.class)) {
                JsonObject profile = entry.getAsJsonObject();
                put(new GameProfile(UUID.fromString(profile.get("uuid").getAsString()), profile.get("name").getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** add: keeps the profile and saves the cache, as the game does. */
    public void method_14508(GameProfile profile) {
        put(profile);
        JsonArray all = new JsonArray();
        byName.values().forEach(known -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", known.getName());
            entry.addProperty("uuid", known.getId().toString());
            all.add(entry);
        });
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, all.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void put(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
    }

    /**
     * A name that is not cached gives empty here, whereas Minecraft's UserCache would ask the
     * profile repository for it.
     */
    public Optional<GameProfile> method_14515(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    public CompletableFuture<Optional<GameProfile>> method_37156(String name) {
        return CompletableFuture.completedFuture(method_14515(name));
    }
}
