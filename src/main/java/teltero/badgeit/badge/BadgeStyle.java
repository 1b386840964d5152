/*
 * A badge's visual style: a rarity and a glint flag. It has codecs, an empty NONE value, copy-with
 * helpers and a translation-key builder for rarities.
 */
package teltero.badgeit.badge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_1814;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BadgeStyle(class_1814 rarity, boolean glint) {
    /**
     * NONE pairs the same default rarity that the codec, isNone and BadgeStacks.stamp treat as
     * unset with no glint.
     */
    public static final BadgeStyle NONE = new BadgeStyle(class_1814.field_8906, false);

    /**
     * Both keys are optional when decoding, so a missing "style" object or empty fields decode to
     * NONE.
     */
    public static final Codec<BadgeStyle> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_1814.field_50001.optionalFieldOf("rarity", class_1814.field_8906).forGetter(BadgeStyle::rarity),
            Codec.BOOL.optionalFieldOf("glint", false).forGetter(BadgeStyle::glint))
        .apply(instance, BadgeStyle::new));

    public static final class_9139<ByteBuf, BadgeStyle> STREAM_CODEC = class_9139.method_56435(
        class_1814.field_50003, BadgeStyle::rarity,
        class_9135.field_48547, BadgeStyle::glint,
        BadgeStyle::new);

    /**
     * True only when both fields match NONE. A glint on its own, or a non-default rarity on its
     * own, counts as styled.
     */
    public boolean isNone() {
        return this.rarity == class_1814.field_8906 && !this.glint;
    }

    public BadgeStyle withRarity(class_1814 rarity) {
        return new BadgeStyle(rarity, this.glint);
    }

    public BadgeStyle withGlint(boolean glint) {
        return new BadgeStyle(this.rarity, glint);
    }

    /**
     * Builds the key from the rarity's serialized name under the "badgeit.rarity." prefix.
     */
    public static String rarityKey(class_1814 rarity) {
        return "badgeit.rarity." + rarity.method_15434();
    }
}
