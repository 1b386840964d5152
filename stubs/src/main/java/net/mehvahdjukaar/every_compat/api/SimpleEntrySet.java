// Stand-in for Every Compat's SimpleEntrySet: one kind of block made for every known wood that meets its requirements and that neither the mod nor an already-supported mod covers; each block gets a block item, the block entity type, tags and creative tab it was given.
package net.mehvahdjukaar.every_compat.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.mehvahdjukaar.moonlight.api.set.wood.WoodType;
import net.mehvahdjukaar.moonlight.api.set.wood.WoodTypeRegistry;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class SimpleEntrySet<T extends WoodType, B extends class_2248> {

    /** The blocks made, by wood, in registration order. */
    public final Map<T, B> blocks = new LinkedHashMap<>();

    private final Builder<T, B> spec;

    private SimpleEntrySet(Builder<T, B> spec) {
        this.spec = spec;
    }

    /** name: the entry's id suffix ("corkboard" gives ash_corkboard); baseBlock/baseType: the template and its wood. */
    public static <T extends WoodType, B extends class_2248> Builder<T, B> builder(Class<T> type, String name,
            Supplier<B> baseBlock, Supplier<T> baseType, Function<T, B> blockFactory) {
        return new Builder<>(type, name, baseBlock, baseType, blockFactory);
    }

    @SuppressWarnings("unchecked")
    void register(SimpleModule module) {
        if (spec.baseBlock.get() == null) {
            return; // no template: the set is off
        }
        T baseType = spec.baseType.get();
        for (WoodType known : WoodTypeRegistry.getTypes()) {
            if (!spec.type.isInstance(known) || known.equals(baseType)
                    || module.getAlreadySupportedMods().contains(known.getNamespace())
                    || class_7923.field_41175.method_10250(class_2960.method_60655(module.getModId(), known.getTypeName() + "_" + spec.name))
                    || !spec.children.stream().allMatch(child -> known.getChild(child) != null)
                    || !spec.requiredMaps.stream().allMatch(map -> map.containsKey(known))) {
                continue;
            }
            T wood = spec.type.cast(known);
            class_2960 id = class_2960.method_60655(module.namespace(),
                    module.shortId() + "/" + wood.getNamespace() + "/" + wood.getTypeName() + "_" + spec.name);
            B block = class_2378.method_10230(class_7923.field_41175, id, spec.blockFactory.apply(wood));
            class_1792 item = class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
            if (spec.tile != null) {
                spec.tile.get().addSupportedBlock(block);
            }
            spec.tags.forEach((tag, registry) -> ((class_6862<Object>) tag).add(registry.equals(class_7924.field_41197) ? item : block));
            if (spec.tab != null && spec.tabMode == TabAddMode.AFTER_ALL) {
                spec.tab.get().appendAfterAll(item);
            }
            blocks.put(wood, block);
        }
    }

    public static final class Builder<T extends WoodType, B extends class_2248> {
        private final Class<T> type;
        private final String name;
        private final Supplier<B> baseBlock;
        private final Supplier<T> baseType;
        private final Function<T, B> blockFactory;
        private Supplier<? extends class_2591<?>> tile;
        private final Map<class_6862<?>, class_5321<?>> tags = new LinkedHashMap<>();
        private Supplier<class_1761> tab;
        private TabAddMode tabMode = TabAddMode.AFTER_ALL;
        private final List<String> children = new ArrayList<>();
        private final List<Map<?, ?>> requiredMaps = new ArrayList<>();

        private Builder(Class<T> type, String name, Supplier<B> baseBlock, Supplier<T> baseType, Function<T, B> blockFactory) {
            this.type = type;
            this.name = name;
            this.baseBlock = baseBlock;
            this.baseType = baseType;
            this.blockFactory = blockFactory;
        }

        /** The block entity type that must accept the made blocks. */
        public Builder<T, B> addTile(Supplier<? extends class_2591<?>> tile) {
            this.tile = tile;
            return this;
        }

        /** Puts each made block (or its item, for the item registry) in the tag. */
        public Builder<T, B> addTag(class_6862<?> tag, class_5321<?> registry) {
            tags.put(tag, registry);
            return this;
        }

        public Builder<T, B> setTab(Supplier<class_1761> tab) {
            this.tab = tab;
            return this;
        }

        public Builder<T, B> setTabMode(TabAddMode mode) {
            this.tabMode = mode;
            return this;
        }

        /** Asks for the template's recipes copied per wood; the mod ships no corkboard recipe data here, so there is none to copy. */
        public Builder<T, B> defaultRecipe() {
            return this;
        }

        /** Only woods that have these children (by child name, "slab") get a block. */
        public Builder<T, B> requiresChildren(String... names) {
            children.addAll(List.of(names));
            return this;
        }

        /** Only woods that are keys of this map (filled as another set registers) get a block. */
        public Builder<T, B> requiresFromMap(Map<T, ?> map) {
            requiredMaps.add(map);
            return this;
        }

        public SimpleEntrySet<T, B> build() {
            return new SimpleEntrySet<>(this);
        }
    }
}
