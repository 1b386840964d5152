// Stand-in for Minecraft 1.21.1's Item (class_1792): an item kind with its max count, default components and the use/tooltip hooks.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_1792 implements class_1935 {
    /** BLOCK_ITEMS: the item of each block, filled by BlockItem; Block.asItem reads it through method_7867. */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    private final int maxCount;
    private final class_9323 components;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.components = settings.components.method_57838();
    }

    /** fromBlock: the block's item, or air. */
    public static class_1792 method_7867(class_2248 block) {
        return field_8003.getOrDefault(block, class_1802.field_8162);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getComponents: the default components of this item's stacks. */
    public class_9323 method_57347() {
        return components;
    }

    /** getMaxCount */
    public int method_7882() {
        return maxCount;
    }

    /** getTranslationKey: "item.namespace.path". */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    /** getName: the translated name; ItemStack.getName prefers a custom name. */
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(method_7876());
    }

    /** use: right click in the air (or on a block that did nothing). */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Always passes here, unlike Minecraft's Item.use, which starts eating when the stack has
        // a food component.
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** useOnBlock */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** appendTooltip: lines shown under the name. */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** getTooltipData: an extra image-like tooltip part. */
    public Optional<class_5632> method_32346(class_1799 stack) {
        return Optional.empty();
    }

    /** hasGlint: no enchantments here, so only the glint component can give one. */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }

    // Item.Settings
    public static class class_1793 {
        int maxCount = 64;
        /**
         * Rarity is the only default component here, while Minecraft's settings also hold max
         * stack size, lore, enchantments, repair cost and attribute modifiers.
         */
        final class_9323.class_9324 components = class_9323.method_57827().method_57840(class_9334.field_50073, class_1814.field_8906);

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.method_57840(type, value);
            return this;
        }

        /** rarity */
        public class_1793 method_7894(class_1814 rarity) {
            return method_57349(class_9334.field_50073, rarity);
        }
    }

    // Item.TooltipContext: what tooltips may look up (nothing needed here).
    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {
        };
    }
}
