package teltero.badgeit.badge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Identity of a minted data badge.
 *
 * @param id     the registry definition this badge shows
 * @param number the per-definition ordinal. Empty for unnumbered designs; zero
 *               does not exist (ordinal 1 is the first mint)
 */
public record DataBadge(class_2960 id, Optional<Integer> number) {
    /**
     * Namespace for the name-based design uuid; changing it changes every
     * derived id.
     */
    private static final String IDENTITY_PREFIX = "badgeit:data_badge:";

    /**
     * The persisted form rejects a number below 1, so an ordinal of zero or a negative one fails
     * to decode.
     */
    public static final Codec<DataBadge> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("id").forGetter(DataBadge::id),
            Codec.intRange(1, Integer.MAX_VALUE)
                    .optionalFieldOf("number").forGetter(DataBadge::number)
    ).apply(instance, DataBadge::new));

    /**
     * The network form writes the number as an optional int with no range check, so it carries
     * whatever the record holds.
     */
    public static final class_9139<ByteBuf, DataBadge> STREAM_CODEC = class_9139.method_56435(
            class_2960.field_48267, DataBadge::id,
            class_9135.field_48550.method_56433(class_9135::method_56382), DataBadge::number,
            DataBadge::new
    );

    /**
     * Name-based uuid derived from the definition id.
     */
    public UUID designId() {
        // The prefix joined with the id's string form is hashed, so the same definition id always
        // yields the same uuid across saves and servers.
        return UUID.nameUUIDFromBytes((IDENTITY_PREFIX + id).getBytes(StandardCharsets.UTF_8));
    }
}
