/*
 * A composed badge look: a type id, the main part pick and an ordered list of sub-part picks. It
 * has a field-named codec, a network stream codec, and a constructor that makes the list
 * immutable.
 */
package teltero.badgeit.badge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BadgeLook(class_2960 type, MainPick main, List<SubPartPick> subparts) implements BadgeAppearance {
    /**
     * "subparts" is optional when decoding and defaults to an empty list, so a look with only a
     * main part round-trips.
     */
    public static final Codec<BadgeLook> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("type").forGetter(BadgeLook::type),
            MainPick.CODEC.fieldOf("main").forGetter(BadgeLook::main),
            SubPartPick.CODEC.listOf().optionalFieldOf("subparts", List.of()).forGetter(BadgeLook::subparts))
        .apply(instance, BadgeLook::new));

    /**
     * The stream codec writes the type, then the main pick, then the sub-part list. The decoder
     * reads them back in the same order through the canonical constructor.
     */
    public static final class_9139<ByteBuf, BadgeLook> STREAM_CODEC = class_9139.method_56436(
        class_2960.field_48267, BadgeLook::type,
        MainPick.STREAM_CODEC, BadgeLook::main,
        SubPartPick.STREAM_CODEC.method_56433(class_9135.method_56363()), BadgeLook::subparts,
        BadgeLook::new);

    /**
     * List.copyOf makes an unmodifiable copy and throws on a null list or null elements, so later
     * changes to the caller's list cannot alter a look.
     */
    public BadgeLook {
        subparts = List.copyOf(subparts);
    }
}
