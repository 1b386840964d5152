/*
 * Describes how a badge part is coloured: by a tint method plus either a material id or an RGB
 * value. The factories build each valid combination. The public codec adds a validation step so
 * that the method and its payload must agree, and the raw codec stays private.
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

public record ColourSpec(TintMethod method, Optional<class_2960> material, Optional<Integer> rgb) {
    private static final Codec<ColourSpec> RAW_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            TintMethod.CODEC.fieldOf("method").forGetter(ColourSpec::method),
            class_2960.field_25139.optionalFieldOf("material").forGetter(ColourSpec::material),
            Codec.INT.optionalFieldOf("rgb").forGetter(ColourSpec::rgb))
        .apply(instance, ColourSpec::new));

    /**
     * Decoding through CODEC fails with a message when a material or rgb field is present or
     * absent against what the method needs.
     */
    public static final Codec<ColourSpec> CODEC = RAW_CODEC.validate(ColourSpec::validate);

    /**
     * The stream codec writes the method, then the optional material, then the optional rgb.
     */
    public static final class_9139<ByteBuf, ColourSpec> STREAM_CODEC = class_9139.method_56436(
        TintMethod.STREAM_CODEC, ColourSpec::method,
        class_2960.field_48267.method_56433(class_9135::method_56382), ColourSpec::material,
        class_9135.field_48550.method_56433(class_9135::method_56382), ColourSpec::rgb,
        ColourSpec::new);

    /**
     * A single shared instance that none() returns for the uncoloured case.
     */
    private static final ColourSpec NONE = new ColourSpec(TintMethod.NONE, Optional.empty(), Optional.empty());

    public static ColourSpec none() {
        return NONE;
    }

    public static ColourSpec metal(class_2960 material) {
        return new ColourSpec(TintMethod.METAL, Optional.of(material), Optional.empty());
    }

    public static ColourSpec gem(class_2960 material) {
        return new ColourSpec(TintMethod.GEM, Optional.of(material), Optional.empty());
    }

    /**
     * Masking keeps only the low 24 bits. For example, dye(0xFF123456) stores 0x123456, so the
     * validator's top-byte check always passes for specs built here.
     */
    public static ColourSpec dye(int rgb) {
        return new ColourSpec(TintMethod.DYE, Optional.empty(), Optional.of(rgb & 0xFFFFFF));
    }

    /**
     * Checks the material first, then the rgb value, and reports only the first mismatch it finds.
     */
    private static DataResult<ColourSpec> validate(ColourSpec spec) {
        boolean materialMethod = spec.method().usesMaterial();
        boolean dye = spec.method() == TintMethod.DYE;
        // A material must be present exactly when the method uses one. For example, METAL without
        // a material and DYE with a material both fail here.
        if (spec.material().isPresent() != materialMethod) {
            return DataResult.error(() -> "colour method " + spec.method().method_15434()
                + (materialMethod ? " requires" : " forbids") + " a material");
        }
        // An rgb value must be present exactly when the method is DYE, so NONE with an rgb value
        // or DYE without one is rejected.
        if (spec.rgb().isPresent() != dye) {
            return DataResult.error(() -> "colour method " + spec.method().method_15434()
                + (dye ? " requires" : " forbids") + " an rgb value");
        }
        return DataResult.success(spec);
    }
}
