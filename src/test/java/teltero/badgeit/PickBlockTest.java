package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import teltero.badgeit.badge.*;
import teltero.badgeit.block.corkboard.CorkboardBlock;
import teltero.badgeit.block.forge.BadgeForgeMenu;
import teltero.badgeit.block.stand.BadgeStandBlockEntity;
import teltero.badgeit.block.stand.BadgeStandKind;
import teltero.badgeit.client.screen.forge.BadgeForgeScreen;
import teltero.badgeit.init.*;

import net.minecraft.*;
import standin.Host;

class PickBlockTest {

    private static final class_2350 UP = class_2350.field_11036, NORTH = class_2350.field_11043;
    /**
     * The forge plan below expects exactly one minecraft:red_dye taken from these four.
     */
    private static final class_1799 DYE = new class_1799(class_1769.method_7803(class_1767.field_7964));
    private final Host host = TestHost.host();
    private final class_3218 world = host.server().method_30002();
    private class_3222 player;

    private static BadgeDesign design(class_1799 stack) {
        return stack.method_57824(ModDataComponents.BADGE_DESIGN);
    }

    private class_1799 hand() {
        return player.method_6047();
    }

    private int badges() {
        // Sums the counts of badge stacks in the main inventory only.
        return player.method_31548().field_7547.stream().filter(s -> s.method_31574(ModItems.BADGE)).mapToInt(class_1799::method_7947).sum();
    }


    /** Uses the stack, held in the main hand, on the block face (or on a board pixel when x >= 0). */
    private void use(class_2338 pos, class_2350 face, class_1799 stack, int x, int y) {
        player.method_6122(class_1268.field_5808, stack);
        if (x < 0) host.useOnBlock(player, pos, face);
        else host.useOnBlock(player, boardHit(pos, face, x, y));
    }

    private class_2338 place(class_2338 support, class_2350 face, class_2248 block) {
        world.method_8652(support, class_2246.field_10340.method_9564(), 3);
        use(support, face, new class_1799(block), -1, 0);
        return support.method_10093(face);
    }

    /** Runs the command and takes the badge it gave out of the inventory. */
    private class_1799 command(String line) {
        host.server().method_3734().run(class_2168.ofPlayer(player), line);
        var main = player.method_31548().field_7547;
        return player.method_31548().method_5441(main.indexOf(main.stream().filter(s -> s.method_31574(ModItems.BADGE)).findFirst().orElseThrow()));
    }

    /** A hit on board pixel (x, y) of the board's front face (the inverse of CorkboardBlock.faceCoordinates). */
    private static class_3965 boardHit(class_2338 pos, class_2350 facing, int x, int y) {
        // Depth 0 puts the hit on the board's front face.
        return new class_3965(CorkboardBlock.pinWorldPosition(pos, facing, x, y, 0), facing, pos, false);
    }

    private void pickOnBoard(class_2338 pos, int x, int y) {
        host.pick(boardHit(pos, NORTH, x, y));
    }

    private void pick(class_2338 pos) {
        host.pick(new class_3965(class_243.method_24953(pos), UP, pos, false));
    }

    /** Saves a limited design at a station (payload from the client) and forges one badge of it at a forge. */
    private class_1799 forgeOne() {
        class_2338 forge = new class_2338(894, 65, 800);
        class_2960 square = class_2960.method_60655("badgeit", "square");
        // A limited design: Optional.of(5) caps the edition, and the first forged badge is edition
        // 1.
        TestHost.saveDesign(player, new class_2338(890, 64, 800),
                new BadgeLook(square, new MainPick(square, 1, ColourSpec.dye(0xB02E26)), List.of()), Optional.of(5), BadgeStyle.NONE);
        // The block item is put into the selected slot, so selecting slot 8 keeps the blueprint in
        // slot 0.
        player.method_31548().field_7545 = 8; // the blueprint stays in slot 0
        place(forge.method_10074(), UP, ModBlocks.MANUFACTURING_STATION);
        use(forge, UP, class_1799.field_8037, -1, 0);
        BadgeForgeMenu menu = assertInstanceOf(BadgeForgeScreen.class, host.client().field_1755).method_17577();
        // Four dye are given, but the plan must take only one.
        player.method_31548().method_7394(DYE.method_46651(4));
        host.syncClient();
        // Slots RESULT_SLOT + 1 to RESULT_SLOT + 36 are the player's 36 inventory slots; only the
        // blueprint and the dye are moved into the forge.
        for (int slot = BadgeForgeMenu.RESULT_SLOT + 1; slot < BadgeForgeMenu.RESULT_SLOT + 37; slot++) {
            class_1799 stack = menu.method_7611(slot).method_7677();
            if (stack.method_31574(ModItems.BLUEPRINT) || stack.method_31574(DYE.method_7909())) {
                host.client().field_1761.method_2906(menu.field_7763, slot, 0, class_1713.field_7794, host.client().field_1724);
            }
        }
        assertEquals("[1 minecraft:red_dye]", menu.plan().kinds().toString());
        host.client().field_1761.method_2906(menu.field_7763, BadgeForgeMenu.RESULT_SLOT, 0, class_1713.field_7790, host.client().field_1724);
        class_1799 forged = player.field_7512.method_34255();
        // The forged stack is taken off the cursor, so closing the screen puts it nowhere and the
        // caller holds the only copy.
        player.field_7512.method_34254(class_1799.field_8037);
        host.client().field_1755.method_25419();
        return forged;
    }

    @Test
    void creativeMiddleClickPicksBadgesFromFramesStandsCheckersAndBoardsElseFallsThrough() {
        player = host.join("PickMaker", 2);
        host.connectClient(player);
        try {
            class_1799 forged = forgeOne();
            UUID designId = design(forged).designId();
            assertEquals(Optional.of(1), design(forged).editionNumber());
            player.method_31548().method_5448();
            player.method_31549().field_7477 = true;
            player.method_33574(new class_243(852, 65, 803));

            // A stand with the forged badge, an empty stand, a checker holding a sample, a board with a badge and a paper.
            class_2338 stand = place(new class_2338(850, 64, 800), UP, ModBlocks.BADGE_STANDS.get(BadgeStandKind.GOLD));
            class_2338 empty = place(new class_2338(848, 64, 800), UP, ModBlocks.BADGE_STANDS.get(BadgeStandKind.GOLD));
            // This stand now holds edition 1; picking it later must mint edition 2 without taking
            // it.
            use(stand, UP, forged, -1, 0);
            class_2338 checker = place(new class_2338(854, 65, 801), NORTH, ModBlocks.BADGE_CHECKER);
            host.sneak(player, true);
            use(checker, NORTH, command("/badgeit sample " + designId), -1, 0);
            host.sneak(player, false);
            class_2338 board = place(new class_2338(856, 65, 801), NORTH, ModBlocks.CORKBOARDS.get("oak_corkboard"));
            class_1799 pinned = command("/badgeit random");
            use(board, NORTH, pinned.method_7972(), 8, 3);
            use(board, NORTH, new class_1799(ModItems.DRAWING_PINS.get(class_1767.field_7964)), 3, 13);
            // The paper hangs from the pin at (3, 13) and is picked lower down at (3, 8), so the
            // sheet must cover pixels below its pin.
            use(board, NORTH, new class_1799(class_1802.field_8407), 3, 13);
            class_1533 frame = new class_1533(world);
            frame.method_33574(new class_243(851.5, 65.5, 801));
            class_1799 framed = command("/badgeit random");
            frame.method_6935(framed);
            world.method_8649(frame);
            player.method_31548().method_5448();
            // Slot 20 is outside the hotbar, so a match here must be moved to the hand rather than
            // minted anew.
            player.method_31548().method_5447(20, command("/badgeit sample " + designId)); // the same sample as the checker's

            host.pick(new class_3966(frame)); // a sample is copied
            assertTrue(class_1799.method_31577(framed, hand()) && hand().method_7947() == 1);
            pick(stand); // a badge the player does not hold is minted: the next of the edition
            assertEquals(List.of(designId, Optional.of(2)), List.of(design(hand()).designId(), design(hand()).editionNumber()));
            assertEquals(Optional.of(1), design(((BadgeStandBlockEntity) world.method_8321(stand)).badge()).editionNumber());
            int before = badges();
            pick(checker); // the player holds this one: it is brought to the hand, nothing new
            assertTrue(design(hand()).sample() && design(hand()).designId().equals(designId));
            assertEquals(before, badges());
            pickOnBoard(board, 8, 3);
            assertTrue(class_1799.method_31577(pinned, hand()));
            pickOnBoard(board, 3, 8); // the sheet, picked on the client
            assertTrue(hand().method_31574(class_1802.field_8407));
            pickOnBoard(board, 13, 6); // bare cork: the host's own pick, the board itself
            assertTrue(hand().method_31574(ModBlocks.CORKBOARDS.get("oak_corkboard").method_8389()));
            pick(empty);
            assertTrue(hand().method_31574(ModBlocks.BADGE_STANDS.get(BadgeStandKind.GOLD).method_8389()));

            player.method_31549().field_7477 = false; // in survival, only the host's own pick: the stand item on the hotbar is selected
            before = badges();
            pickOnBoard(board, 8, 3);
            pick(stand);
            assertTrue(hand().method_31574(ModBlocks.BADGE_STANDS.get(BadgeStandKind.GOLD).method_8389()));
            assertEquals(before, badges());
            // The frame is removed so it does not remain in the world shared with later tests.
            frame.method_31472();
        } finally {
            // Disconnecting in finally leaves no client attached when an assertion fails, so later
            // tests can connect afresh.
            host.disconnectClient();
        }
    }
}
