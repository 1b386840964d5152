/*
 * Drives corkboards end to end through the test host. Helpers hang a board on a stone face,
 * right-click a chosen board pixel with a stack, fetch a random badge, list dropped items and find
 * the knot the player holds. The first test pins a badge, tacks, a note, a map and a string,
 * checks they survive a server restart, and checks that an empty hand or breaking the block gives
 * them back. The second lowers the configured limits, checks that full boards and taken spots
 * refuse items, and tests the string rules, restoring the config file in a finally block. The
 * helpers share the player field, which join sets, and the answer field, which each use sets.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import teltero.badgeit.block.corkboard.*;
import teltero.badgeit.client.screen.corkboard.PaperEditScreen;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.entity.StringKnotEntity;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModItems;

import net.minecraft.*;
import standin.Host;

class CorkboardTest {

    private static final class_2350 SOUTH = class_2350.field_11035;
    /**
     * Each test instance gets the host when it is constructed. The player field must be set
     * through join before any helper runs.
     */
    private final Host host = TestHost.host();
    private class_3222 player;
    /** What the last use answered. */
    private class_1269 answer;

    /** A board the player hangs on a stone block's face, as a right click on that face. */
    private CorkboardBlockEntity place(class_2338 pos, class_2350 facing) {
        // The wall is the block one step behind pos, against facing. Clicking that wall's facing
        // side therefore puts the board at pos. Stone is set there first, and an oak corkboard is
        // put in the main hand.
        class_2338 wall = pos.method_10093(facing.method_10153());
        player.method_51469().method_8652(wall, class_2246.field_10340.method_9564(), 3);
        player.method_6122(class_1268.field_5808, new class_1799(ModBlocks.CORKBOARDS.get("oak_corkboard")));
        host.useOnBlock(player, wall, facing);
        return (CorkboardBlockEntity) player.method_51469().method_8321(pos);
    }

    /** A right click with the stack in hand on board pixel (x, y) of the front face. */
    private class_1799 use(class_1799 stack, CorkboardBlockEntity board, int x, int y) {
        // Clicks the world point that pinWorldPosition gives for pixel (x, y) on the board's
        // facing side. The same stack comes back, so callers can read what the use consumed: three
        // tacks become one after two pins.
        player.method_6122(class_1268.field_5808, stack);
        class_2338 pos = board.method_11016();
        answer = host.useOnBlock(player, new class_3965(CorkboardBlock.pinWorldPosition(pos, board.facing(), x, y, 0), board.facing(), pos, false));
        return stack;
    }

    private static class_1792 tack() {
        return ModItems.DRAWING_PINS.get(class_1767.field_7964);
    }

    private class_1799 badge() {
        // Every main inventory slot is emptied first, so the stack read back is the badge the
        // command just gave. A copy is returned, so later uses leave the held stack alone.
        player.method_31548().field_7547.replaceAll(stack -> class_1799.field_8037);
        host.server().method_3734().run(class_2168.ofPlayer(player), "/badgeit random");
        return player.method_6047().method_7972();
    }

    /** The items lying within two blocks of the block centre. */
    private static List<class_1792> dropped(class_3218 world, class_2338 near) {
        // Keeps item entities that method_31481 does not flag and whose method_1025 value to the
        // centre of near is under 4, the doc comment's two blocks squared. Each entity counts
        // once, whatever its stack size.
        return world.entities().stream().filter(e -> e instanceof class_1542 && !e.method_31481() && e.method_19538()
                .method_1025(class_243.method_24953(near)) < 4).map(e -> ((class_1542) e).method_6983().method_7909()).toList();
    }

    private StringKnotEntity knot() {
        // Callers compare the result with null to tell whether the player still holds a knot.
        return StringKnotEntity.heldBy(player.method_51469(), player);
    }

    private class_3218 join(String name, double x) {
        // Puts the player at (x, 64, 504), a few blocks south of the boards at z 501, and returns
        // the player's world.
        player = host.join(name, 2);
        player.method_33574(new class_243(x, 64, 504));
        return player.method_51469();
    }

    @Test
    void playerPinsHangsNotesTiesAndTakesBackOnACorkboard() throws Exception {
        class_3218 world = join("CorkPinner", 501);
        host.connectClient(player);
        class_2338 pos = new class_2338(500, 64, 501);
        // Two boards side by side on south faces: the west one must report shape S6 and its east
        // neighbour S4.
        CorkboardBlockEntity board = place(pos, SOUTH), east = place(pos.method_10093(class_2350.field_11034), SOUTH);
        assertEquals(CorkboardShape.S6, board.method_11010().method_11654(CorkboardBlock.SHAPE));
        assertEquals(CorkboardShape.S4, east.method_11010().method_11654(CorkboardBlock.SHAPE));

        // pins() keeps the order of placement: badge, tack at (3,13), tack at (13,13). The index
        // lookups for paperPin and mapPin below rely on that order.
        use(badge(), board, 8, 3);
        class_1799 tacks = use(new class_1799(tack(), 3), board, 3, 13);
        use(tacks, board, 13, 13);
        assertEquals(1, tacks.method_7947());
        assertEquals(List.of("BADGE 8,3", "TACK 3,13", "TACK 13,13"), board.pins().stream().map(p -> p.kind() + " " + p.x() + "," + p.y()).toList());

        // Paper on a tack; another use on it opens the note editor, which sends the lines on closing.
        class_1799 paper = use(new class_1799(class_1802.field_8407, 2), board, 3, 13);
        // Only the first paper use consumes, so two sheets become one. The second use, on the hung
        // sheet, opens the editor instead.
        use(paper, board, 3, 8);
        assertEquals(1, paper.method_7947());
        PaperEditScreen editor = assertInstanceOf(PaperEditScreen.class, host.client().field_1755);
        "Meet at noon".chars().forEach(c -> editor.method_25400((char) c, 0));
        // The key press between the two typed strings splits them over separate note lines. The
        // note read after the restart shows six lines, the last four empty.
        editor.method_25404(264, 0, 0);
        "Bring pins".chars().forEach(c -> editor.method_25400((char) c, 0));
        editor.method_25419();
        assertNull(host.client().field_1755);
        // The ids are kept because the board object is fetched again after the restart. Index 1 is
        // the tack at (3,13), index 2 the one at (13,13).
        int paperPin = board.pins().get(1).id(), mapPin = board.pins().get(2).id();

        // A map hung on the second tack is sent to the player's client.
        class_1799 map = class_1806.method_8005(world, 500, 500, (byte) 0, true, false);
        class_1806.method_8001(map, world).setColor(5, 7, (byte) 42);
        use(map, board, 13, 13);
        host.tick(20);
        assertEquals(42, host.client().field_1687.method_17891(map.method_57824(class_9334.field_49646)).field_122[5 + 7 * 128]);

        // The restart replaces the world, the player and the board, so all three are fetched
        // again. The note and the map pixel are then read back by pin id.
        host.restartServer();
        world = join("CorkPinner", 501);
        host.connectClient(player);
        board = (CorkboardBlockEntity) world.method_8321(pos);
        assertEquals(List.of("Meet at noon", "Bring pins", "", "", "", ""), board.pinById(paperPin).orElseThrow().note());
        assertEquals(42, class_1806.method_8001(board.pinById(mapPin).orElseThrow().sheet().orElseThrow(), world).field_122[5 + 7 * 128]);

        // String on a tack: a knot the client sees held; tied to the other tack, it uses one string.
        class_1799 string = use(new class_1799(class_1802.field_8276, 2), board, 3, 13);
        // The knot is tied to paperPin, the tack at (3,13). The client copy of the knot must
        // report the client's own player as its holder.
        assertTrue(knot().isTiedTo(pos, paperPin));
        host.syncClient();
        assertEquals(host.client().field_1724, ((StringKnotEntity) host.client().field_1687.method_8469(knot().method_5628())).holderEntity());
        use(string, board, 13, 13);
        host.tick(1);
        assertTrue(string.method_7947() == 1 && knot() == null);
        assertTrue(board.strings().get(0).links(pos, paperPin, pos, mapPin));
        // (8,12) lies between the tacks at (3,13) and (13,13), so the dye and then field_28410 act
        // on the string. It must take the dye's colour and its glowing flag.
        use(new class_1799(class_1802.DYES.get(class_1767.field_7966)), board, 8, 12);
        use(new class_1799(class_1802.field_28410), board, 8, 12);
        assertTrue(board.strings().get(0).color() == class_1767.field_7966 && board.strings().get(0).glowing());

        // An empty hand takes back the paper, then the tack, whose string drops.
        use(class_1799.field_8037, board, 3, 8);
        assertTrue(player.method_6047().method_31574(class_1802.field_8407));
        use(class_1799.field_8037, board, 3, 13);
        assertTrue(player.method_6047().method_31574(tack()));
        assertTrue(board.pinById(paperPin).isEmpty() && board.strings().isEmpty());
        // The dropped string is searched one block south, in front of the board's face.
        assertEquals(List.of(class_1802.field_8276), dropped(world, pos.method_10093(SOUTH)));

        // containsAll allows extra drops. The badge, the remaining tack, field_8204 and the
        // board's own item must all be among them.
        assertTrue(host.breakBlock(player, pos));
        assertTrue(dropped(world, pos).containsAll(List.of(ModItems.BADGE, tack(), class_1802.field_8204,
                ModBlocks.CORKBOARDS.get("oak_corkboard").method_8389())), dropped(world, pos).toString());
        host.disconnectClient();
    }

    @Test
    void fullBoardsAndTakenSpotsRefuseAndStringsFollowTheirRules() throws Exception {
        // Rewrites the real config file with regex replacements: one badge, two pins, and the
        // same-wall check on. When a key is missing from the file, its replacement does nothing.
        // The saved text is written back and reloaded in finally.
        Path config = Path.of("config/badgeit_config.json");
        String saved = Files.readString(config);
        class_3218 world = join("CorkRules", 531);
        try {
            Files.writeString(config, saved.replaceFirst("\"corkboard_max_badges\": \\d+", "\"corkboard_max_badges\": 1")
                    .replaceFirst("\"corkboard_max_pins\": \\d+", "\"corkboard_max_pins\": 2")
                    .replaceFirst("\"string_same_wall_check\": false", "\"string_same_wall_check\": true"));
            BadgeItConfig.load();
            CorkboardBlockEntity board = place(new class_2338(530, 64, 501), SOUTH);
            use(badge(), board, 8, 3);
            // A second badge on a board already at its one-badge limit is refused, so the stack
            // keeps its single item.
            assertEquals(1, use(badge(), board, 2, 3).method_7947());
            class_1799 tacks = use(new class_1799(tack(), 4), board, 3, 13);
            // Tacks at (3,13) again, a spot already taken, then (12,13), which reaches the two-pin
            // limit, then (8,8), where the board is full. Four tacks end as two.
            for (int[] at : new int[][] {{3, 13}, {12, 13}, {8, 8}}) {
                use(tacks, board, at[0], at[1]);
            }
            assertEquals(2, tacks.method_7947());
            assertTrue(board.isFull(PinKind.TACK) && board.isFull(PinKind.BADGE));
            // Paper used on the badge at (8,3) is refused, and both sheets stay in the stack.
            assertEquals(2, use(new class_1799(class_1802.field_8407, 2), board, 8, 3).method_7947());
            // a is the tack at (3,13) and b the one at (12,13). The badge stays at index 0.
            int a = board.pins().get(1).id(), b = board.pins().get(2).id();

            // A knot is not tied back to its own pin, and two pins take one string between them: the
            // refused tie is answered as done, so the held string is not used on the block after it.
            class_1799 string = new class_1799(class_1802.field_8276, 4);
            for (int[] at : new int[][] {{3, 13}, {3, 13}, {12, 13}, {12, 13}, {3, 13}}) {
                use(string, board, at[0], at[1]);
            }
            // One string links the two pins, and the last use is the refused tie from b back to a,
            // so the knot stays on b.
            assertEquals(List.of(1, 2), List.of(board.strings().size(), string.method_7947()));
            assertTrue(answer.method_23665());
            assertTrue(knot().isTiedTo(board.method_11016(), b));
            player.method_33574(new class_243(531, 64, 520)); // walking away drops the knot
            // Ticking once while 16 blocks away releases the knot. The player is moved back before
            // the next board uses.
            host.tick(1);
            player.method_33574(new class_243(531, 64, 504));
            assertNull(knot());

            // With the same-wall check on, a string to a board on another wall is refused.
            CorkboardBlockEntity side = place(new class_2338(533, 64, 503), class_2350.field_11034);
            use(new class_1799(tack()), side, 8, 8);
            use(string, side, 8, 8);
            use(string, board, 12, 13);
            assertTrue(answer.method_23665() && string.method_7947() == 1);
            assertTrue(board.strings().size() == 1 && side.strings().isEmpty());
            assertTrue(knot().isTiedTo(side.method_11016(), side.pins().get(0).id()));
            // Taking back the knot's pin cuts the knot loose.
            use(class_1799.field_8037, side, 8, 8);
            host.tick(1);
            assertNull(knot());
            // The first board's string at pin a is untouched by cutting the knot on the side
            // board.
            assertTrue(board.stringsAt(a).size() == 1 && side.pins().isEmpty());
        } finally {
            // Restores the saved text even when an assertion failed, so later tests load the
            // original limits.
            Files.writeString(config, saved);
            BadgeItConfig.load();
        }
    }
}
