/*
 * Composites one badge look into a texture of its own and draws its front panel as a flat square
 * in the GUI. Each draw compares the look with the one last composited and re-composites only when
 * they differ, always under the single id built from the constructor's name. The front quad is
 * then emitted, a glint quad is added over the same square when asked, and both are finished
 * together. Closing releases the texture and forgets the look, so the next draw composites again.
 */
package teltero.badgeit.client.render;

import java.util.List;

import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.registry.BadgeLayerResolver;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.badge.registry.BadgeRegistry;

import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4588;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

/**
 * A badge look composited into its own dynamic texture and drawn as a flat GUI image.
 *
 * <p>Only the front panel of the composite is drawn, which is the badge seen face-on.
 */
public final class BadgePreviewTexture implements AutoCloseable {
    private static final int SIZE = 16;
    /** Right edge of the front region, the first of the composite's three panels. */
    private static final float FRONT_U1 = 1.0F / 3.0F;

    /** GUI depth the preview quad is drawn at. */
    private static final float ITEM_Z = 150.0F;

    private final class_2960 id;
    @Nullable
    private BadgeLook shown;
    private boolean uploaded;

    public BadgePreviewTexture(String name) {
        this.id = class_2960.method_60655("badgeit", "dynamic/preview/" + name);
    }

    public void draw(class_332 graphics, BadgeLook look, boolean glint, int x, int y, int scale) {
        // Since equals against a null shown is false, the first draw and any draw after close
        // always composite.
        if (!look.equals(shown)) {
            upload(look);
        }
        if (!uploaded) {
            return;
        }

        Matrix4f matrix = graphics.method_51448().method_23760().method_23761();
        // Example: at x = 10 with scale 3 the square ends at 10 + 16 * 3 = 58.
        float x1 = x + SIZE * scale;
        float y1 = y + SIZE * scale;

        // A UV scale of one makes u run from 0 to FRONT_U1, the front third, while v covers the
        // full height.
        quad(graphics.method_51450().getBuffer(class_1921.method_23028(id)),
                matrix, x, y, x1, y1, 1.0F, 1.0F);
        if (glint) {
            quad(graphics.method_51450().getBuffer(class_1921.method_23590()),
                    matrix, x, y, x1, y1, BadgeTextureCache.GLINT_U_SCALE, BadgeTextureCache.GLINT_V_SCALE);
        }

        graphics.method_51452();
    }

    private static void quad(class_4588 consumer, Matrix4f matrix,
                             float x, float y, float x1, float y1, float uScale, float vScale) {
        // Corners go top-left, bottom-left, bottom-right, top-right; the glint's u scale of
        // 0.046875 narrows u to 0.015625.
        vertex(consumer, matrix, x, y, 0.0F, 0.0F);
        vertex(consumer, matrix, x, y1, 0.0F, vScale);
        vertex(consumer, matrix, x1, y1, FRONT_U1 * uScale, vScale);
        vertex(consumer, matrix, x1, y, FRONT_U1 * uScale, 0.0F);
    }

    private static void vertex(class_4588 consumer, Matrix4f matrix, float x, float y, float u, float v) {
        consumer.method_22918(matrix, x, y, ITEM_Z)
                .method_39415(0xFFFFFFFF)
                .method_22913(u, v)
                .method_60803(15728880);
    }

    /**
     * The back colour is taken from the look's main part, and the image goes to the texture
     * manager under the same id as every earlier upload.
     */
    private void upload(BadgeLook look) {
        BadgeRegistry registry = BadgeRegistries.client();
        List<BadgeLayerResolver.ResolvedLayer> layers = BadgeLayerResolver.resolve(look, registry);
        BadgeCompositor.Composite composite = BadgeCompositor.compose(layers,
                BadgeCompositor.backColour(look.main(), registry, SyncedTextureProvider.INSTANCE),
                registry, SyncedTextureProvider.INSTANCE);

        class_310.method_1551().method_1531().method_4616(id,
                new class_1043(composite.image()));
        uploaded = true;
        // Recording the look only after registration keeps later draws of the same look from
        // compositing it again.
        shown = look;
    }

    @Override
    public void close() {
        // Only an uploaded texture is released, and clearing shown lets the object be drawn again
        // after closing.
        if (uploaded) {
            class_310.method_1551().method_1531().method_4615(id);
            uploaded = false;
            shown = null;
        }
    }
}
