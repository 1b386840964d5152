/*
 * Defines the blueprint item, built with method_7889 set to 1, which carries one BADGE_DESIGN
 * component. method_32346 wraps the design's look in a BlueprintPreviewTooltip for the hover
 * preview. method_7851 lists the designer, edition size, rarity and glint, and the design id when
 * flag.method_8035 holds. A blueprint with no design gets no preview and a single empty line.
 */
package teltero.badgeit.item;

import java.util.List;
import java.util.Optional;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.init.ModDataComponents;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_5632;

/**
 * A blueprint holds one badge design.
 * Hovering previews the rendered badge alongside the design's settings.
 */
public class BlueprintItem extends class_1792 {
    public BlueprintItem(class_1793 properties) {
        super(properties.method_7889(1));
    }

    @Override
    public Optional<class_5632> method_32346(class_1799 stack) {
        BadgeDesign design = stack.method_57824(ModDataComponents.BADGE_DESIGN);
        // Without a design there is no preview component at all.
        return design == null ? Optional.empty() : Optional.of(new BlueprintPreviewTooltip(design.look()));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> lines, class_1836 flag) {
        BadgeDesign design = stack.method_57824(ModDataComponents.BADGE_DESIGN);
        if (design == null) {
            // Blank blueprint: only the empty line, nothing else.
            lines.add(class_2561.method_43471("tooltip.badgeit.blueprint.empty").method_27692(class_124.field_1080));
            return;
        }
        lines.add(class_2561.method_43469("tooltip.badgeit.badge.designed_by", design.designer().name())
                .method_27692(class_124.field_1080));
        // Only the edition size is shown; unlike BadgeItem, there is no edition number line here.
        design.editionSize().ifPresent(size -> lines.add(
                class_2561.method_43469("tooltip.badgeit.blueprint.limited", size).method_27692(class_124.field_1065)));
        // Rarity field_8906 adds no line. Any other rarity is named with the BadgeStyle.rarityKey
        // key, formatted by the rarity's own method_58413, inside a field_1080 line.
        if (design.style().rarity() != class_1814.field_8906) {
            lines.add(class_2561.method_43469("tooltip.badgeit.blueprint.rarity",
                    class_2561.method_43471(BadgeStyle.rarityKey(design.style().rarity()))
                            .method_27692(design.style().rarity().method_58413()))
                    .method_27692(class_124.field_1080));
        }
        if (design.style().glint()) {
            lines.add(class_2561.method_43471("tooltip.badgeit.blueprint.glint").method_27692(class_124.field_1080));
        }
        if (flag.method_8035()) {
            lines.add(class_2561.method_43469("tooltip.badgeit.badge.design_id", design.designId().toString())
                    .method_27692(class_124.field_1063));
        }
    }
}
