// Stand-in for Minecraft 1.21.1's HandledScreens (class_3929): screen providers by menu type; the host opens the screen
// for the client's copy of a menu through them.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    /** register */
    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
        }
    }

    /** Shows the screen registered for the menu's type; the menu becomes the client player's current one. */
    @SuppressWarnings("unchecked")
    public static <M extends class_1703> class_437 open(M menu, class_2561 title) {
        class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(menu.method_17358());
        if (provider == null) {
            // A type with no registered screen throws here; Minecraft only logs a warning and
            // opens nothing.
            throw new IllegalStateException("No screen registered for menu type " + menu.method_17358());
        }
        class_310 client = class_310.method_1551();
        class_437 screen = provider.create(menu, client.field_1724.method_31548(), title);
        client.field_1724.field_7512 = menu;
        client.method_1507(screen);
        return screen;
    }

    // HandledScreens.Provider
    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
