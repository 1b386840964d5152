/*
 * Pairs a main list and a sub list of colours, and provides a fixed default and a size check.
 */
package teltero.badgeit.badge.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record PaletteKey(List<Integer> main, List<Integer> sub) {

    public static final int MAIN_SIZE = 5;
    public static final int SUB_SIZE = 4;

    /**
     * The codec accepts lists of any length. isValid is what requires exactly five main and four
     * sub colours.
     */
    public static final Codec<PaletteKey> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RgbCodec.CODEC.listOf().fieldOf("main").forGetter(PaletteKey::main),
            RgbCodec.CODEC.listOf().fieldOf("sub").forGetter(PaletteKey::sub)
    ).apply(instance, PaletteKey::new));

    /**
     * DEFAULT holds five main and four sub colours, so it passes isValid.
     */
    public static final PaletteKey DEFAULT = new PaletteKey(
            List.of(0xFFFBCA, 0xFFEF5D, 0xE3CA50, 0xC3A647, 0xA3823E),
            List.of(0xFFFFFF, 0xDEDEDE, 0xC3C3C3, 0xA1A1A1)
    );

    public boolean isValid() {
        return main.size() == MAIN_SIZE && sub.size() == SUB_SIZE;
    }
}
