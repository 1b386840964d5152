// Stand-in for Minecraft 1.21.1's BlockEntityType (class_2591): makes block entities of one kind for the blocks it supports.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

import com.mojang.datafixers.types.Type;

import org.jetbrains.annotations.Nullable;

public class class_2591<T extends class_2586> {

    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = new LinkedHashSet<>(blocks);
    }

    /** A new block entity at pos, or null when the state's block is not one of this type's blocks. */
    @Nullable
    public T method_11032(class_2338 pos, class_2680 state) {
        return method_20526(state) ? factory.create(pos, state) : null;
    }

    public boolean method_20526(class_2680 state) {
        return blocks.contains(state.method_26204());
    }

    public Set<class_2248> blocks() {
        return Set.copyOf(blocks);
    }

    /** Lets this type also serve a block made later (as Every Compat does for its generated blocks). */
    public void addSupportedBlock(class_2248 block) {
        blocks.add(block);
    }

    @Nullable
    public static class_2960 method_11033(class_2591<?> type) {
        return class_7923.field_41181.method_10221(type);
    }

    @Override
    public String toString() {
        return "BlockEntityType{" + method_11033(this) + "}";
    }

    // BlockEntityType.Builder
    public static class class_2592<T extends class_2586> {

        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        /** The data-fixer type is not used here. */
        public class_2591<T> method_11034(@Nullable Type<?> type) {
            return new class_2591<>(factory, blocks);
        }
    }

    // BlockEntityType.BlockEntityFactory
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
