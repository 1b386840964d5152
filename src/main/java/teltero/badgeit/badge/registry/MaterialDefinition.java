/*
 * Describes one badge material decoded from data: its type, linked item, colour palette, optional
 * sub-palette and name. It also derives the sub-palette to use and the display name.
 */
package teltero.badgeit.badge.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public record MaterialDefinition(
        class_2960 id,
        MaterialType type,
        class_2960 item,
        List<Integer> palette,
        Optional<List<Integer>> subPalette,
        Optional<String> name
) {
    /**
     * Palette entries go through RgbCodec, and neither list's length is checked here.
     */
    public static final Codec<MaterialDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("id").forGetter(MaterialDefinition::id),
            MaterialType.CODEC.fieldOf("type").forGetter(MaterialDefinition::type),
            class_2960.field_25139.fieldOf("item").forGetter(MaterialDefinition::item),
            RgbCodec.CODEC.listOf().fieldOf("palette").forGetter(MaterialDefinition::palette),
            RgbCodec.CODEC.listOf().optionalFieldOf("sub_palette").forGetter(MaterialDefinition::subPalette),
            Codec.STRING.optionalFieldOf("name").forGetter(MaterialDefinition::name)
    ).apply(instance, MaterialDefinition::new));

    /**
     * Uses sub_palette when present. Otherwise it returns a subList view of the first SUB_SIZE
     * (four) palette colours, so a palette with fewer than four entries throws
     * IndexOutOfBoundsException.
     */
    public List<Integer> effectiveSubPalette() {
        return subPalette.orElseGet(() -> palette.subList(0, PaletteKey.SUB_SIZE));
    }

    /**
     * Uses the same key scheme as parts, with the badgeit.material prefix.
     */
    public class_2561 displayName() {
        return class_2561.method_48321("badgeit.material." + id.method_12836() + "." + id.method_12832(),
                name.filter(s -> !s.isBlank()).orElse(null));
    }
}
