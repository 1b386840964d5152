/*
 * Defines the badge item, built with method_7889 set to 64. Its name and tooltip come from one of
 * two data components. A DATA_BADGE component wins in both method_7864 and method_7851: its
 * definition is looked up through BadgeRegistries.anyDataBadge, and the BADGE_DESIGN component is
 * read only when DATA_BADGE is absent. Using the item on a BADGE_CHECKER block while method_21823
 * holds for the player hands the held stack to BadgeCheckerBlock.deposit. Any other use passes.
 */
package teltero.badgeit.item;

import java.util.List;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.DataBadge;
import teltero.badgeit.badge.PlayerRef;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.badge.registry.DataBadgeDefinition;
import teltero.badgeit.block.checker.BadgeCheckerBlock;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModDataComponents;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/** A badge. Its design, or its data badge id, lives in data components. */
public class BadgeItem extends class_1792 {
    public BadgeItem(class_1793 properties) {
        super(properties.method_7889(64));
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        class_1937 level = context.method_8045();
        // Passes with field_5811 unless there is a player, method_21823 holds for it and the
        // clicked block state is ModBlocks.BADGE_CHECKER. Uses on any other block fall through
        // untouched.
        if (player == null || !player.method_21823()
                || !level.method_8320(context.method_8037()).method_27852(ModBlocks.BADGE_CHECKER)) {
            return class_1269.field_5811;
        }
        // BadgeCheckerBlock.deposit decides the outcome. On true, method_29236 gets the level's
        // method_8608 flag, so client and server each report for their own side. On false the use
        // passes.
        return BadgeCheckerBlock.deposit(level, context.method_8037(), player, context.method_8041())
                ? class_1269.method_29236(level.method_8608()) : class_1269.field_5811;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Data badges take their name from their registered definition.
        DataBadge data = stack.method_57824(ModDataComponents.DATA_BADGE);
        if (data == null) {
            return super.method_7864(stack);
        }
        // An id with no registered definition still gets a name: the unknown-badge translation key
        // with the raw id as its argument.
        return BadgeRegistries.anyDataBadge(data.id()).map(DataBadgeDefinition::displayName)
                .orElseGet(() -> class_2561.method_43469("tooltip.badgeit.data_badge.unknown",
                        data.id().toString()));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> lines, class_1836 flag) {
        DataBadge data = stack.method_57824(ModDataComponents.DATA_BADGE);
        // Data badges return here, so design lines never mix with data badge lines.
        if (data != null) {
            appendDataBadgeText(data, lines, flag);
            return;
        }
        BadgeDesign design = stack.method_57824(ModDataComponents.BADGE_DESIGN);
        if (design == null) {
            return;
        }
        if (design.sample()) {
            lines.add(class_2561.method_43471("tooltip.badgeit.badge.sample").method_27692(class_124.field_1065));
        }
        // A designer-created badge shows one line. Otherwise creator().get() is called, so such a
        // design must carry a creator or the call throws.
        if (design.createdByDesigner()) {
            lines.add(class_2561.method_43469("tooltip.badgeit.badge.created_by", design.designer().name())
                    .method_27692(class_124.field_1080));
        } else {
            lines.add(class_2561.method_43469("tooltip.badgeit.badge.designed_by", design.designer().name())
                    .method_27692(class_124.field_1080));
            lines.add(class_2561.method_43469("tooltip.badgeit.badge.created_by", design.creator().get().name())
                    .method_27692(class_124.field_1080));
        }
        // The limited line needs both the edition number and the edition size. Either one alone
        // adds nothing.
        if (design.editionNumber().isPresent() && design.editionSize().isPresent()) {
            lines.add(class_2561.method_43469("tooltip.badgeit.badge.limited",
                    design.editionNumber().get(), design.editionSize().get()).method_27692(class_124.field_1065));
        }
        // The design id line appears only when flag.method_8035 holds.
        if (flag.method_8035()) {
            lines.add(class_2561.method_43469("tooltip.badgeit.badge.design_id", design.designId().toString())
                    .method_27692(class_124.field_1063));
        }
    }

    /** Tooltip lines for a data badge: its description, its number and, in advanced mode, its id. */
    private static void appendDataBadgeText(DataBadge data, List<class_2561> lines, class_1836 flag) {
        // An unknown id skips the description keys, but the number and id lines below are still
        // added.
        DataBadgeDefinition definition = BadgeRegistries.anyDataBadge(data.id()).orElse(null);
        if (definition != null) {
            for (String key : definition.description()) {
                lines.add(class_2561.method_43471(key).method_27692(class_124.field_1080));
            }
        }
        // Number line appears only when the component carries a number.
        data.number().ifPresent(number -> lines.add(
                class_2561.method_43469("tooltip.badgeit.data_badge.number", number).method_27692(class_124.field_1065)));
        if (flag.method_8035()) {
            lines.add(class_2561.method_43469("tooltip.badgeit.data_badge.id", data.id().toString())
                    .method_27692(class_124.field_1063));
        }
    }
}
