// Stand-in for Minecraft 1.21.1's EntityRenderers (class_5619): renderer factories by entity type; the host draws an entity
// through the renderer made once from its type's factory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_5619 {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new HashMap<>();
    private static final Map<class_1299<?>, class_897<?>> RENDERERS = new HashMap<>();

    /** register */
    public static <T extends class_1297> void method_32173(class_1299<? extends T> type, class_5617<T> factory) {
        FACTORIES.put(type, factory);
        RENDERERS.remove(type);
    }

    /** The renderer for this type (made on first use), or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> @Nullable class_897<T> renderer(class_1299<?> type) {
        class_5617<T> factory = (class_5617<T>) FACTORIES.get(type);
        // This is made on first use with an empty context, while Minecraft builds renderers at
        // resource reload.
        return factory == null ? null : (class_897<T>) RENDERERS.computeIfAbsent(type, t -> factory.create(new class_5617.class_5618()));
    }

    /** Draws the entity with its type's renderer if the frustum shows it; false when it was not drawn. */
    public static <T extends class_1297> boolean render(T entity, class_4604 frustum, float tickDelta, class_4587 matrices,
                                                        class_4597 buffers, int light) {
        class_897<T> renderer = renderer(entity.method_5864());
        if (renderer == null || !renderer.method_3933(entity, frustum, 0, 0, 0)) {
            return false;
        }
        renderer.method_3936(entity, entity.method_36454(), tickDelta, matrices, buffers, light);
        return true;
    }
}
