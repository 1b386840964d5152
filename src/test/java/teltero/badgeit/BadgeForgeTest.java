/*
 * Tests the badge forge end to end through a hosted server and its connected client. A design is
 * saved at a badge station, the forge is placed from its item and opened, and the blueprint and
 * ingredients go in through slot clicks and hoppers. The first test checks the ingredient plan for
 * LOOK, forging a numbered badge onto the cursor and what a broken forge drops. The second checks
 * that a style adds items to the cost and that shift-clicking the result stops at a missing
 * ingredient or a sold-out limited edition. Assertions read the menu's slots and plan and the
 * tooltip drawn over the result slot.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.ColourSpec;
import teltero.badgeit.badge.MainPick;
import teltero.badgeit.badge.PlayerRef;
import teltero.badgeit.badge.SubPartPick;
import teltero.badgeit.block.forge.BadgeForgeMenu;
import teltero.badgeit.client.screen.forge.BadgeForgeScreen;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4597;
import standin.Host;

class BadgeForgeTest {
    /**
     * menu is set by openForge and must be set before any click, slot or shift helper runs.
     */
    private final Host host = TestHost.host();
    private BadgeForgeMenu menu;
    /**
     * Player slots follow the result slot: RESULT + 1 to RESULT + 27 are the inventory rows and
     * RESULT + 28 to RESULT + 36 the hotbar, starting at hotbar slot 0.
     */
    private static final int RESULT = BadgeForgeMenu.RESULT_SLOT;
    /**
     * One main part with a dye colour and one sub-part with a metal and a gem; its plan, asserted
     * below, is a gold ingot, a diamond and a red dye.
     */
    private static final BadgeLook LOOK = new BadgeLook(id("square"), new MainPick(id("square"), 1, ColourSpec.dye(0xB02E26)),
            List.of(new SubPartPick(id("ring"), 1, ColourSpec.metal(id("gold")), Optional.of(1), Optional.of(ColourSpec.gem(id("diamond"))))));
    /**
     * A shared constant, so helpers give or insert copies of it and never the stack itself.
     */
    private static final class_1799 DYE = new class_1799(class_1769.method_7803(class_1767.field_7964), 3);

    private static class_2960 id(String path) {
        return class_2960.method_60655("badgeit", path);
    }

    /** Saves LOOK at a badge station as the station's own save path does (payload from the client). */
    private void saveBlueprint(class_3222 player, Optional<Integer> edition, BadgeStyle style) {
        TestHost.saveDesign(player, new class_2338(200, 64, 200), LOOK, edition, style);
    }

    /** Places the forge from its item (held in an empty hotbar slot) on a stone floor beside the player and opens it with an empty hand. */
    private void openForge(class_3222 player, class_2338 forge) {
        // Stands the player on the block south of the forge and lays stone under the forge
        // position.
        player.method_33574(class_243.method_24953(forge.method_10093(class_2350.field_11035)));
        host.server().method_30002().method_8652(forge.method_10074(), class_2246.field_10340.method_9564(), 3);
        // Selects the highest empty hotbar slot, scanning down from slot 8, so the station item
        // replaces nothing.
        for (player.method_31548().field_7545 = 8; !player.method_6047().method_7960(); player.method_31548().field_7545--) ;
        player.method_6122(class_1268.field_5808, new class_1799(ModBlocks.MANUFACTURING_STATION));
        // The first use places the forge on the stone, the second opens it; the menu is read from
        // the client's screen.
        host.useOnBlock(player, forge.method_10074(), class_2350.field_11036);
        host.useOnBlock(player, forge, class_2350.field_11036);
        menu = assertInstanceOf(BadgeForgeScreen.class, host.client().field_1755).method_17577();
    }

    private void click(int slot, class_1713 action) {
        // Button 0 with the menu's sync id, sent through the client as a player's click would be.
        host.client().field_1761.method_2906(menu.field_7763, slot, 0, action, host.client().field_1724);
    }

    /** Gives the stacks, then shift-clicks their items from the inventory rows into the forge. */
    private void shiftIn(class_3222 player, class_1799... stacks) {
        // Copies are given because inserting shrinks the given stack, which would empty shared
        // constants such as DYE; the sync lets the client menu show the new items before the
        // clicks.
        for (class_1799 stack : stacks) player.method_31548().method_7394(stack.method_7972());
        host.syncClient();
        for (class_1799 stack : stacks) shift(stack.method_7909());
    }

    private void shift(class_1792 item) {
        // Every player slot holding the item is shift-clicked, so split stacks all move.
        for (int slot = RESULT + 1; slot < RESULT + 37; slot++)
            if (slot(slot).method_31574(item)) click(slot, class_1713.field_7794);
    }

    private static List<Integer> badges(class_3222 player) {
        // Edition numbers of the badges in the main inventory, 0 for an unnumbered one, sorted so
        // assertions do not depend on slot order.
        return player.method_31548().field_7547.stream().filter(s -> s.method_31574(ModItems.BADGE))
                .map(s -> design(s).editionNumber().orElse(0)).sorted().toList();
    }

    private class_1799 slot(int index) {
        return menu.method_7611(index).method_7677();
    }

    private static BadgeDesign design(class_1799 stack) {
        return stack.method_57824(ModDataComponents.BADGE_DESIGN);
    }

    /** Draws the screen with the mouse over the result slot. */
    private class_332 draw() {
        BadgeForgeScreen screen = (BadgeForgeScreen) host.client().field_1755;
        class_332 ctx = new class_332(host.client(), new class_4597.class_4598());
        // The mouse sits at (124, 21) in the centred 176x166 image, over the result slot, so the
        // frame includes its tooltip.
        screen.method_25394(ctx, (screen.field_22789 - 176) / 2 + 124, (screen.field_22790 - 166) / 2 + 21, 0);
        return ctx;
    }

    private String tooltip() {
        // Tooltip lines joined with "|", e.g. just "Missing Enchanted Book x1" when one line is
        // drawn.
        return String.join("|", draw().ops.stream().filter(op -> op.kind().equals("tooltip")).map(class_332.Op::text).toList());
    }

    @Test
    void forgesABadgeFromABlueprintWithIngredientsFromTheInventoryAndHoppers() {
        class_3222 smith = host.join("ForgeSmith", 0);
        host.connectClient(smith);
        // A limited edition of 5, so the first forged badge is numbered.
        saveBlueprint(smith, Optional.of(5), BadgeStyle.NONE);
        class_2338 pos = new class_2338(210, 64, 200);
        openForge(smith, pos);

        click(RESULT + 28, class_1713.field_7790); // the blueprint from hotbar slot 0 onto the cursor
        click(BadgeForgeMenu.BLUEPRINT_SLOT, class_1713.field_7790);
        assertEquals("[1 minecraft:gold_ingot, 1 minecraft:diamond, 1 minecraft:red_dye]", menu.plan().kinds().toString());
        // Two each of gold and diamond, so forging one badge leaves one gold ingot in slot 1.
        shiftIn(smith, new class_1799(class_1802.field_8695, 2), new class_1799(class_1802.field_8477, 2));

        for (class_2350 face : List.of(class_2350.field_11036, class_2350.field_11043)) { // hoppers above and beside, one dye each
            // The paper comes back whole while the dye is taken; eight ticks let the hopper pass
            // it on before the next face.
            assertEquals(1, host.hopperInsert(pos, face, new class_1799(class_1802.field_8407)).method_7947());
            assertTrue(host.hopperInsert(pos, face, DYE.method_46651(1)).method_7960());
            host.tick(8);
        }
        // Slot 3 holds the two dyes, one from each hopper.
        assertEquals(2, slot(3).method_7947());
        // Every drawn texture must exist as a resource under /assets/namespace/path.
        draw().ops.stream().filter(op -> op.kind().equals("texture")).forEach(op -> assertTrue(getClass().getResource(
                "/assets/" + op.texture().method_12836() + "/" + op.texture().method_12832()) != null, op.texture().toString()));
        // The result slot previews edition 1 before anything is taken.
        assertEquals(Optional.of(1), design(slot(RESULT)).editionNumber());

        click(RESULT, class_1713.field_7790);
        // Taking the result puts it on the cursor with the smith as creator and edition 1, spends
        // one gold ingot (2 to 1) and moves the preview on to edition 2.
        BadgeDesign made = design(smith.field_7512.method_34255()); // on the cursor
        assertEquals(List.of(Optional.of(PlayerRef.of(smith)), Optional.of(1)), List.of(made.creator(), made.editionNumber()));
        assertEquals(1, slot(1).method_7947());
        assertEquals(Optional.of(2), design(slot(RESULT)).editionNumber());

        host.client().field_1755.method_25419();
        // Breaking the forge drops the blueprint and the remaining ingredients at its position.
        host.breakBlock(smith, pos);
        List<String> dropped = host.server().method_30002().entities().stream().filter(e -> e instanceof class_1542 && e.method_24515().equals(pos))
                .map(e -> ((class_1542) e).method_6983().method_7909().toString()).toList();
        assertTrue(dropped.containsAll(List.of("badgeit:blueprint", "minecraft:diamond", "minecraft:gold_ingot", "minecraft:red_dye")), dropped.toString());
    }

    @Test
    void costFollowsTheDesignAndStyleAndForgingStopsAtMissingIngredientsOrASoldOutEdition() {
        class_3222 smith = host.join("ForgeCost", 0);
        host.connectClient(smith);
        // A style with a rarity and glint, which adds the rarity's and the glint's items to the
        // cost.
        BadgeStyle style = new BadgeStyle(class_1814.field_8903, true);
        saveBlueprint(smith, Optional.empty(), style);
        openForge(smith, new class_2338(220, 64, 200));
        shift(ModItems.BLUEPRINT);
        // BadgeCostCalculator's cost: the pieces' materials, the rarity's and the glint's items, then the dyes
        assertEquals("[1 minecraft:gold_ingot, 1 minecraft:diamond, 1 minecraft:golden_apple, 1 minecraft:enchanted_book, 1 minecraft:red_dye]",
                menu.plan().kinds().toString());

        // Three of each other ingredient but no enchanted book, so the tooltip reports the book
        // missing and the result slot stays empty.
        shiftIn(smith, new class_1799(class_1802.field_8695, 3), new class_1799(class_1802.field_8477, 3), DYE,
                new class_1799(class_1802.field_8463, 3));
        assertEquals("Missing Enchanted Book x1", tooltip());
        assertTrue(slot(RESULT).method_7960());
        shiftIn(smith, new class_1799(class_1802.field_8598)); // a book does not stack: one badge's worth
        // Shift-clicking the result forges as many as the inputs allow; the single book limits
        // that to one unnumbered badge, gold drops from 3 to 2 and the book is missing again.
        click(RESULT, class_1713.field_7794);
        assertEquals(List.of(0), badges(smith));
        assertEquals(2, slot(1).method_7947());
        assertEquals("Missing Enchanted Book x1", tooltip());
        host.client().field_1755.method_25419();

        // A second blueprint, limited to 2 and without style, at a second forge.
        saveBlueprint(smith, Optional.of(2), BadgeStyle.NONE);
        openForge(smith, new class_2338(230, 64, 200));
        shift(ModItems.BLUEPRINT);
        shiftIn(smith, new class_1799(class_1802.field_8695, 3), new class_1799(class_1802.field_8477, 3), DYE);
        // Before forging, the preview is edition #1 of 2.
        assertTrue(tooltip().endsWith("Limited edition: #1 of 2"), tooltip());
        // Three of each ingredient would cover three badges, but the edition stops at two:
        // editions 1 and 2 join the earlier 0, gold goes from 3 to 1 and the tooltip reports sold
        // out.
        click(RESULT, class_1713.field_7794);
        assertEquals(List.of(0, 1, 2), badges(smith));
        assertEquals(1, slot(1).method_7947());
        assertEquals("Sold out (2 of 2 made)", tooltip());
        host.client().field_1755.method_25419();
    }
}
