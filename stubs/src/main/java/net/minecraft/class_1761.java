// Stand-in for Minecraft 1.21.1's ItemGroup (class_1761): a creative tab with a name, icon and entries its collector lists on demand.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class class_1761 {
    private final class_7915 row;
    private final int column;
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private List<class_1799> displayStacks = List.of();
    /** Items other mods add after everything the collector lists. */
    private final List<class_1935> appended = new CopyOnWriteArrayList<>();

    private class_1761(class_7915 row, int column, class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.row = row;
        this.column = column;
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    /** create: a builder for a tab at this row and column. */
    public static class_7913 method_47307(class_7915 row, int column) {
        return new class_7913(row, column);
    }

    /** updateEntries: runs the entry collector again and keeps what it listed. */
    public void method_47306(class_8128 context) {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(context, new class_7704() {
            public void method_45417(class_1799 stack, class_7705 visibility) {
                if (stack.method_7947() != 1) {
                    throw new IllegalArgumentException("Stack size must be exactly 1");
                }
                // Duplicates are kept here. Minecraft throws when the same stack is added twice.
                stacks.add(stack);
            }
        });
        appended.forEach(item -> stacks.add(new class_1799(item)));
        displayStacks = List.copyOf(stacks);
    }

    /** Lists the item after all other entries (Every Compat's AFTER_ALL). */
    public void appendAfterAll(class_1935 item) {
        appended.add(item);
    }

    /** The tab's entries, listed afresh (as the creative screen does when opened). */
    public List<class_1799> entries(boolean operatorTabs) {
        method_47306(new class_8128(operatorTabs));
        return displayStacks;
    }

    // ItemGroup.Builder
    public static class class_7913 {
        private final class_7915 row;
        private final int column;
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> {
        };

        public class_7913(class_7915 row, int column) {
            this.row = row;
            this.column = column;
        }

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(row, column, displayName, iconSupplier, entryCollector);
        }
    }

    // ItemGroup.EntryCollector
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    // ItemGroup.Row
    public enum class_7915 {
        /**
         * Only TOP exists here. Minecraft also has BOTTOM.
         */
        field_41049  // TOP
    }

    // ItemGroup.StackVisibility
    public enum class_7705 {
        /**
         * Minecraft also has PARENT_TAB_ONLY and SEARCH_TAB_ONLY.
         */
        field_40191  // PARENT_AND_SEARCH_TABS
    }

    // ItemGroup.Entries
    public interface class_7704 {
        void method_45417(class_1799 stack, class_7705 visibility);

        default void method_45420(class_1799 stack) {
            method_45417(stack, class_7705.field_40191);
        }

        default void method_45421(class_1935 item) {
            method_45417(new class_1799(item), class_7705.field_40191);
        }
    }

    // ItemGroup.DisplayContext
    public record class_8128(boolean comp_1252) {
    }
}
