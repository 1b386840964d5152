// Stand-in for Minecraft 1.21.1's BlockEntity (class_2586): data kept at a block position, saved as NBT and copied to and from item stacks as data components.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {

    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    protected boolean field_11865;
    private class_2680 cachedState;
    /** Components taken from an item stack that the block entity did not read itself; handed back on copy. */
    private class_9323 components = class_9323.field_49584;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    @Nullable
    public class_1937 method_10997() {
        return field_11863;
    }

    public void method_31662(class_1937 world) {
        this.field_11863 = world;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public void method_31664(class_2680 state) {
        this.cachedState = state;
    }

    public boolean method_11015() {
        return field_11865;
    }

    public void method_11012() {
        this.field_11865 = true;
    }

    /** The world keeps every block entity in memory and saves them all, so nothing needs flagging here. */
    public void method_5431() {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /** Loads the block entity from NBT written by createNbt. */
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }

    public final class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        // Unlike the game, the kept item components are not written into this NBT and not read
        // back from it.
        method_11007(nbt, registries);
        return nbt;
    }

    /** createNbt plus the type id and position, as chunks save block entities. */
    public final class_2487 method_38242(class_7225.class_7874 registries) {
        class_2487 nbt = method_38244(registries);
        nbt.method_10582("id", String.valueOf(class_2591.method_11033(type)));
        nbt.method_10569("x", field_11867.method_10263());
        nbt.method_10569("y", field_11867.method_10264());
        nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }

    /** A block entity rebuilt from createNbtWithIdentifyingData's output, or null for an unknown or unfitting type. */
    @Nullable
    public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 nbt, class_7225.class_7874 registries) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_2591<?> type = id == null ? null : class_7923.field_41181.method_10223(id);
        class_2586 blockEntity = type == null ? null : type.method_11032(pos, state);
        if (blockEntity != null) {
            // A failing read throws out of here. The game logs the error and returns null.
            blockEntity.method_58690(nbt, registries);
        }
        return blockEntity;
    }

    /** The data the client gets when the block is sent to it; none by default. */
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    @Nullable
    public class_2596<class_2602> method_38235() {
        return null;
    }

    /** Reads what the block entity keeps from an item stack's components. */
    protected void method_57568(class_9473 components) {
    }

    /** Adds what the block entity keeps to the components of a stack made from it. */
    protected void method_57567(class_9323.class_9324 builder) {
    }

    /** Removes from a copied stack's block-entity NBT the keys carried as components instead. */
    public void method_57569(class_2487 nbt) {
    }

    public final void method_58683(class_1799 stack) {
        class_9323 all = stack.method_57353();
        Set<class_9331<?>> read = new HashSet<>();
        method_57568(new class_9473() {
            @Override
            public <T> T method_58694(class_9331<T> type) {
                read.add(type);
                return all.method_58694(type);
            }

            @Override
            public <T> T method_58695(class_9331<? extends T> type, T fallback) {
                read.add(type);
                return all.method_58695(type, fallback);
            }
        });
        class_9323.class_9324 rest = class_9323.method_57827();
        all.method_57831().stream().filter(t -> !read.contains(t)).forEach(t -> copy(rest, all, t));
        this.components = rest.method_57838();
    }

    public final class_9323 method_57590() {
        class_9323.class_9324 builder = class_9323.method_57827();
        builder.method_57839(components);
        method_57567(builder);
        return builder.method_57838();
    }

    private static <T> void copy(class_9323.class_9324 builder, class_9323 from, class_9331<T> type) {
        builder.method_57840(type, from.method_58694(type));
    }

    // BlockEntity.ComponentsAccess
    public interface class_9473 {
        @Nullable
        <T> T method_58694(class_9331<T> type);

        <T> T method_58695(class_9331<? extends T> type, T fallback);
    }
}
