/*
 * Holds the optional extra item charged for each non-common rarity and for glint. The values come
 * either from stored data through CODEC or from the mod config through fromConfig. The cost
 * calculator asks rarityItem about the badge's rarity and adds one of that item. It also adds one
 * glint item when the style has glint.
 */
package teltero.badgeit.badge.cost;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import teltero.badgeit.config.BadgeItConfig;

import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_7923;

/**
 * Extra items charged for a badge's rarity and glint; an absent item charges
 * nothing.
 */
public record StyleCosts(
        Optional<class_1792> uncommon,
        Optional<class_1792> rare,
        Optional<class_1792> epic,
        Optional<class_1792> glint
) {
    /**
     * Charges nothing for any style, because every field is empty.
     */
    public static final StyleCosts NONE = new StyleCosts(
            Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());

    private static final Codec<class_1792> ITEM = class_7923.field_41178.method_39673();

    /**
     * Each key is optional, so a key left out decodes to an empty Optional and adds no cost.
     */
    public static final Codec<StyleCosts> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ITEM.optionalFieldOf("uncommon").forGetter(StyleCosts::uncommon),
            ITEM.optionalFieldOf("rare").forGetter(StyleCosts::rare),
            ITEM.optionalFieldOf("epic").forGetter(StyleCosts::epic),
            ITEM.optionalFieldOf("glint").forGetter(StyleCosts::glint)
    ).apply(instance, StyleCosts::new));

    /**
     * Reads the config on every call, so a later config change shows up only in an instance built
     * afterwards.
     */
    public static StyleCosts fromConfig() {
        return new StyleCosts(
                BadgeItConfig.rarityItem(class_1814.field_8907),
                BadgeItConfig.rarityItem(class_1814.field_8903),
                BadgeItConfig.rarityItem(class_1814.field_8904),
                BadgeItConfig.glintItem()
        );
    }

    /** Common rarity costs nothing. */
    public Optional<class_1792> rarityItem(class_1814 rarity) {
        // The switch covers every rarity constant with no default branch. field_8906 maps to
        // empty, which means no extra item.
        return switch (rarity) {
            case field_8906 -> Optional.empty();
            case field_8907 -> uncommon;
            case field_8903 -> rare;
            case field_8904 -> epic;
        };
    }
}
