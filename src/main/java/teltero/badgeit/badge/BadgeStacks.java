/*
 * Creates badge item stacks that carry a design, and stamps rarity and glint onto a stack from a
 * style.
 */
package teltero.badgeit.badge;

import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_9334;

public final class BadgeStacks {
    private BadgeStacks() {
    }

    public static class_1799 badge(BadgeDesign design) {
        class_1799 stack = new class_1799(ModItems.BADGE);
        stack.method_57379(ModDataComponents.BADGE_DESIGN, design);
        stamp(stack, design.style().rarity(), design.style().glint());
        return stack;
    }

    public static void stamp(class_1799 stack, class_1814 rarity, boolean glint) {
        // The rarity that BadgeStyle.NONE uses is not written, and a false glint is not written
        // either, so an unstyled badge adds neither component.
        if (rarity != class_1814.field_8906) {
            stack.method_57379(class_9334.field_50073, rarity);
        }
        if (glint) {
            stack.method_57379(class_9334.field_49641, true);
        }
    }
}
