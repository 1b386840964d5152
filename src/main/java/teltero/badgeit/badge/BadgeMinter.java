/*
 * Produces a new badge stack from an existing one for a player on the server. Data badges are
 * re-minted from their registry definition, and samples are copied as they are. Stored designs are
 * minted through the design database, which records the mint and must still have a slot left.
 */
package teltero.badgeit.badge;

import java.util.Optional;

import teltero.badgeit.badge.db.BadgeDesignDatabase;
import teltero.badgeit.badge.db.DesignRecord;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class BadgeMinter {
    private BadgeMinter() {
    }

    public static Optional<class_1799> mintCopy(MinecraftServer server, class_1799 original, class_3222 mintedBy) {
        if (!original.method_31574(ModItems.BADGE)) {
            return Optional.empty();
        }
        DataBadge data = original.method_57824(ModDataComponents.DATA_BADGE);
        // A data badge whose definition is no longer in the server registry yields empty, and no
        // copy is made.
        if (data != null) {
            return BadgeRegistries.server().dataBadge(data.id())
                .map(definition -> DataBadgeMinter.mint(server, definition, 1).get(0));
        }
        BadgeDesign design = original.method_57824(ModDataComponents.BADGE_DESIGN);
        if (design == null) {
            return Optional.empty();
        }
        // Samples are duplicated as a one-item copy without touching the database, so they never
        // use up an edition slot.
        if (design.sample()) {
            return Optional.of(original.method_46651(1));
        }
        BadgeDesignDatabase database = BadgeDesignDatabase.get(server);
        // Unknown designs and designs with no slot left both end here with no copy.
        DesignRecord stored = database.find(design.designId()).filter(DesignRecord::hasSlotLeft).orElse(null);
        if (stored == null) {
            return Optional.empty();
        }
        DesignRecord updated = database.mint(stored, mintedBy.method_5667());
        // For a limited design, the edition number is the minted count after this mint. For
        // example, the third badge minted is edition 3. Unlimited designs get no number.
        Optional<Integer> edition = updated.editionSize().map(size -> updated.mintedCount());
        return Optional.of(BadgeStacks.badge(BadgeDesign.badgeOf(updated, PlayerRef.of(mintedBy), edition)));
    }
}
