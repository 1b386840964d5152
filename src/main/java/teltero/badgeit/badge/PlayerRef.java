/*
 * Pairs a player's uuid with a name. CODEC stores them as the fields "id" and "name", and
 * STREAM_CODEC writes the uuid and then the name to a buffer.
 */
package teltero.badgeit.badge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.class_4844;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/*
 * A player by uuid and name.
 */
public record PlayerRef(UUID id, String name) {
    public static final Codec<PlayerRef> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_4844.field_25122.fieldOf("id").forGetter(PlayerRef::id),
            Codec.STRING.fieldOf("name").forGetter(PlayerRef::name)
    ).apply(instance, PlayerRef::new));

    public static final class_9139<ByteBuf, PlayerRef> STREAM_CODEC = class_9139.method_56435(
            class_4844.field_48453, PlayerRef::id,
            class_9135.field_48554, PlayerRef::name,
            PlayerRef::new
    );

    /**
     * Builds a reference from a live player, using its uuid and the name from its profile at the
     * time of the call. The record never updates that name afterwards.
     */
    public static PlayerRef of(class_3222 player) {
        return new PlayerRef(player.method_5667(), player.method_7334().getName());
    }
}
