package teltero.badgeit.client.render;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import teltero.badgeit.badge.BadgeAppearance;
import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.ColourSpec;
import teltero.badgeit.badge.registry.BadgeLayerResolver;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.badge.registry.BadgeRegistry;

import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.jetbrains.annotations.Nullable;

/**
 * Composites badges once and keeps the results as live dynamic textures, together with the quad
 * mesh {@link BadgeQuadBuilder} builds over their silhouette.
 *
 * <p>An appearance is composited on first use and shared by every later draw.
 */
public final class BadgeTextureCache {
    /**
     * Each entry holds a registered GPU texture, so when an entry is evicted its texture is
     * released too.
     */
    private static final int MAX_ENTRIES = 256;

    /** Back colour of the placeholder badge. */
    private static final int PLACEHOLDER_BACK_RGB = 0x6E6E6E;

    private static final class_2960 PLACEHOLDER_TEXTURE =
            class_2960.method_60655("badgeit", "textures/item/badge.png");

    /**
     * The glint sample covers 0.75 of a 16-unit span in U and 1/64 in V, so the glint texture is
     * stretched thinly across the badge.
     */
    static final float GLINT_U_SCALE = 0.046875F;
    static final float GLINT_V_SCALE = 1.0F / 64.0F;

    /**
     * Everything the renderer needs about one concrete badge, bundled: the registered texture to
     * sample and the box built over it.
     *
     * @param textureId the registered dynamic texture, sampled by draw and glint alike
     * @param quads     the box over the composite's silhouette
     */
    public record Entry(class_2960 textureId, List<BadgeQuadBuilder.Quad> quads) {
        /** The render type the box is drawn through. */
        public class_1921 renderType() {
            return class_1921.method_29379(textureId);
        }

        /** Draws the whole box once, untinted. */
        public void draw(class_4587.class_4665 pose, class_4588 consumer, int light, int overlay) {
            draw(pose, consumer, light, overlay, -1);
        }

        /** Draws the whole box once, multiplied by one colour. */
        public void draw(class_4587.class_4665 pose, class_4588 consumer, int light, int overlay, int argb) {
            for (BadgeQuadBuilder.Quad quad : quads) {
                quad.draw(pose, consumer, light, overlay, argb);
            }
        }

        /** Re-emits the box off the same vertices with the enchantment glint's UV scale. */
        public void drawGlint(class_4587.class_4665 pose, class_4588 consumer, int light, int overlay) {
            for (BadgeQuadBuilder.Quad quad : quads) {
                quad.draw(pose, consumer, light, overlay, -1, GLINT_U_SCALE, GLINT_V_SCALE);
            }
        }
    }

    // Access-ordered, so eviction drops the least recently used entry; an evicted entry is
    // recomposited on its next use.
    private static final Map<BadgeAppearance, Entry> CACHE = new LinkedHashMap<>(32, 0.75F, true);

    @Nullable
    private static Entry placeholder;

    /**
     * Only ever increases, so each upload gets a fresh texture id that never clashes with one
     * still registered, even after clear.
     */
    private static int nextId;

    private BadgeTextureCache() {
    }

    /** Returns the texture for an appearance, compositing it on first use. */
    public static Entry get(BadgeAppearance appearance) {
        // With access order on, this get also marks the entry as most recently used.
        Entry cached = CACHE.get(appearance);
        if (cached != null) {
            return cached;
        }

        BadgeRegistry registry = BadgeRegistries.client();

        List<BadgeLayerResolver.ResolvedLayer> layers;
        int back;
        switch (appearance) {
            case BadgeLook look -> {
                layers = BadgeLayerResolver.resolve(look, registry);
                back = BadgeCompositor.backColour(look.main(), registry, SyncedTextureProvider.INSTANCE);
            }
            // A fixed appearance is a single texture over its own back colour.
            case BadgeAppearance.Fixed fixed -> {
                layers = List.of(new BadgeLayerResolver.ResolvedLayer(fixed.texture(), ColourSpec.none(), false));
                back = fixed.backRgb();
            }
        }

        BadgeCompositor.Composite composite = BadgeCompositor.compose(layers, back, registry, SyncedTextureProvider.INSTANCE);
        if (composite.layersDrawn() == 0) {
            // Nothing was drawn because every texture was missing: fall back to the placeholder.
            composite.image().close();
            // Failures are not cached, so a missing texture is retried on every call.
            return placeholder();
        }

        Entry entry = upload(composite);
        CACHE.put(appearance, entry);
        // Runs after the put, so the newest entry is last in access order and is evicted last.
        evictWhileOversized();
        return entry;
    }

    /**
     * The plain badge item texture, composited as a one-layer badge; drawn when a badge has
     * nothing else to show.
     */
    public static Entry placeholder() {
        // The placeholder is built once and kept out of the LRU map, so eviction never drops it;
        // only clear does.
        if (placeholder == null) {
            List<BadgeLayerResolver.ResolvedLayer> layers = List.of(
                    new BadgeLayerResolver.ResolvedLayer(PLACEHOLDER_TEXTURE, ColourSpec.none(), false));
            placeholder = upload(BadgeCompositor.compose(layers, PLACEHOLDER_BACK_RGB,
                    BadgeRegistries.client(), SyncedTextureProvider.INSTANCE));
        }
        return placeholder;
    }

    /**
     * Drops everything, because registered layers and colours may have changed underneath us.
     */
    public static void clear() {
        // Textures are released before the map is emptied; otherwise their ids would be lost while
        // still registered.
        class_1060 manager = class_310.method_1551().method_1531();
        for (Entry entry : CACHE.values()) {
            manager.method_4615(entry.textureId());
        }
        CACHE.clear();
        if (placeholder != null) {
            manager.method_4615(placeholder.textureId());
            placeholder = null;
        }
    }

    private static Entry upload(BadgeCompositor.Composite composite) {
        class_2960 id = class_2960.method_60655("badgeit", "dynamic/badge/" + (nextId++));
        // Built before the image is handed to the texture manager.
        List<BadgeQuadBuilder.Quad> quads = BadgeQuadBuilder.build(composite.image());
        class_310.method_1551().method_1531().method_4616(id, new class_1043(composite.image()));
        return new Entry(id, quads);
    }

    private static void evictWhileOversized() {
        class_1060 manager = class_310.method_1551().method_1531();
        Iterator<Entry> eldest = CACHE.values().iterator();
        // The iterator starts at the least recently used entry.
        while (CACHE.size() > MAX_ENTRIES && eldest.hasNext()) {
            manager.method_4615(eldest.next().textureId());
            eldest.remove();
        }
    }
}
