/*
 * Describes one main badge part decoded from data, and derives its default colour, per-variant
 * texture id and display name from those fields. defaultColour asks a BadgeRegistry to resolve the
 * default material, then checks that material against the part's allowed tint methods.
 */
package teltero.badgeit.badge.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import teltero.badgeit.badge.ColourSpec;
import teltero.badgeit.badge.TintMethod;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public record MainPartDefinition(
        class_2960 id,
        class_2960 type,
        int variants,
        List<TintMethod> tinting,
        Optional<class_2960> defaultMaterial,
        Optional<class_2960> materialCost,
        boolean creativeOnly,
        Optional<String> name
) {
    public static final int DEFAULT_DYE = 0xFFFFFF;

    /**
     * Decoding needs at least one variant. When tinting is absent the part accepts only METAL, and
     * creative_only defaults to false.
     */
    public static final Codec<MainPartDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("id").forGetter(MainPartDefinition::id),
            class_2960.field_25139.fieldOf("type").forGetter(MainPartDefinition::type),
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("variants").forGetter(MainPartDefinition::variants),
            TintMethod.CODEC.listOf().optionalFieldOf("tinting", List.of(TintMethod.METAL)).forGetter(MainPartDefinition::tinting),
            class_2960.field_25139.optionalFieldOf("default_material").forGetter(MainPartDefinition::defaultMaterial),
            class_2960.field_25139.optionalFieldOf("material_cost").forGetter(MainPartDefinition::materialCost),
            Codec.BOOL.optionalFieldOf("creative_only", false).forGetter(MainPartDefinition::creativeOnly),
            Codec.STRING.optionalFieldOf("name").forGetter(MainPartDefinition::name)
    ).apply(instance, MainPartDefinition::new));

    /**
     * Stores an unmodifiable copy of tinting; a null list or a null entry throws.
     */
    public MainPartDefinition {
        tinting = List.copyOf(tinting);
    }

    public boolean allowsMaterialOf(MaterialType materialType) {
        return tinting.contains(materialType.method());
    }

    /**
     * The default material is kept only if the registry knows it and its type's tint method is in
     * tinting. A kept gem material gives a gem spec, and any other kept material gives a metal
     * spec. Without one, DYE tinting yields DEFAULT_DYE and anything else gives none. For example,
     * tinting [DYE] with a metal default material drops the material and returns dye 0xFFFFFF.
     */
    public ColourSpec defaultColour(BadgeRegistry registry) {
        Optional<MaterialDefinition> material = defaultMaterial.flatMap(registry::material)
                .filter(m -> allowsMaterialOf(m.type()));
        if (material.isPresent()) {
            return material.get().type() == MaterialType.GEM
                    ? ColourSpec.gem(material.get().id())
                    : ColourSpec.metal(material.get().id());
        }
        if (tinting.contains(TintMethod.DYE)) {
            return ColourSpec.dye(DEFAULT_DYE);
        }
        return ColourSpec.none();
    }

    /**
     * For variant 2 and an id whose method_12832() is "star", the path is
     * textures/badgeit/parts/star_2.png, paired with id.method_12836().
     */
    public class_2960 texture(int variant) {
        return class_2960.method_60655(id.method_12836(), "textures/badgeit/parts/" + id.method_12832() + "_" + variant + ".png");
    }

    /**
     * The key is badgeit.part.<method_12836>.<method_12832>. A missing or blank name passes null
     * as the second argument.
     */
    public class_2561 displayName() {
        return class_2561.method_48321("badgeit.part." + id.method_12836() + "." + id.method_12832(),
                name.filter(s -> !s.isBlank()).orElse(null));
    }
}
