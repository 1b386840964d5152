/*
 * Reads badge part images straight from the loaded resource packs and remembers the result for
 * each identifier, a miss included. The first get for a texture runs load, which logs a warning
 * and stores an empty result when the resource is absent or cannot be decoded, so that texture is
 * neither read nor logged again. Later calls return the stored image or null. clear closes the
 * stored images and empties the map, so the next get reads the packs again.
 */
package teltero.badgeit.client.render;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import teltero.badgeit.BadgeIt;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

import org.jetbrains.annotations.Nullable;

/**
 * Reads part textures straight from the loaded resource packs, without touching the texture
 * manager, and caches each image or its absence.
 */
public final class ResourcePackTextureProvider implements BadgeTextureProvider {

    public static final ResourcePackTextureProvider INSTANCE = new ResourcePackTextureProvider();

    /**
     * An empty Optional marks a texture whose lookup or decoding failed, which keeps
     * computeIfAbsent from calling load for it again.
     */
    private final Map<class_2960, Optional<class_1011>> cache = new HashMap<>();

    private ResourcePackTextureProvider() {
    }

    @Override
    public @Nullable class_1011 get(class_2960 texture) {
        // computeIfAbsent calls load only when the identifier has no entry yet; an empty entry
        // comes back as null.
        return cache.computeIfAbsent(texture, this::load).orElse(null);
    }

    private Optional<class_1011> load(class_2960 texture) {
        Optional<class_3298> resource = class_310.method_1551()
                .method_1478().method_14486(texture);
        if (resource.isEmpty()) {
            BadgeIt.LOGGER.warn("Badge texture {} is missing from the resource packs", texture);
            return Optional.empty();
        }
        // try-with-resources closes the resource stream once decoding ends, whether it returned an
        // image or threw.
        try (InputStream stream = resource.get().method_14482()) {
            return Optional.of(class_1011.method_4309(stream));
        } catch (IOException e) {
            BadgeIt.LOGGER.warn("Badge texture {} could not be decoded: {}", texture, e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * Closes and drops every image so the packs are read again.
     */
    public void clear() {
        // Images are closed before the map is cleared; empty entries have nothing to close.
        cache.values().forEach(image -> image.ifPresent(class_1011::close));
        cache.clear();
    }
}
