/*
 * Describes one detail piece of a badge: the part, its variant, its tint, and an optional accent
 * variant with a second tint. Stored data passes through RAW_CODEC first, and CODEC then rejects a
 * pick that has only one half of the accent pair. The network codec carries the five fields in
 * constructor order and makes no such check. The two factories build the only two shapes that
 * CODEC accepts.
 */
package teltero.badgeit.badge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * One detail piece plus its tint and, optionally, an accent variant with its
 * own tint.
 */
public record SubPartPick(class_2960 part, int variant, ColourSpec tint,
                          Optional<Integer> accent, Optional<ColourSpec> accentTint) {
    /*
     * Decodes the raw fields; CODEC then requires `accent` and `accent_tint`
     * to be both present or both absent.
     */
    private static final Codec<SubPartPick> RAW_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("part").forGetter(SubPartPick::part),
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("variant").forGetter(SubPartPick::variant),
            ColourSpec.CODEC.fieldOf("tint").forGetter(SubPartPick::tint),
            Codec.intRange(1, Integer.MAX_VALUE).optionalFieldOf("accent").forGetter(SubPartPick::accent),
            ColourSpec.CODEC.optionalFieldOf("accent_tint").forGetter(SubPartPick::accentTint)
    ).apply(instance, SubPartPick::new));

    /**
     * validate checks values both when decoding and when encoding. A pick with accent 2 and no
     * accent_tint therefore fails with this error and is neither read nor written.
     */
    public static final Codec<SubPartPick> CODEC = RAW_CODEC.validate(pick ->
            pick.accent().isPresent() == pick.accentTint().isPresent()
                    ? com.mojang.serialization.DataResult.success(pick)
                    : com.mojang.serialization.DataResult.error(
                    () -> "accent and accent_tint must be given together"));

    /**
     * The network path does not apply the variant range or the accent pairing rule. A decoder on
     * the other side must read the fields in this same order.
     */
    public static final class_9139<ByteBuf, SubPartPick> STREAM_CODEC = class_9139.method_56906(
            class_2960.field_48267, SubPartPick::part,
            class_9135.field_48550, SubPartPick::variant,
            ColourSpec.STREAM_CODEC, SubPartPick::tint,
            class_9135.field_48550.method_56433(class_9135::method_56382), SubPartPick::accent,
            ColourSpec.STREAM_CODEC.method_56433(class_9135::method_56382), SubPartPick::accentTint,
            SubPartPick::new
    );

    public static SubPartPick plain(class_2960 part, int variant, ColourSpec tint) {
        return new SubPartPick(part, variant, tint, Optional.empty(), Optional.empty());
    }

    /**
     * Sets both accent fields together, which satisfies the pairing rule that CODEC enforces.
     */
    public static SubPartPick withAccent(class_2960 part, int variant, ColourSpec tint,
                                         int accent, ColourSpec accentTint) {
        return new SubPartPick(part, variant, tint, Optional.of(accent), Optional.of(accentTint));
    }
}
