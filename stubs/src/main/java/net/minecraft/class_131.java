// Stand-in for Minecraft 1.21.1's LootFunctionTypes (class_131): registers the vanilla loot functions the data uses, minecraft:set_count and minecraft:copy_components (from the block entity).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

public final class class_131 {
    private static final MapCodec<List<class_5341>> CONDITIONS = class_5341.CODEC.listOf().optionalFieldOf("conditions", List.of());

    /**
     * count is a plain integer here, while the game's set_count reads a number provider, so forms
     * such as a uniform range fail to parse.
     */
    public static final class_5339<SetCount> SET_COUNT = register("set_count", RecordCodecBuilder.mapCodec(i -> i.group(
            CONDITIONS.forGetter(f -> f.field_1047),
            Codec.INT.fieldOf("count").forGetter(SetCount::count),
            Codec.BOOL.optionalFieldOf("add", false).forGetter(SetCount::add)).apply(i, SetCount::new)));

    /**
     * Only "include" is read here. The game's copy_components also takes an "exclude" list, which
     * this codec leaves unread, so nothing it names is filtered out.
     */
    public static final class_5339<CopyComponents> COPY_COMPONENTS = register("copy_components", RecordCodecBuilder.mapCodec(i -> i.group(
            CONDITIONS.forGetter(f -> f.field_1047),
            Codec.STRING.validate(source -> source.equals("block_entity") ? DataResult.success(source)
                    : DataResult.error(() -> "Unsupported component source " + source)).fieldOf("source").forGetter(f -> "block_entity"),
            class_7923.field_49658.method_39673().listOf().optionalFieldOf("include").forGetter(CopyComponents::include)
    ).apply(i, (conditions, source, include) -> new CopyComponents(conditions, include))));

    private class_131() {
    }

    private static <T extends class_117> class_5339<T> register(String id, MapCodec<T> codec) {
        return class_2378.method_10230(class_7923.field_41134, class_2960.method_60655("minecraft", id), new class_5339<>(codec));
    }

    /** SetCountLootFunction: sets (or adds to) the stack's count. */
    public static final class SetCount extends class_120 {
        private final int count;
        private final boolean add;

        SetCount(List<class_5341> conditions, int count, boolean add) {
            super(conditions);
            this.count = count;
            this.add = add;
        }

        int count() {
            return count;
        }

        boolean add() {
            return add;
        }

        @Override
        public class_5339<SetCount> method_29321() {
            return SET_COUNT;
        }

        @Override
        protected class_1799 method_522(class_1799 stack, class_47 context) {
            stack.method_7939(add ? stack.method_7947() + count : count);
            return stack;
        }
    }

    /** CopyComponentsLootFunction: copies the listed components (all when none are listed) of the block entity's component map onto the stack. */
    public static final class CopyComponents extends class_120 {
        private final Optional<List<class_9331<?>>> include;

        CopyComponents(List<class_5341> conditions, Optional<List<class_9331<?>>> include) {
            super(conditions);
            this.include = include;
        }

        Optional<List<class_9331<?>>> include() {
            return include;
        }

        @Override
        public class_5339<CopyComponents> method_29321() {
            return COPY_COMPONENTS;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected class_1799 method_522(class_1799 stack, class_47 context) {
            class_2586 blockEntity = context.blockEntity();
            if (blockEntity != null) {
                class_9323 components = blockEntity.method_57590();
                components.method_57831().stream().filter(type -> include.map(list -> list.contains(type)).orElse(true))
                        .forEach(type -> stack.method_57379((class_9331<Object>) type, components.method_58694(type)));
            }
            return stack;
        }
    }
}
