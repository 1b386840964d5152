/*
 * Crafting rule that colors a badge bag that has no color yet. The private scan in find looks for
 * exactly one such bag and exactly one dye item, with nothing else on the grid. The match check
 * only tests that this scan succeeds. The result step runs the scan again and returns a one-item
 * copy of the bag with the dye's color set.
 */
package teltero.badgeit.item.bag;

import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.init.ModRecipes;

import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

import org.jetbrains.annotations.Nullable;

public class BagDyeRecipe extends class_1852 {

    public BagDyeRecipe(class_7710 category) {
        super(category);
    }

    @Nullable
    private static Match find(class_9694 input) {
        // The empty stack also means "no bag seen yet", so a second bag fails the bag branch and
        // falls through to the reject branch.
        class_1799 bag = class_1799.field_8037;
        class_1769 dye = null;

        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (stack.method_7960()) {
                continue;
            }

            // only an uncolored bag qualifies
            if (stack.method_31574(ModItems.BADGE_BAG) && bag.method_7960()
                    && !stack.method_57826(ModDataComponents.BAG_COLOR)) {
                bag = stack;
            } else if (stack.method_7909() instanceof class_1769 found && dye == null) {
                dye = found;
            } else {
                return null;
            }
        }

        return bag.method_7960() || dye == null ? null : new Match(bag, dye);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 level) {
        return find(input) != null;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        Match match = find(input);
        if (match == null) {
            return class_1799.field_8037;
        }

        // A one-item copy leaves the grid's stack as it is, and the copy keeps the bag's other
        // data such as its contents.
        class_1799 result = match.bag().method_46651(1);
        result.method_57379(ModDataComponents.BAG_COLOR, match.dye().method_7802());
        return result;
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Two cells are the fewest that can hold one bag and one dye, so a 1x2 grid passes and a
        // 1x1 grid does not.
        return width * height >= 2;
    }

    @Override
    public class_1865<?> method_8119() {
        return ModRecipes.BAG_DYE;
    }

    /**
     * Result of a successful scan; bag is the grid's own stack, not a copy.
     */
    private record Match(class_1799 bag, class_1769 dye) {
    }
}
