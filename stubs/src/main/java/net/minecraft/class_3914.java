// Stand-in for Minecraft 1.21.1's ScreenHandlerContext (class_3914): the world and position a menu belongs to, or none.
package net.minecraft;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

/**
 * Hands a bound world and position to a getter; the empty context never runs it, so get with a
 * default returns the default.
 */
public interface class_3914 {

    class_3914 field_17304 = new class_3914() {
        public <T> Optional<T> method_17396(BiFunction<class_1937, class_2338, T> getter) {
            return Optional.empty();
        }
    };

    static class_3914 method_17392(class_1937 world, class_2338 pos) {
        return new class_3914() {
            public <T> Optional<T> method_17396(BiFunction<class_1937, class_2338, T> getter) {
                return Optional.ofNullable(getter.apply(world, pos));
            }
        };
    }

    /** get */
    <T> Optional<T> method_17396(BiFunction<class_1937, class_2338, T> getter);

    /** get with a default */
    default <T> T method_17395(BiFunction<class_1937, class_2338, T> getter, T defaultValue) {
        return method_17396(getter).orElse(defaultValue);
    }

    /** run */
    default void method_17393(BiConsumer<class_1937, class_2338> function) {
        method_17396((world, pos) -> {
            function.accept(world, pos);
            return Optional.empty();
        });
    }
}
