/*
 * Defines the badge bag item: a single stack whose BAG_CONTENTS component defaults to
 * BagContents.DEFAULT. A plain use opens the bag on the server through open, which tops the stored
 * page count up to the configured minimum and opens a BadgeBagMenu via the platform service. A
 * sneaking use on a block's top face places a BADGE_BAG block, whose entity takes the stack's
 * components. registerCauldronInteraction adds a cauldron handler that strips BAG_COLOR. The
 * tooltip reads contents and colour straight from components.
 */
package teltero.badgeit.item.bag;

import java.util.List;

import teltero.badgeit.block.bag.BadgeBagBlock;
import teltero.badgeit.block.bag.BadgeBagBlockEntity;
import teltero.badgeit.block.bag.BagColor;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.platform.Services;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_5556;
import net.minecraft.class_5620;
import net.minecraft.class_9062;

/**
 * The badge bag. Right click opens the stored badges, and sneak right clicking
 * the top face of a block places it as a bag block.
 */
public class BadgeBagItem extends class_1792 {
    public BadgeBagItem(class_1793 properties) {
        super(properties.method_7889(1).method_57349(ModDataComponents.BAG_CONTENTS, BagContents.DEFAULT));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        // Sneaking never opens the bag; the held stack goes back unchanged through method_22430.
        if (player.method_21823()) {
            return class_1271.method_22430(held);
        }
        // Only a class_3222 player opens the menu; any other player just gets the result from
        // method_29237.
        if (player instanceof class_3222 serverPlayer) {
            open(serverPlayer, BagSource.ofHand(serverPlayer, hand));
        }
        return class_1271.method_29237(held, level.method_8608());
    }

    // Sneak right clicking the top face of a block places the bag above it.
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        // Requires a player, method_21823, and the face field_11036. Anything else passes, so the
        // block keeps its normal handling.
        if (player == null || !player.method_21823() || context.method_8038() != class_2350.field_11036) {
            return class_1269.field_5811;
        }
        class_1937 level = context.method_8045();
        // The bag goes one block above the clicked one, and that position must pass method_45474
        // or the use passes.
        class_2338 pos = context.method_8037().method_10084();
        if (!level.method_8320(pos).method_45474()) {
            return class_1269.field_5811;
        }
        class_1799 held = context.method_8041();
        // Facing is the opposite of the player's method_5735 direction, so the bag faces the
        // player. BagColor.of receives null when the stack has no BAG_COLOR.
        class_2680 state = ModBlocks.BADGE_BAG.method_9564()
                .method_11657(BadgeBagBlock.FACING, player.method_5735().method_10153())
                .method_11657(BadgeBagBlock.COLOR, BagColor.of(held.method_57824(ModDataComponents.BAG_COLOR)));
        // Stops here, without changing anything, if the state fails method_26184 at that position.
        if (!state.method_26184(level, pos)) {
            return class_1269.field_5811;
        }
        // Only the server places the block, copies components, plays the sound and shrinks the
        // stack. The client returns method_29236(true) straight away.
        if (!level.method_8608()) {
            level.method_8652(pos, state, 3);
            if (level.method_8321(pos) instanceof BadgeBagBlockEntity bag) {
                // Runs before method_7934 below shrinks the stack, so the components are read
                // while the stack still holds its bag.
                bag.method_58683(context.method_8041()); // the whole stack, contents included
            }
            level.method_8396(null, pos, class_2498.field_11543.method_10598(),
                    class_3419.field_15245, 1.0f, 1.0f);
            context.method_8041().method_7934(1);
        }
        return class_1269.method_29236(level.method_8608());
    }

    /** Opens a bag at {@code source}, on a platform screen handler. */
    public static void open(class_3222 player, BagSource source) {
        // Example: a stored page count of 1 with bagMinPages 3 is rewritten as 3 pages (size 25).
        // withPages goes through BagContents.of, which also clamps to 1 to 16.
        BagContents contents = source.read();
        if (contents.pages() < BadgeItConfig.bagMinPages()) {
            source.write(contents.withPages(BadgeItConfig.bagMinPages()));
        }
        // source.read() is called again so the page count sent reflects any top-up just written.
        // The client builds its menu from this BagOpenData.
        Services.PLATFORM.openMenu(player, class_2561.method_43471("gui.badgeit.bag.title"),
                (syncId, inventory, viewer) -> new BadgeBagMenu(syncId, inventory, source),
                new BagOpenData(source.read().pages(), source.lockedSlot(), source.color()), BagOpenData.STREAM_CODEC);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> lines, class_1836 flag) {
        BagContents contents = stack.method_57825(ModDataComponents.BAG_CONTENTS, BagContents.DEFAULT);
        // Capacity is size - 1 because index 0 is the display slot. Two pages give size 17, so
        // capacity is 16.
        lines.add(class_2561.method_43469("tooltip.badgeit.bag.count",
                        contents.storedCount(), contents.size() - 1)
                .method_27692(class_124.field_1080));
        class_1799 display = contents.display();
        if (!display.method_7960()) {
            lines.add(class_2561.method_43469("tooltip.badgeit.bag.display", display.method_7964())
                    .method_27692(class_124.field_1080));
        }
        class_1767 color = stack.method_57824(ModDataComponents.BAG_COLOR);
        if (color != null) {
            // The colour's name is the translation key "color.minecraft." followed by method_15434
            // of the colour.
            lines.add(class_2561.method_43469("tooltip.badgeit.bag.color",
                            class_2561.method_43471("color.minecraft." + color.method_15434()))
                    .method_27692(class_124.field_1080));
        }
    }

    /**
     * Washing a dyed bag in a water cauldron removes its colour and lowers the
     * cauldron's water level.
     */
    public static void registerCauldronInteraction() {
        // Puts a handler for ModItems.BADGE_BAG into field_27776's map. An uncoloured bag gets
        // field_47731 and the cauldron is left alone.
        class_5620.field_27776.comp_1982().put(ModItems.BADGE_BAG, (state, level, pos, player, hand, stack) -> {
            if (!stack.method_57826(ModDataComponents.BAG_COLOR)) {
                return class_9062.field_47731;
            }
            // On the server only, the colour is removed, the player stat field_15382 is bumped,
            // and method_31650 lowers the cauldron. Both sides return method_55644 for their side.
            if (!level.method_8608()) {
                stack.method_57381(ModDataComponents.BAG_COLOR);
                player.method_7281(class_3468.field_15382);
                class_5556.method_31650(state, level, pos);
            }
            return class_9062.method_55644(level.method_8608());
        });
    }
}
