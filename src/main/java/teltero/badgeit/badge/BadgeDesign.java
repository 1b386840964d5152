/*
 * Describes one badge design as a record: its identity, its look, who designed it, and optional
 * creator and edition data. It can be persisted through a field-named codec or sent over the
 * network through a byte stream codec. The static factories build designs from a stored
 * DesignRecord, and the instance methods derive changed copies. The copies cover a known creator,
 * a sample with creator and edition fields cleared, and designer-made checks.
 */
package teltero.badgeit.badge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;
import java.util.UUID;

import teltero.badgeit.badge.db.DesignRecord;

import net.minecraft.class_4844;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BadgeDesign(
    UUID designId,
    BadgeLook look,
    PlayerRef designer,
    Optional<PlayerRef> creator,
    boolean sample,
    Optional<Integer> editionNumber,
    Optional<Integer> editionSize,
    BadgeStyle style
) {
    /**
     * Absent optional keys decode to their defaults: "sample" becomes false, "style" becomes
     * BadgeStyle.NONE, and "creator" and the edition fields become Optional.empty().
     */
    public static final Codec<BadgeDesign> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_4844.field_25122.fieldOf("design_id").forGetter(BadgeDesign::designId),
            BadgeLook.CODEC.fieldOf("look").forGetter(BadgeDesign::look),
            PlayerRef.CODEC.fieldOf("designer").forGetter(BadgeDesign::designer),
            PlayerRef.CODEC.optionalFieldOf("creator").forGetter(BadgeDesign::creator),
            Codec.BOOL.optionalFieldOf("sample", false).forGetter(BadgeDesign::sample),
            Codec.INT.optionalFieldOf("edition_number").forGetter(BadgeDesign::editionNumber),
            Codec.INT.optionalFieldOf("edition_size").forGetter(BadgeDesign::editionSize),
            BadgeStyle.CODEC.optionalFieldOf("style", BadgeStyle.NONE).forGetter(BadgeDesign::style))
        .apply(instance, BadgeDesign::new));

    /**
     * These wrap the plain codecs so that they can write and read an Optional value, and they are
     * shared by the encoder and decoder below.
     */
    private static final class_9139<ByteBuf, Optional<PlayerRef>> OPTIONAL_PLAYER =
        PlayerRef.STREAM_CODEC.method_56433(class_9135::method_56382);
    private static final class_9139<ByteBuf, Optional<Integer>> OPTIONAL_INT =
        class_9135.field_48550.method_56433(class_9135::method_56382);

    /**
     * The decoder reads fields in exactly the order the encoder writes them. Reordering or adding
     * a field on one side only shifts every later read and corrupts the result.
     */
    public static final class_9139<ByteBuf, BadgeDesign> STREAM_CODEC = class_9139.method_56437(
        (buf, design) -> {
            class_4844.field_48453.encode(buf, design.designId());
            BadgeLook.STREAM_CODEC.encode(buf, design.look());
            PlayerRef.STREAM_CODEC.encode(buf, design.designer());
            OPTIONAL_PLAYER.encode(buf, design.creator());
            class_9135.field_48547.encode(buf, design.sample());
            OPTIONAL_INT.encode(buf, design.editionNumber());
            OPTIONAL_INT.encode(buf, design.editionSize());
            BadgeStyle.STREAM_CODEC.encode(buf, design.style());
        },
        buf -> new BadgeDesign(class_4844.field_48453.decode(buf),
            BadgeLook.STREAM_CODEC.decode(buf), PlayerRef.STREAM_CODEC.decode(buf),
            OPTIONAL_PLAYER.decode(buf), class_9135.field_48547.decode(buf),
            OPTIONAL_INT.decode(buf), OPTIONAL_INT.decode(buf), BadgeStyle.STREAM_CODEC.decode(buf)));

    /**
     * A blueprint has no creator and no edition number, but it keeps the record's edition size, so
     * isLimited still reports limited runs.
     */
    public static BadgeDesign blueprintOf(DesignRecord record) {
        return new BadgeDesign(record.designId(), record.look(), record.designer(),
            Optional.empty(), false, Optional.empty(), record.editionSize(), record.style());
    }

    /**
     * For a limited record the minter passes the new minted count as editionNumber. For an
     * unlimited record it passes empty.
     */
    public static BadgeDesign badgeOf(DesignRecord record, PlayerRef creator, Optional<Integer> editionNumber) {
        return new BadgeDesign(record.designId(), record.look(), record.designer(),
            Optional.of(creator), false, editionNumber, record.editionSize(), record.style());
    }

    /**
     * The sample flag is always reset to false, because a design with a creator is treated as a
     * real badge.
     */
    public BadgeDesign withCreator(PlayerRef player, Optional<Integer> number) {
        return new BadgeDesign(this.designId, this.look, this.designer, Optional.of(player),
            false, number, this.editionSize, this.style);
    }

    public boolean isLimited() {
        return this.editionSize.isPresent();
    }

    /**
     * Clearing the creator and both edition fields makes isLimited false for a sample, even when
     * the source design was limited.
     */
    public BadgeDesign asSample() {
        return new BadgeDesign(this.designId, this.look, this.designer, Optional.empty(),
            true, Optional.empty(), Optional.empty(), this.style);
    }

    /**
     * A design with no creator counts as the designer's own. Otherwise the two players are
     * compared by id only, for example a creator and designer with the same id but different
     * stored names still match.
     */
    public boolean createdByDesigner() {
        return this.creator.isEmpty() || this.creator.get().id().equals(this.designer.id());
    }
}
