/*
 * Finds the design id that identifies a badge stack. Data badges take precedence, then stored
 * designs, and samples and non-badge items have no id.
 */
package teltero.badgeit.badge;

import java.util.Optional;
import java.util.UUID;

import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1799;

public final class BadgeIdentity {
    private BadgeIdentity() {
    }

    public static Optional<UUID> designIdOf(class_1799 stack) {
        if (!stack.method_31574(ModItems.BADGE)) {
            return Optional.empty();
        }
        // The data-badge component is checked first, so a stack carrying both components reports
        // the data badge's id.
        DataBadge data = stack.method_57824(ModDataComponents.DATA_BADGE);
        if (data != null) {
            return Optional.of(data.designId());
        }
        BadgeDesign design = stack.method_57824(ModDataComponents.BADGE_DESIGN);
        // Samples share their source design's id but are excluded, so a sample is never identified
        // as that design.
        return design != null && !design.sample() ? Optional.of(design.designId()) : Optional.empty();
    }
}
