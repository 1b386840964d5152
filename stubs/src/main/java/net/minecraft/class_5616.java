// Stand-in for Minecraft 1.21.1's BlockEntityRendererFactories (class_5616): renderer factories by block entity type;
// the host draws a block entity through the renderer made once from its type's factory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new HashMap<>();
    private static final Map<class_2591<?>, class_827<?>> RENDERERS = new HashMap<>();

    /** register */
    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
        RENDERERS.remove(type);
    }

    /** The renderer for this type (made on first use), or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends class_2586> @Nullable class_827<T> renderer(class_2591<?> type) {
        class_5614<T> factory = (class_5614<T>) FACTORIES.get(type);
        // This is made on first use with an empty context, while Minecraft builds renderers at
        // resource reload.
        return factory == null ? null : (class_827<T>) RENDERERS.computeIfAbsent(type, t -> factory.create(new class_5614.class_5615()));
    }

    /** Draws the block entity with its type's renderer; false when it has none. */
    public static <T extends class_2586> boolean render(T entity, float tickDelta, class_4587 matrices, class_4597 buffers, int light, int overlay) {
        class_827<T> renderer = renderer(entity.method_11017());
        if (renderer == null) {
            return false;
        }
        renderer.method_3569(entity, tickDelta, matrices, buffers, light, overlay);
        return true;
    }
}
