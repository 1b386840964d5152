// Stand-in for Minecraft 1.21.1's CyclingButtonWidget (class_5676): a button stepping through values ("Option: value");
// shift steps backwards.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_4264 {
    private final class_2561 optionText;
    private final List<T> values;
    private final Function<T, class_2561> valueToText;
    private final class_5678<T> callback;
    private int index;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, List<T> values, int index,
                       Function<T, class_2561> valueToText, class_5678<T> callback) {
        super(x, y, width, height, optionText);
        this.optionText = optionText;
        this.values = values;
        this.valueToText = valueToText;
        this.callback = callback;
        this.index = index;
        method_25355(message());
    }

    /** builder */
    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueToText) {
        return new class_5677<>(valueToText);
    }

    /** getValue */
    public T method_32603() {
        return values.get(index);
    }

    @Override
    public void method_25306() {
        index = Math.floorMod(index + (class_437.method_25442() ? -1 : 1), values.size());
        method_25355(message());
        callback.onValueChange(this, method_32603());
    }

    private class_2561 message() {
        // The game builds this text from the translatable key options.generic_value, with the
        // option and the value as its arguments. This stub joins them with a literal ": ", so the
        // text does not follow the chosen language.
        return class_2561.method_43473().method_10852(optionText).method_27693(": ").method_10852(valueToText.apply(method_32603()));
    }

    // CyclingButtonWidget.UpdateCallback
    @FunctionalInterface
    public interface class_5678<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    // CyclingButtonWidget.Builder
    public static class class_5677<T> {
        private final Function<T, class_2561> valueToText;
        private List<T> values = List.of();
        private T initial;

        class_5677(Function<T, class_2561> valueToText) {
            this.valueToText = valueToText;
        }

        /** values */
        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        /** initially */
        public class_5677<T> method_32619(T value) {
            this.initial = value;
            return this;
        }

        /** build */
        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText, class_5678<T> callback) {
            if (values.isEmpty()) {
                throw new IllegalStateException("No values for cycle button");
            }
            int index = initial == null ? 0 : Math.max(0, values.indexOf(initial));
            return new class_5676<>(x, y, width, height, optionText, values, index, valueToText, callback);
        }
    }
}
