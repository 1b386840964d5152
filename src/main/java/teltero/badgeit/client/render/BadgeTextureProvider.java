package teltero.badgeit.client.render;

import net.minecraft.class_1011;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * The source of the textures {@link BadgeCompositor} reads.
 */
public interface BadgeTextureProvider {
    /**
     * The image, or {@code null} when it is not available.
     */
    @Nullable
    class_1011 get(class_2960 textureId);
}
