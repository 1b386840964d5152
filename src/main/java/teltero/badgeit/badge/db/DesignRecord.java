package teltero.badgeit.badge.db;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.PlayerRef;

import net.minecraft.class_4844;

/**
 * One entry of the design catalogue. {@code mintedCount} is the number of copies
 * handed out so far; {@code editionSize} is empty for unlimited designs.
 * {@code creators} lists the players that minted at least one copy, in mint order.
 */
public record DesignRecord(UUID designId, BadgeLook look, PlayerRef designer, long createdAt,
                           int mintedCount, Optional<Integer> editionSize,
                           List<UUID> creators, BadgeStyle style) {

    /**
     * Optional fields fall back to defaults so older saves without them still load: no mints, no
     * creators, no style.
     */
    public static final Codec<DesignRecord> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_4844.field_25122.fieldOf("design_id").forGetter(DesignRecord::designId),
            BadgeLook.CODEC.fieldOf("look").forGetter(DesignRecord::look),
            PlayerRef.CODEC.fieldOf("designer").forGetter(DesignRecord::designer),
            Codec.LONG.fieldOf("created_at").forGetter(DesignRecord::createdAt),
            Codec.INT.optionalFieldOf("minted_count", 0).forGetter(DesignRecord::mintedCount),
            Codec.intRange(1, Integer.MAX_VALUE).optionalFieldOf("edition_size")
                    .forGetter(DesignRecord::editionSize),
            class_4844.field_25122.listOf().optionalFieldOf("creators", List.of())
                    .forGetter(DesignRecord::creators),
            BadgeStyle.CODEC.optionalFieldOf("style", BadgeStyle.NONE)
                    .forGetter(DesignRecord::style)
    ).apply(i, DesignRecord::new));

    /** A design that has not been minted yet. */
    public static DesignRecord fresh(UUID designId, BadgeLook look, PlayerRef designer,
                                     long createdAt, Optional<Integer> editionSize, BadgeStyle style) {
        return new DesignRecord(designId, look, designer, createdAt, 0, editionSize, List.of(), style);
    }

    public boolean isLimited() {
        return editionSize.isPresent();
    }

    /** True when the design can still be minted: unlimited, or a slot left in the edition. */
    public boolean hasSlotLeft() {
        // With editionSize 5, minting is allowed while mintedCount is 0 to 4; an empty editionSize
        // always allows it.
        return editionSize.map(size -> mintedCount < size).orElse(true);
    }

    /** The same design with an edited look, edition size and style. */
    public DesignRecord redesigned(BadgeLook newLook, Optional<Integer> newEditionSize, BadgeStyle newStyle) {
        // Keeps mintedCount, so shrinking the edition below it leaves hasSlotLeft false rather
        // than undoing mints.
        return new DesignRecord(designId, newLook, designer, createdAt,
                mintedCount, newEditionSize, creators, newStyle);
    }

    /** The same record with one more minted copy; the creator joins {@code creators} once. */
    public DesignRecord minted(UUID creator) {
        // The existing list is reused untouched when the creator is already present, so repeat
        // mints by one player add no duplicate.
        List<UUID> updated = creators;
        if (!updated.contains(creator)) {
            updated = new ArrayList<>(updated);
            updated.add(creator);
            // Copied back to an unmodifiable list so the record stays immutable.
            updated = List.copyOf(updated);
        }
        return new DesignRecord(designId, look, designer, createdAt, mintedCount + 1,
                editionSize, updated, style);
    }

    /** True when the given player minted at least one copy of this design. */
    public boolean createdBy(UUID player) {
        return creators.contains(player);
    }
}
