/*
 * Crafting rule that adds one page to a badge bag. The grid must hold that bag, one cork block
 * item and nothing else, and the bag's contents must allow another page. findBag does the scan
 * shared by the match check and the result step, and returns the empty stack on any failure. The
 * result step calls findBag again and builds its output from a copy of the bag.
 */
package teltero.badgeit.item.bag;

import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.init.ModRecipes;

import net.minecraft.class_1799;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

/**
 * Adds one page to a Badge Bag on the crafting grid, using a cork block.
 */
public class BagUpgradeRecipe extends class_1852 {

    public BagUpgradeRecipe(class_7710 category) {
        super(category);
    }

    private static class_1799 findBag(class_9694 input) {
        // The empty stack also means "no bag seen yet", so a second bag falls through to the
        // reject branch.
        class_1799 bag = class_1799.field_8037;
        boolean cork = false;

        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (stack.method_7960()) {
                continue;
            }

            if (stack.method_31574(ModItems.BADGE_BAG) && bag.method_7960()) {
                bag = stack;
            } else if (stack.method_31574(ModBlocks.CORK.method_8389()) && !cork) {
                cork = true;
            } else {
                return class_1799.field_8037;
            }
        }

        // A bag with no stored contents is judged by BagContents.DEFAULT, so whether a fresh bag
        // can be upgraded depends on that default.
        return !bag.method_7960() && cork && bag.method_57825(ModDataComponents.BAG_CONTENTS, BagContents.DEFAULT).canUpgrade()
                ? bag : class_1799.field_8037;
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 level) {
        return !findBag(input).method_7960();
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        class_1799 bag = findBag(input);
        if (bag.method_7960()) {
            return class_1799.field_8037;
        }

        // A one-item copy leaves the grid's stack unchanged before its contents are replaced.
        class_1799 result = bag.method_46651(1);
        BagContents contents = result.method_57825(ModDataComponents.BAG_CONTENTS, BagContents.DEFAULT);
        // The page count rises by one through withPages; e.g. a bag at 2 pages gives a copy built
        // from withPages(3).
        result.method_57379(ModDataComponents.BAG_CONTENTS, contents.withPages(contents.pages() + 1));
        return result;
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Two cells are the fewest that can fit a bag and a cork.
        return width * height >= 2;
    }

    @Override
    public class_1865<?> method_8119() {
        return ModRecipes.BAG_UPGRADE;
    }
}
