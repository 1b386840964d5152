package teltero.badgeit.client.render;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import teltero.badgeit.badge.ColourSpec;
import teltero.badgeit.badge.registry.BadgeLayerResolver;
import teltero.badgeit.badge.registry.BadgeRegistries;

import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Flat icons for single badge parts, each composited once into its own dynamic texture.
 * <p>
 * At most {@link #MAX_ENTRIES} are kept; the least recently used are released first.
 */
public final class PartIconCache {

    /**
     * Once the cache passes this size, the least recently used textures are released.
     */
    private static final int MAX_ENTRIES = 256;
    /** Width of the icon's square grid cell. */
    private static final int SIZE = 16;
    /** Width of the composite texture the icon is drawn from. */
    private static final int TEXTURE_WIDTH = 48;

    private record Key(class_2960 texture, ColourSpec colour,
                       boolean mainPart, ColourSpec mainColour) {
    }

    /**
     * Access order is on, so each get moves an entry to the end and iteration starts with the
     * least recently used.
     */
    private static final Map<Key, class_2960> CACHE = new LinkedHashMap<>(64, 0.75f, true);
    /**
     * Ids only go up and are never reused, so a released texture id is never registered again.
     */
    private static int nextId;

    private PartIconCache() {
    }

    public static void draw(class_332 graphics, class_2960 texture, ColourSpec colour,
                            boolean mainPart, ColourSpec mainColour, int x, int y) {
        // A main part is tinted by its own colour, so the main colour is left out of its key.
        Key key = new Key(texture, colour, mainPart,
                mainPart ? ColourSpec.none() : mainColour);
        // Only the left 16-pixel cell of the 48-pixel-wide composite is drawn.
        graphics.method_25291(get(key), x, y, 0, 0f, 0f, SIZE, SIZE, TEXTURE_WIDTH, SIZE);
    }

    private static class_2960 get(Key key) {
        class_2960 cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }

        BadgeCompositor.Composite composite = BadgeCompositor.compose(
                List.of(new BadgeLayerResolver.ResolvedLayer(key.texture(), key.colour(), key.mainPart())),
                key.mainPart() ? key.colour() : key.mainColour(),
                0, BadgeRegistries.client(), SyncedTextureProvider.INSTANCE);

        // Each new composite gets a fresh id, such as dynamic/icon/0 and then dynamic/icon/1.
        class_2960 id = class_2960.method_60655("badgeit", "dynamic/icon/" + nextId++);
        class_310.method_1551().method_1531()
                .method_4616(id, new class_1043(composite.image()));
        CACHE.put(key, id);
        // The new entry is last in access order, so it is never the one evicted.
        evictWhileOversized();
        return id;
    }

    public static void clear() {
        class_1060 manager = class_310.method_1551().method_1531();
        // Each texture is released from the texture manager before the map is cleared, so none
        // stay registered.
        CACHE.values().forEach(manager::method_4615);
        CACHE.clear();
    }

    private static void evictWhileOversized() {
        class_1060 manager = class_310.method_1551().method_1531();
        Iterator<class_2960> eldest = CACHE.values().iterator();
        // The size is checked again on every step, so eviction stops as soon as the count is back
        // to MAX_ENTRIES.
        while (CACHE.size() > MAX_ENTRIES && eldest.hasNext()) {
            manager.method_4615(eldest.next());
            eldest.remove();
        }
    }
}
