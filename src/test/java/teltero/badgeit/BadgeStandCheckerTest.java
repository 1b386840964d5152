/*
 * Tests the two badge blocks that react to players: the stands, which hold a badge and send a
 * redstone pulse to the block below them, and the checker, which takes in a badge or a player name
 * and powers the block it is attached to when a visiting player owns a matching badge. Helpers
 * forge badges from a freshly saved design, select hotbar slots by item, and place blocks by using
 * them on a support, the way a player would. Both tests share the host's world, and pulses are
 * timed with the configured stand pulse length. The checker test changes the config file on disk
 * and restores it in `finally`.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.*;
import static teltero.badgeit.init.ModBlocks.*;
import static teltero.badgeit.block.stand.BadgeStandKind.*;
import static teltero.badgeit.init.ModItems.BADGE;

import java.nio.file.*;
import java.util.*;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import teltero.badgeit.badge.*;
import teltero.badgeit.block.checker.BadgeCheckerBlock;
import teltero.badgeit.block.stand.BadgeStandKind;
import teltero.badgeit.client.screen.checker.BadgeCheckerScreen;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.*;

import net.minecraft.*;
import standin.Host;

class BadgeStandCheckerTest {

    private static final class_2350 UP = class_2350.field_11036, NORTH = class_2350.field_11043;
    private static final class_1792 AIR = class_1802.field_8162;
    private final Host host = TestHost.host();
    private final class_3218 world = host.server().method_30002();
    /**
     * The number of ticks a pulse lasts; ticking this far lets a pulse end before the next check.
     */
    private final int pulse = BadgeItConfig.standPulseTicks();

    /** Saves a random look at a station from the client, then mints badges of it as the forge does. */
    private void forge(class_3222 p, int count) {
        // Every forge call saves a new random design, so each player's badges are their own and
        // match no one else's.
        TestHost.saveDesign(p, new class_2338(300, 64, 320), TestHost.randomLook(p), Optional.empty(), BadgeStyle.NONE);
        // The creator is set on the template before minting, so every copy lists `p` as its
        // creator.
        var badge = BadgeStacks.badge(select(p, ModItems.BLUEPRINT).method_57824(ModDataComponents.BADGE_DESIGN)
                .withCreator(PlayerRef.of(p), Optional.empty()));
        for (int i = 0; i < count; i++) {
            p.method_31548().method_7394(BadgeMinter.mintCopy(host.server(), badge, p).orElseThrow());
        }
    }

    /** Selects the hotbar slot holding the item (air: an empty hand). */
    private static class_1799 select(class_3222 p, class_1792 item) {
        var inv = p.method_31548();
        // Searches only hotbar slots 0 to 8 and throws if none holds the item; for air this finds
        // an empty slot, which leaves the hand empty.
        inv.field_7545 = IntStream.range(0, 9).filter(i -> inv.method_5438(i).method_31574(item)).findFirst().orElseThrow();
        return p.method_6047();
    }

    private void use(class_3222 p, class_2338 pos, class_1792 item, class_2350... face) {
        select(p, item);
        // Uses the top face unless a face is given.
        host.useOnBlock(p, pos, face.length > 0 ? face[0] : UP);
    }

    /**
     * Gives the player the block's item, uses it on the support's face, and returns the support's
     * neighbour on that face, where the block lands.
     */
    private class_2338 place(class_3222 p, class_2338 support, class_2350 face, class_2248 block) {
        p.method_31548().method_7394(new class_1799(block));
        use(p, support, block.method_8389(), face);
        return support.method_10093(face);
    }

    private class_2338 stand(class_3222 p, int x, BadgeStandKind kind) {
        var floor = new class_2338(x, 64, 300);
        world.method_8652(floor, class_2246.field_10340.method_9564(), 3);
        // Each stand gets its own stone floor block at y 64 with z fixed at 300, so stands at
        // different x stay apart.
        return place(p, floor, UP, BADGE_STANDS.get(kind));
    }

    private static int badges(class_3222 p) {
        return p.method_31548().field_7547.stream().filter(s -> s.method_31574(BADGE)).mapToInt(class_1799::method_7947).sum();
    }

    private List<class_1792> dropsAt(class_2338 pos) {
        // Lists the items of the dropped-item entities whose block position is exactly `pos`.
        return world.entities().stream().filter(e -> e instanceof class_1542 && e.method_24515().equals(pos)).map(e -> ((class_1542) e).method_6983().method_7909()).toList();
    }

    private int power(class_2338 pos) { return world.method_49804(pos); }

    private int below(class_2338 pos) { return power(pos.method_10074()); }

    @Test
    void standsKeepOrGiveBackBadgesAndSignal() {
        class_3222 alice = host.join("StandAlice", 0), bob = host.join("StandBob", 0);
        forge(alice, 5);
        forge(bob, 2);
        var gold = stand(alice, 300, GOLD);
        // The gold stand keeps the badge taken back by an empty hand: alice goes from 5 to 4. The
        // iron stand gives it back, so she stays at 4.
        use(alice, gold, BADGE);
        use(alice, gold, AIR);
        assertEquals(4, badges(alice));

        var iron = stand(alice, 302, IRON);
        use(alice, iron, BADGE);
        use(alice, iron, AIR);
        assertEquals(4, badges(alice));

        var copper = stand(bob, 304, COPPER);
        use(bob, copper, BADGE);
        // A placed badge first sends full power 15 to the block below; after one pulse the signal
        // has fallen to a value between 1 and 14.
        assertEquals(15, below(copper));
        host.tick(pulse);
        assertTrue(below(copper) >= 1 && below(copper) <= 14);
        use(bob, copper, AIR);
        assertEquals(List.of(15, 2), List.of(below(copper), badges(bob)));

        var netherite = stand(alice, 306, NETHERITE);
        use(alice, netherite, BADGE);
        // Splitting one badge off the held stack removes it from alice's inventory, so it counts
        // as given away.
        var gift = select(alice, BADGE).method_7971(1);
        use(alice, netherite, AIR);
        // On the netherite stand the owner's empty-hand use gives power 15 and does not return the
        // badge: alice's badges go from 4 to 3 when she places it and to 2 after the gift.
        assertEquals(List.of(15, 2), List.of(below(netherite), badges(alice)));
        host.tick(pulse);
        use(bob, netherite, AIR);
        // bob's empty-hand use gives no power while he holds no badge of alice's design.
        assertEquals(0, below(netherite));
        bob.method_31548().method_5447(9, gift); // Bob puts Alice's gift in his bag
        bob.method_31548().method_7394(new class_1799(ModItems.BADGE_BAG));
        host.connectClient(bob);
        select(bob, ModItems.BADGE_BAG);
        host.useItem(bob, class_1268.field_5808);
        // With the bag's menu open on the client, a click on slot 9, which holds the gift, moves
        // it into the bag, so bob's badge count stays at his own 2.
        host.client().field_1761.method_2906(bob.field_7512.field_7763, 9, 0, class_1713.field_7794, host.client().field_1724);
        bob.method_7346();
        assertEquals(2, badges(bob));
        use(bob, netherite, AIR);
        // A badge of alice's design in his bag now counts, and the stand gives full power.
        assertEquals(15, below(netherite));

        use(alice, iron, BADGE);
        // Breaking the stone below the stand drops both the stand and the badge it held at the
        // stand's position.
        assertTrue(host.breakBlock(alice, iron.method_10074()));
        assertEquals(List.of(BADGE_STANDS.get(IRON).method_8389(), BADGE), dropsAt(iron));
        host.disconnectClient();
    }

    @Test
    void checkerChecksABadgeOrAPlayerAndPulses() throws Exception {
        Path config = Path.of("config/badgeit_config.json");
        // The config file is read first so the `finally` block can write it back unchanged.
        String saved = Files.readString(config);
        class_3222 alice = host.join("CheckAlice", 0), bob = host.join("CheckBob", 0), carol = host.join("CheckCarol", 0);
        alice.method_33574(new class_243(350, 65, 298));
        var wall = new class_2338(350, 65, 301);
        world.method_8652(wall, class_2246.field_10340.method_9564(), 3);
        forge(alice, 3);
        forge(bob, 2);
        carol.method_31548().method_7394(select(bob, BADGE).method_7971(1));
        // Three checkers on the wall: one on its side face, one on top and one below, each with
        // its own attach face as the assertion checks.
        var checker = place(alice, wall, NORTH, BADGE_CHECKER);
        var floor = place(alice, wall, UP, BADGE_CHECKER);
        var ceiling = place(alice, wall, class_2350.field_11033, BADGE_CHECKER);
        assertEquals(List.of(class_2738.field_12471, class_2738.field_12475, class_2738.field_12473, NORTH), List.of(face(checker), face(floor),
                face(ceiling), world.method_8320(checker).method_11654(BadgeCheckerBlock.field_11177)));

        host.sneak(alice, true);
        // A sneaking use with a badge hands it to the checker, so alice goes from 3 to 2.
        use(alice, checker, BADGE);
        assertEquals(2, badges(alice));
        host.sneak(alice, false);
        use(alice, checker, AIR);
        assertEquals(15, power(wall.method_10093(class_2350.field_11035))); // strong power passes through the wall
        host.tick(pulse);
        host.sneak(alice, true);
        // After the pulse, a sneaking use with an empty hand returns the badge, bringing alice
        // back to 3.
        use(alice, checker, AIR);
        assertEquals(3, badges(alice));
        try {
            // Turns on allow_comparator_by_id in the file and reloads, which lets the empty-hand
            // use below open the name screen.
            Files.writeString(config, saved.replaceFirst("\"allow_comparator_by_id\": false", "\"allow_comparator_by_id\": true"));
            BadgeItConfig.load();
            host.connectClient(alice);
            use(alice, checker, AIR);
            var s = assertInstanceOf(BadgeCheckerScreen.class, host.client().field_1755);
            assertEquals("CheckBob owns this badge", type(s, "CheckBob", false));
            assertEquals("CheckCarol does not own this badge", type(s, "CheckCarol", false)); // forged nothing
            host.leave(bob);
            assertEquals("CheckBob owns this badge", type(s, "CheckBob", false)); // from the user cache
            type(s, "CheckBob", true);
            // Confirming the name closes the screen, and the checker then looks for CheckBob's
            // badges, so alice, with none in hand, gets no power.
            assertNull(host.client().field_1755);
            host.sneak(alice, false);
            use(alice, checker, AIR);
            assertEquals(0, power(wall));
            host.tick(pulse);
            use(carol, checker, AIR); // holds a badge Bob forged
            assertEquals(15, power(wall));
            // The chime plays at the checker's own position.
            assertEquals("minecraft:block.note_block.chime at 350,65,300", world.sounds.getLast());
            host.tick(pulse);
            assertEquals(0, power(wall));

            // A rejoined bob cannot break alice's checker; alice can, and it drops itself as an
            // item.
            assertFalse(host.breakBlock(host.join("CheckBob", 0), checker));
            assertTrue(host.breakBlock(alice, checker));
            assertEquals(List.of(BADGE_CHECKER.method_8389()), dropsAt(checker));
            carol.method_31549().field_7477 = true;
            // Carol's flag is switched on first, and with it the floor checker breaks and drops
            // nothing.
            assertTrue(host.breakBlock(carol, floor));
            assertTrue(dropsAt(floor).isEmpty() && world.method_8320(floor).method_26215());
        } finally {
            Files.writeString(config, saved);
            BadgeItConfig.load();
            host.disconnectClient();
        }
    }

    private class_2738 face(class_2338 checker) { return world.method_8320(checker).method_11654(BadgeCheckerBlock.field_11007); }

    /** Types the name, then presses Enter (confirm) or clicks Check and reads the answer drawn. */
    private String type(BadgeCheckerScreen s, String name, boolean confirm) {
        // The click positions are offsets from the screen's centre.
        int x = s.field_22789 / 2, y = s.field_22790 / 2;
        s.method_25402(x, y - 12, 0);
        // Sixteen presses of 259 (backspace) empty the box before the name is typed.
        for (int i = 0; i < 16; i++) s.method_25404(259, 0, 0);
        name.chars().forEach(c -> s.method_25400((char) c, 0));
        // With `confirm`, 257 (Enter) is pressed, and the result is "" if the screen handled the
        // key and null if it did not.
        if (confirm) return s.method_25404(257, 0, 0) ? "" : null;
        s.method_25402(x - 76, y + 12, 0);
        var ctx = new class_332(host.client(), new class_4597.class_4598());
        s.method_25394(ctx, 0, 0, 0);
        // The checker's answer is the last text drawn after the Check click.
        return ctx.texts().getLast();
    }
}
