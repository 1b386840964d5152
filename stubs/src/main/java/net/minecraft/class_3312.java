// Stand-in for Minecraft 1.21.1's UserCache (class_3312): every profile that has joined this server.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public class class_3312 {

    private final Map<String, GameProfile> byName = new ConcurrentHashMap<>();

    public void method_14508(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
    }

    public Optional<GameProfile> method_14515(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    public CompletableFuture<Optional<GameProfile>> method_37156(String name) {
        return CompletableFuture.completedFuture(method_14515(name));
    }
}
