/*
 * Drives a hosted server and its connected client through two end-to-end badge bag scenarios. The
 * first opens a dyed, named bag from the hotbar, moves badges into the display slot and a second
 * page, and checks that paper is refused. It then places the bag as a block, allows only one user
 * at a time, copies it back into the hand and breaks it while open, comparing the stored badges
 * each time against a list built up front. The second crafts dye onto a bag, adds pages with cork
 * up to the configured maximum and washes the dye off in a water cauldron.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teltero.badgeit.init.ModDataComponents.BAG_COLOR;
import static teltero.badgeit.init.ModDataComponents.BAG_CONTENTS;
import static teltero.badgeit.init.ModDataComponents.DATA_BADGE;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import teltero.badgeit.block.bag.BadgeBagBlock;
import teltero.badgeit.block.bag.BagColor;
import teltero.badgeit.client.screen.bag.BadgeBagScreen;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.item.bag.BadgeBagMenu;
import teltero.badgeit.item.bag.BagContents;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4597;
import net.minecraft.class_5556;
import net.minecraft.class_9334;
import standin.Host;

class BadgeBagTest {

    /**
     * The bag is placed on this block's top face, so it ends up at BAG, the position directly
     * above.
     */
    private static final class_2338 FLOOR = new class_2338(400, 63, 400);
    private static final class_2338 BAG = FLOOR.method_10084();
    private static final class_1767 RED = class_1767.field_7964;

    /**
     * Fails the test instead of returning null when the client shows another screen or none.
     */
    private static BadgeBagScreen screen(class_310 client) {
        return assertInstanceOf(BadgeBagScreen.class, client.field_1755);
    }

    /** A frame of the screen: the textures it drew. */
    private static List<String> draw(class_310 client) {
        // The graphics context records its draw operations in ops, so a frame can be inspected as
        // data.
        class_332 ctx = new class_332(client, new class_4597.class_4598());
        screen(client).method_25394(ctx, 0, 0, 0);
        return ctx.ops.stream().filter(op -> op.texture() != null).map(op -> op.texture().toString()).toList();
    }

    /** A frame, then a left click at (x, y) in the screen's 176x151 image (arrows: back 13,37, forward 163,37). */
    private static void click(class_310 client, int x, int y, boolean shift) {
        draw(client);
        client.shiftDown = shift;
        // The image is centred, so e.g. with a 320-wide window the back arrow at x 13 lands at
        // (320 - 176) / 2 + 13 = 85.
        screen(client).method_25402((client.width - 176) / 2 + x, (client.height - 151) / 2 + y, 0);
        // Shift is reset right away so it applies to this one click only.
        client.shiftDown = false;
    }

    private static void clickSlot(class_310 client, int slot, boolean shift) {
        var s = screen(client).method_17577().field_7761.get(slot);
        // Adding 8 aims at the middle of the 16-pixel slot, whose stored position is its top-left
        // corner.
        click(client, s.field_7873 + 8, s.field_7872 + 8, shift);
    }

    private static List<Object> badges(class_1799 bag) {
        // Empty stacks become "empty" and the rest their data badge component, the same shape as
        // the expected list in the first test.
        return bag.method_57824(BAG_CONTENTS).items().stream()
                .map(s -> s.method_7960() ? "empty" : s.method_57824(DATA_BADGE)).toList();
    }

    @Test
    void bagOpensInHandKeepsBadgesIsPlacedOpenedPickedAndDroppedWithItsContents() {
        Host host = TestHost.host();
        class_310 client = host.client();
        class_3222 owner = host.join("BagOwner", 2);
        class_3222 rival = host.join("BagRival", 0);
        host.connectClient(owner);
        owner.method_5814(400.5, 64, 402.5);
        rival.method_5814(401.5, 64, 402.5);
        class_3218 world = owner.method_51469();
        var inv = owner.method_31548();
        // Slot 0 is selected so the bag placed there is the main-hand item the test uses and later
        // reads back.
        inv.field_7545 = 0;
        class_1799 bag = new class_1799(ModItems.BADGE_BAG);
        bag.method_57379(BAG_COLOR, RED);
        bag.method_57379(class_9334.field_49631, class_2561.method_43470("Pins"));
        inv.method_5447(0, bag);
        // The three numbered pioneer badges land in slots 1 to 3, one stack each, after the bag in
        // slot 0; paper then fills slot 4 as an item a page must refuse.
        host.server().method_3734().run(class_2168.ofPlayer(owner), "/badgeit give badgeit:pioneer 3");
        inv.method_5447(4, new class_1799(class_1802.field_8407));
        List<Object> stored = new ArrayList<>();
        // One entry per slot of a minimum-page bag: the three badges in the order they end up
        // stored, then "empty" for every other slot.
        for (int i = 0; i < BagContents.sizeFor(BadgeItConfig.bagMinPages()); i++) {
            stored.add(i < 3 ? inv.method_5438(i + 1).method_57824(DATA_BADGE) : "empty");
        }
        // The client must see these inventory changes before the use opens the screen.
        host.syncClient();

        host.useItem(owner, class_1268.field_5808);
        BadgeBagMenu menu = screen(client).method_17577();
        assertEquals(BadgeItConfig.bagMinPages(), menu.pages());
        // One display slot, one page and 36 player slots; since slot 37 is hotbar 1, slots 36 to
        // 44 are the hotbar and 9 to 35 the inventory rows, which leaves slots 1 to 8 for the
        // page.
        assertEquals(1 + BagContents.PAGE_SIZE + 36, menu.field_7761.size());
        // The red front overlay appears because the bag item carries the RED colour component.
        assertTrue(draw(client).contains("badgeit:textures/gui/pinbag_gui_front_overlay_red.png"));
        // The number key of the bag's own hotbar slot, over a free inventory slot, leaves the bag where it is.
        client.field_1761.method_2906(menu.field_7763, 9, 0, class_1713.field_7791, client.field_1724);
        assertTrue(inv.method_5438(0).method_31574(ModItems.BADGE_BAG) && inv.method_5438(9).method_7960());
        clickSlot(client, 37, false); // the first badge (hotbar 1) onto the cursor, then into the display slot
        clickSlot(client, 0, false);
        // The forward arrow moves to page 1, which draws the plain page texture.
        click(client, 163, 37, false);
        assertEquals(1, menu.page());
        assertTrue(draw(client).contains("badgeit:textures/gui/pinbag_gui.png"));
        clickSlot(client, 38, true); // shift-click stores the second badge on the page
        // The third badge goes from hotbar 3 onto the cursor and then into page slot 2.
        clickSlot(client, 39, false);
        clickSlot(client, 2, false);
        clickSlot(client, 40, false); // paper is refused by a page slot and stays on the cursor
        clickSlot(client, 3, false);
        assertTrue(owner.field_7512.method_34255().method_31574(class_1802.field_8407));
        assertTrue(menu.method_7611(3).method_7677().method_7960());
        // Putting the paper back into hotbar 4 empties the cursor again.
        clickSlot(client, 40, false);
        click(client, 163, 37, false); // no page after the last one: the click falls through
        assertEquals(1, menu.page());
        click(client, 13, 37, false);
        assertEquals(0, menu.page());
        inv.field_7545 = 1; // another hotbar slot selected: the next tick closes the bag
        host.tick(1);
        // The player's open container is back to the inventory menu and the client has no screen.
        assertTrue(owner.field_7512 == owner.field_7498 && client.field_1755 == null);
        inv.field_7545 = 0;
        // The bag in the main hand now holds exactly the expected list, so closing through the
        // tick wrote the contents back to the item.
        assertEquals(stored, badges(owner.method_6047()));

        world.method_8652(FLOOR, class_2246.field_10340.method_9564(), 3);
        // Used while sneaking on the floor's top face, the bag is placed at BAG, keeps RED as its
        // block colour and leaves the hand empty.
        host.sneak(owner, true);
        host.useOnBlock(owner, FLOOR, class_2350.field_11036);
        host.sneak(owner, false);
        assertEquals(ModBlocks.BADGE_BAG, world.method_8320(BAG).method_26204());
        assertEquals(BagColor.RED, world.method_8320(BAG).method_11654(BadgeBagBlock.COLOR));
        assertTrue(owner.method_6047().method_7960());

        host.useOnBlock(owner, BAG, class_2350.field_11043);
        // The block's menu shows the badge that was in the display slot, so the item's contents
        // carried over into the block.
        assertTrue(screen(client).method_17577().method_7611(0).method_7677().method_31574(ModItems.BADGE));
        // A second player using the bag while it is open gets an action bar message and no bag
        // menu.
        host.useOnBlock(rival, BAG, class_2350.field_11043);
        assertEquals("[actionbar] Someone else is using this bag", rival.messages.get(rival.messages.size() - 1));
        assertFalse(rival.field_7512 instanceof BadgeBagMenu);
        screen(client).method_25419();

        // With this ability flag on and the client's hit result aimed at the bag, method_1511 puts
        // a copy of the bag into the hand with its contents and colour.
        owner.method_31549().field_7477 = true;
        host.syncClient();
        client.field_1765 = new class_3965(class_243.method_24953(BAG), class_2350.field_11043, BAG, false);
        client.method_1511();
        assertEquals(stored, badges(owner.method_6047()));
        assertEquals(RED, owner.method_6047().method_57824(BAG_COLOR));
        // The copy is cleared from the selected slot and the flag turned off again before the rest
        // of the test.
        inv.method_5447(inv.field_7545, class_1799.field_8037);
        owner.method_31549().field_7477 = false;

        host.useOnBlock(owner, BAG, class_2350.field_11043); // broken by another player while open, it closes at the next tick
        host.breakBlock(rival, BAG);
        host.tick(1);
        assertTrue(owner.field_7512 == owner.field_7498 && client.field_1755 == null);
        // Item entities within one block around the bag: exactly one, the bag, which must keep
        // badges, colour and custom name.
        List<class_1542> drops = world.method_8390(class_1542.class, new class_238(BAG).method_1014(1), e -> true);
        assertEquals(1, drops.size());
        class_1799 dropped = drops.get(0).method_6983();
        assertEquals(stored, badges(dropped));
        assertEquals(RED, dropped.method_57824(BAG_COLOR));
        assertEquals("Pins", dropped.method_7964().getString());
        // Removes the dropped item and the floor so nothing from this test remains at these
        // coordinates.
        drops.get(0).method_31472();
        world.method_8650(FLOOR, false);
    }

    /**
     * A 3x3 crafting grid with a and b in the first two cells and the other seven empty.
     */
    private static List<class_1799> grid(class_1799 a, class_1799 b) {
        class_1799 e = class_1799.field_8037;
        return List.of(a, b, e, e, e, e, e, e, e);
    }

    @Test
    void bagsAreDyedOnceUpgradedToTheMaximumAndWashedInWater() {
        Host host = TestHost.host();
        class_3222 crafter = host.join("BagCrafter", 0);
        class_1799 dye = new class_1799(class_1802.DYES.get(class_1767.field_7966), 2);
        // Bag plus dye yields a blue bag and uses one of the two dyes.
        class_1799 blue = host.craft(crafter, grid(new class_1799(ModItems.BADGE_BAG), dye));
        assertEquals(class_1767.field_7966, blue.method_57824(BAG_COLOR));
        assertEquals(1, dye.method_7947());
        // A bag that already has a colour yields no result and the dye count stays at 1.
        assertTrue(host.craft(crafter, grid(blue.method_7972(), dye)).method_7960());
        assertEquals(1, dye.method_7947());

        class_1799 cork = new class_1799(ModBlocks.CORK, 64);
        class_1799 bag = blue;
        // Each cork recipe adds one page, from 2 up to the configured maximum, and carries the
        // colour along; copies are passed because crafting shrinks the stacks in the grid, as the
        // dye count shows.
        for (int pages = 2; pages <= BadgeItConfig.bagMaxPages(); pages++) {
            bag = host.craft(crafter, grid(cork, bag.method_7972()));
            assertEquals(pages, bag.method_57824(BAG_CONTENTS).pages());
            assertEquals(class_1767.field_7966, bag.method_57824(BAG_COLOR));
        }
        // At the maximum page count the cork recipe yields nothing.
        assertTrue(host.craft(crafter, grid(cork, bag.method_7972())).method_7960());

        class_2338 cauldron = new class_2338(410, 64, 400);
        var world = crafter.method_51469();
        // A water cauldron filled to level 3.
        world.method_8652(cauldron, class_2246.field_27097.method_9564().method_11657(class_5556.field_27206, 3), 3);
        crafter.method_6122(class_1268.field_5808, bag);
        host.useOnBlock(crafter, cauldron, class_2350.field_11036);
        // Using the dyed bag on it removes the colour, keeps every page and lowers the water from
        // 3 to 2.
        assertFalse(crafter.method_6047().method_57826(BAG_COLOR));
        assertEquals(BadgeItConfig.bagMaxPages(), crafter.method_6047().method_57824(BAG_CONTENTS).pages());
        assertEquals(2, world.method_8320(cauldron).method_11654(class_5556.field_27206));
        host.useOnBlock(crafter, cauldron, class_2350.field_11036);
        assertEquals(2, world.method_8320(cauldron).method_11654(class_5556.field_27206)); // an undyed bag uses no water
        crafter.method_7346(); // that use fell through to opening the bag in the air
        host.syncClient();
        // Removes the cauldron so the position is left empty.
        world.method_8650(cauldron, false);
    }
}
