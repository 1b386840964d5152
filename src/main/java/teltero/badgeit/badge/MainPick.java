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
 * The base piece plus its primary tint.
 *
 * <p>The stored form takes exactly one of a bare {@code material} (shorthand
 * for a metal tint) or a full {@code tint}.
 */
public record MainPick(class_2960 part, int variant, ColourSpec tint) {
    /**
     * On-disk shape kept separate from the record so the material shorthand can be accepted and
     * written back.
     */
    private record Stored(class_2960 part, int variant, Optional<class_2960> material,
                          Optional<ColourSpec> tint) {
    }

    private static final Codec<Stored> STORED_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("part").forGetter(Stored::part),
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("variant").forGetter(Stored::variant),
            class_2960.field_25139.optionalFieldOf("material").forGetter(Stored::material),
            ColourSpec.CODEC.optionalFieldOf("tint").forGetter(Stored::tint)
    ).apply(instance, Stored::new));

    /**
     * Decoding can fail on the one-of rule, while encoding always succeeds because toStored always
     * picks exactly one field.
     */
    public static final Codec<MainPick> CODEC = STORED_CODEC.flatXmap(MainPick::fromStored,
            pick -> com.mojang.serialization.DataResult.success(pick.toStored()));

    /**
     * The network form always sends the full tint and never uses the material shorthand.
     */
    public static final class_9139<ByteBuf, MainPick> STREAM_CODEC = class_9139.method_56436(
            class_2960.field_48267, MainPick::part,
            class_9135.field_48550, MainPick::variant,
            ColourSpec.STREAM_CODEC, MainPick::tint,
            MainPick::new
    );

    private static com.mojang.serialization.DataResult<MainPick> fromStored(Stored stored) {
        // Exactly one of material or tint.
        if (stored.material().isPresent() == stored.tint().isPresent()) {
            return com.mojang.serialization.DataResult.error(
                    () -> "main needs exactly one of 'material' or 'tint'");
        }
        // The first check guarantees one side is present, so orElseThrow is reached only when
        // material is set.
        ColourSpec tint = stored.tint().orElseGet(() ->
                ColourSpec.metal(stored.material().orElseThrow()));
        return com.mojang.serialization.DataResult.success(
                new MainPick(stored.part(), stored.variant(), tint));
    }

    /**
     * For a metal tint, writing material() as-is means an empty material would make the stored
     * form fail to decode again.
     */
    private Stored toStored() {
        // A metal tint is written back as the material shorthand, anything
        // else stays in `tint`.
        return tint.method() == TintMethod.METAL
                ? new Stored(part, variant, tint.material(), Optional.empty())
                : new Stored(part, variant, Optional.empty(), Optional.of(tint));
    }
}
