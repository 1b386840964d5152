// Stand-in for Minecraft 1.21.1's TextureManager (class_1060): textures by id; registered ones, or loaded from the client resources.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    /** registerTexture: a texture already under the id is closed and replaced. */
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    /** destroyTexture: drops and closes it. */
    public void method_4615(class_2960 id) {
        class_1044 old = textures.remove(id);
        if (old != null) {
            old.close();
        }
    }

    /** getTexture: the registered texture, else the PNG under that id in the client resources (then kept), else null. */
    public @Nullable class_1044 method_4619(class_2960 id) {
        class_1044 texture = textures.get(id);
        // The game falls back to the missing texture; here no resource gives null and an
        // unreadable PNG throws.
        if (texture == null) {
            Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(id);
            if (resource.isPresent()) {
                try (InputStream in = resource.get().method_14482()) {
                    texture = new class_1043(class_1011.method_4309(in));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                textures.put(id, texture);
            }
        }
        return texture;
    }

    /** Whether a texture is registered under the id. */
    public boolean isRegistered(class_2960 id) {
        return textures.containsKey(id);
    }
}
