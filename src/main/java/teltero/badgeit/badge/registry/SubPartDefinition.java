/*
 * Describes one sub-part decoded from data: which main parts it attaches to, how many variants and
 * accents each variant has, and which tint methods apply. It also builds its texture ids and
 * display name. appliesTo combines exclude with parentMode and parents to match a
 * MainPartDefinition.
 */
package teltero.badgeit.badge.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import teltero.badgeit.badge.TintMethod;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public record SubPartDefinition(
        class_2960 id,
        int layer,
        int variants,
        Optional<List<Integer>> accents,
        ParentMode parentMode,
        List<class_2960> parents,
        List<class_2960> exclude,
        List<TintMethod> tinting,
        Optional<List<TintMethod>> accentTinting,
        Optional<class_2960> materialCost,
        boolean creativeOnly,
        Optional<String> name
) {
    /**
     * Only variants is range-checked. exclude and tinting default to empty lists, so a sub-part
     * without tinting lists no tint methods.
     */
    public static final Codec<SubPartDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("id").forGetter(SubPartDefinition::id),
            Codec.INT.fieldOf("layer").forGetter(SubPartDefinition::layer),
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("variants").forGetter(SubPartDefinition::variants),
            Codec.INT.listOf().optionalFieldOf("accents").forGetter(SubPartDefinition::accents),
            ParentMode.CODEC.fieldOf("parent_mode").forGetter(SubPartDefinition::parentMode),
            class_2960.field_25139.listOf().fieldOf("parents").forGetter(SubPartDefinition::parents),
            class_2960.field_25139.listOf().optionalFieldOf("exclude", List.of()).forGetter(SubPartDefinition::exclude),
            TintMethod.CODEC.listOf().optionalFieldOf("tinting", List.of()).forGetter(SubPartDefinition::tinting),
            TintMethod.CODEC.listOf().optionalFieldOf("accent_tinting").forGetter(SubPartDefinition::accentTinting),
            class_2960.field_25139.optionalFieldOf("material_cost").forGetter(SubPartDefinition::materialCost),
            Codec.BOOL.optionalFieldOf("creative_only", false).forGetter(SubPartDefinition::creativeOnly),
            Codec.STRING.optionalFieldOf("name").forGetter(SubPartDefinition::name)
    ).apply(instance, SubPartDefinition::new));

    /**
     * Accents are indexed by 1-based variant. With accents [2, 0, 1], variant 1 gives 2 and
     * variant 3 gives 1, while variant 0, variant 4 or an absent list gives 0.
     */
    public int accentCount(int variant) {
        if (accents.isEmpty() || variant < 1 || variant > accents.get().size()) {
            return 0;
        }
        return accents.get().get(variant - 1);
    }

    /**
     * Falls back to the main tinting list only when accent_tinting is absent; an explicitly empty
     * accent list stays empty.
     */
    public List<TintMethod> effectiveAccentTinting() {
        return accentTinting.orElse(tinting);
    }

    /**
     * Exclusion wins over the parent match: a main part listed in exclude is rejected even if its
     * type or id appears in parents.
     */
    public boolean appliesTo(MainPartDefinition main) {
        if (exclude.contains(main.id())) {
            return false;
        }
        return switch (parentMode) {
            case TYPE -> parents.contains(main.type());
            case PART -> parents.contains(main.id());
        };
    }

    public class_2960 texture(int variant) {
        return class_2960.method_60655(id.method_12836(), "textures/badgeit/subparts/"
                + id.method_12832() + "_" + variant + ".png");
    }

    /**
     * Variant 2, accent 1 of an id whose method_12832() is "ring" gives
     * textures/badgeit/subparts/ring_2_accent_1.png.
     */
    public class_2960 accentTexture(int variant, int accent) {
        return class_2960.method_60655(id.method_12836(), "textures/badgeit/subparts/"
                + id.method_12832() + "_" + variant + "_accent_" + accent + ".png");
    }

    /**
     * Uses the badgeit.subpart prefix, with the same blank-name fallback to null as the other
     * definitions.
     */
    public class_2561 displayName() {
        return class_2561.method_48321("badgeit.subpart." + id.method_12836() + "." + id.method_12832(),
                name.filter(s -> !s.isBlank()).orElse(null));
    }
}
