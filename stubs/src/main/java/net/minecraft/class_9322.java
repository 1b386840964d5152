// Stand-in for Minecraft 1.21.1's ComponentHolder (class_9322): reads data components from a holder's component map.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_9322 {

    /** getComponents */
    class_9323 method_57353();

    @Nullable
    default <T> T method_57824(class_9331<? extends T> type) {
        return method_57353().method_58694(type);
    }

    default <T> T method_57825(class_9331<? extends T> type, T fallback) {
        return method_57353().method_58695(type, fallback);
    }

    default boolean method_57826(class_9331<?> type) {
        return method_57353().method_57832(type);
    }
}
