package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import org.junit.jupiter.api.Test;

import teltero.badgeit.badge.*;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.block.checker.BadgeCheckerBlock;
import teltero.badgeit.block.stand.BadgeStandBlock;
import teltero.badgeit.block.stand.BadgeStandKind;
import teltero.badgeit.client.screen.checker.BadgeCheckerScreen;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.*;
import teltero.badgeit.network.SaveDesignPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;
import standin.Host;

class BadgeStandCheckerTest {

    private static final class_2350 UP = class_2350.field_11036, NORTH = class_2350.field_11043;
    private static final class_1799 EMPTY = class_1799.field_8037;
    private final Host host = TestHost.host();
    private final class_3218 world = host.server().method_30002();
    private final int pulse = BadgeItConfig.standPulseTicks();

    /** Saves a random design at the station from the client, then forges badges of it with the mod's minting. */
    private void forge(class_3222 player, class_2338 station, int count) {
        world.method_8652(station, ModBlocks.BADGE_STATION.method_9564(), 3);
        host.connectClient(player);
        player.method_31548().method_7394(new class_1799(BadgeItConfig.blueprintPaperItem()));
        host.useOnBlock(player, station, UP);
        host.tick(BadgeItConfig.saveHoldSeconds() * 20 + 1);
        ClientPlayNetworking.send(new SaveDesignPayload(BadgeDesignRandomizer.random(BadgeRegistries.server(),
                BadgeItConfig.disabledContent(), world.method_8409()).orElseThrow(), Optional.empty(), BadgeStyle.NONE));
        class_1799 badge = new class_1799(ModItems.BADGE);
        badge.method_57379(ModDataComponents.BADGE_DESIGN, take(player, ModItems.BLUEPRINT)
                .method_57824(ModDataComponents.BADGE_DESIGN).withCreator(PlayerRef.of(player), Optional.empty()));
        for (int i = 0; i < count; i++) {
            player.method_31548().method_7394(BadgeMinter.mintCopy(host.server(), badge, player).orElseThrow());
        }
    }

    private static class_1799 take(class_3222 player, class_1792 item) {
        var inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).method_31574(item)) {
                return inventory.method_5441(i);
            }
        }
        return EMPTY;
    }

    /** Takes the stack in the main hand (what was held goes to the back of the inventory) and uses it on the block. */
    private void use(class_3222 player, class_2338 pos, class_2350 face, class_1799 stack) {
        var inventory = player.method_31548();
        class_1799 held = inventory.method_5441(inventory.field_7545);
        inventory.method_5447(inventory.field_7545, stack);
        for (int i = 35; i > 8 && !held.method_7960(); i--) {
            if (inventory.method_5438(i).method_7960()) {
                inventory.method_5447(i, held);
                held = EMPTY;
            }
        }
        host.useOnBlock(player, pos, face);
    }

    private void use(class_3222 player, class_2338 pos, class_1799 stack) {
        use(player, pos, UP, stack);
    }

    private class_2338 place(class_3222 player, class_2338 support, class_2350 face, class_2248 block) {
        use(player, support, face, new class_1799(block));
        return support.method_10093(face);
    }

    private static int badges(class_3222 player) {
        return player.method_31548().field_7547.stream().filter(s -> s.method_31574(ModItems.BADGE)).mapToInt(class_1799::method_7947).sum();
    }

    private List<class_1792> dropsAt(class_2338 pos) {
        return world.entities().stream().filter(e -> e instanceof class_1542 && e.method_24515().equals(pos))
                .map(e -> ((class_1542) e).method_6983().method_7909()).toList();
    }

    private int below(class_2338 pos) {
        return world.method_49804(pos.method_10074());
    }

    private class_2338 stand(class_3222 player, int x, BadgeStandKind kind) {
        class_2338 floor = new class_2338(x, 64, 300);
        world.method_8652(floor, class_2246.field_10340.method_9564(), 3);
        return place(player, floor, UP, ModBlocks.BADGE_STANDS.get(kind));
    }

    @Test
    void standsKeepOrGiveBackBadgesAndSignalTheBlockBelow() {
        class_3222 alice = host.join("StandAlice", 0), bob = host.join("StandBob", 0);
        try {
            forge(alice, new class_2338(300, 64, 320), 5);
            forge(bob, new class_2338(300, 64, 320), 2);

            alice.method_36456(180); // looking north: the stand faces her
            class_2338 gold = stand(alice, 300, BadgeStandKind.GOLD);
            assertEquals(class_2350.field_11035, world.method_8320(gold).method_11654(BadgeStandBlock.FACING));
            assertTrue(world.sounds.getLast().endsWith(" at 300,65,300"), world.sounds.getLast());
            place(alice, gold, UP, ModBlocks.BADGE_STANDS.get(BadgeStandKind.GOLD));
            assertTrue(world.method_8320(gold.method_10084()).method_26215()); // a stand is no support
            use(alice, gold, take(alice, ModItems.BADGE));
            assertEquals(4, alice.method_6047().method_7947());
            use(alice, gold, EMPTY);
            assertEquals(4, badges(alice));

            class_2338 iron = stand(alice, 302, BadgeStandKind.IRON);
            use(alice, iron, take(alice, ModItems.BADGE));
            use(alice, iron, EMPTY);
            assertEquals(4, badges(alice));

            class_2338 copper = stand(bob, 304, BadgeStandKind.COPPER);
            assertEquals(0, below(copper));
            use(bob, copper, take(bob, ModItems.BADGE));
            host.tick(pulse - 1);
            assertEquals(15, below(copper));
            host.tick(1);
            int level = below(copper);
            assertTrue(level >= 1 && level <= 14, "level " + level);
            use(bob, copper, EMPTY);
            assertEquals(List.of(15, 2), List.of(below(copper), badges(bob)));
            host.tick(pulse);
            assertEquals(0, below(copper));

            class_2338 netherite = stand(alice, 306, BadgeStandKind.NETHERITE);
            use(alice, netherite, take(alice, ModItems.BADGE));
            class_1799 gift = alice.method_6047().method_7971(1);
            use(alice, netherite, EMPTY);
            assertEquals(List.of(15, 2), List.of(below(netherite), badges(alice)));
            host.tick(pulse);
            use(bob, netherite, EMPTY);
            assertEquals(0, below(netherite));
            assertTrue(world.sounds.getLast().startsWith("minecraft:block.note_block.bass"), world.sounds.getLast());
            bob.method_31548().method_5447(9, gift); // Bob puts Alice's gift in his bag
            bob.method_31548().method_5447(bob.method_31548().field_7545, new class_1799(ModItems.BADGE_BAG));
            host.connectClient(bob);
            host.useItem(bob, class_1268.field_5808);
            host.client().field_1761.method_2906(bob.field_7512.field_7763, 9, 0, class_1713.field_7794, host.client().field_1724);
            bob.method_7346();
            assertEquals(2, badges(bob)); // his own
            host.useOnBlock(bob, netherite, UP);
            assertEquals(15, below(netherite));

            use(alice, iron, take(alice, ModItems.BADGE));
            assertTrue(host.breakBlock(alice, iron.method_10074()));
            assertTrue(world.method_8320(iron).method_26215());
            assertEquals(List.of(ModBlocks.BADGE_STANDS.get(BadgeStandKind.IRON).method_8389(), ModItems.BADGE), dropsAt(iron));
            assertTrue(host.breakBlock(alice, gold));
            assertEquals(2, dropsAt(gold).size());
        } finally {
            host.disconnectClient();
        }
    }

    @Test
    void checkerChecksItsBadgeOrATargetPlayerAndPulses() throws Exception {
        Path config = Path.of("config/badgeit_config.json");
        String saved = Files.readString(config);
        class_3222 alice = host.join("CheckAlice", 0), bob = host.join("CheckBob", 0), carol = host.join("CheckCarol", 0);
        List.of(alice, bob, carol).forEach(player -> player.method_33574(new class_243(350, 65, 298)));
        class_2338 wall = new class_2338(350, 65, 301);
        world.method_8652(wall, class_2246.field_10340.method_9564(), 3);
        try {
            forge(alice, new class_2338(350, 64, 320), 3);
            forge(bob, new class_2338(350, 64, 320), 2);
            carol.method_31548().method_7394(take(bob, ModItems.BADGE).method_7971(1));

            class_2338 checker = place(alice, wall, NORTH, ModBlocks.BADGE_CHECKER);
            class_2338 floor = place(alice, wall, UP, ModBlocks.BADGE_CHECKER);
            class_2338 ceiling = place(alice, wall, class_2350.field_11033, ModBlocks.BADGE_CHECKER);
            assertEquals(List.of(class_2738.field_12471, class_2738.field_12475, class_2738.field_12473, NORTH),
                    List.of(world.method_8320(checker).method_11654(BadgeCheckerBlock.field_11007), world.method_8320(floor).method_11654(BadgeCheckerBlock.field_11007),
                            world.method_8320(ceiling).method_11654(BadgeCheckerBlock.field_11007), world.method_8320(checker).method_11654(BadgeCheckerBlock.field_11177)));

            use(alice, checker, EMPTY);
            assertEquals("[actionbar] This checker has no badge to check yet", alice.messages.getLast());
            host.sneak(bob, true);
            use(bob, checker, take(carol, ModItems.BADGE)); // not his checker
            carol.method_31548().method_7394(take(bob, ModItems.BADGE));
            host.sneak(bob, false);
            host.sneak(alice, true);
            use(alice, checker, take(alice, ModItems.BADGE));
            assertEquals(List.of(2, 1), List.of(badges(alice), badges(carol)));
            host.sneak(alice, false);

            host.useOnBlock(bob, checker, UP);
            assertEquals(0, world.method_49804(wall));
            host.tick(pulse);
            host.useOnBlock(alice, checker, UP);
            assertEquals(List.of(15, 0), List.of(world.method_49807(checker, NORTH), world.method_49807(checker, UP)));
            assertEquals(15, world.method_49804(wall.method_10093(class_2350.field_11035))); // strong power passes through the wall
            host.tick(pulse);
            assertEquals(0, world.method_49804(wall));

            host.sneak(alice, true);
            use(alice, checker, EMPTY);
            assertEquals(3, badges(alice));
            Files.writeString(config, saved.replaceFirst("\"allow_comparator_by_id\": false", "\"allow_comparator_by_id\": true"));
            BadgeItConfig.load();
            host.connectClient(alice);
            host.useOnBlock(alice, checker, UP);
            BadgeCheckerScreen screen = assertInstanceOf(BadgeCheckerScreen.class, host.client().field_1755);
            assertEquals("CheckBob owns this badge", probe(screen, "CheckBob"));
            assertEquals("CheckCarol does not own this badge", probe(screen, "CheckCarol")); // forged nothing
            assertEquals("CheckNobody does not own this badge", probe(screen, "CheckNobody"));
            host.leave(bob);
            assertEquals("CheckBob owns this badge", probe(screen, "CheckBob")); // from the user cache
            type(screen, "CheckBob");
            screen.method_25404(257, 0, 0); // Enter confirms
            assertNull(host.client().field_1755);
            host.sneak(alice, false);

            host.useOnBlock(alice, checker, UP);
            assertEquals(0, world.method_49804(wall));
            host.tick(pulse);
            host.useOnBlock(carol, checker, UP); // holds a badge Bob forged
            assertEquals(15, world.method_49804(wall));
            assertEquals("minecraft:block.note_block.chime at 350,65,300", world.sounds.getLast());
            host.tick(pulse);
            assertEquals(0, world.method_49804(wall));

            assertFalse(host.breakBlock(host.join("CheckBob", 0), checker));
            assertTrue(host.breakBlock(alice, checker));
            assertEquals(List.of(ModBlocks.BADGE_CHECKER.method_8389()), dropsAt(checker));
            carol.method_31549().field_7477 = true;
            assertTrue(host.breakBlock(carol, floor));
            assertTrue(dropsAt(floor).isEmpty() && world.method_8320(floor).method_26215());
        } finally {
            Files.writeString(config, saved);
            BadgeItConfig.load();
            host.disconnectClient();
        }
    }

    /** Clicks into the name field, clears it and types the name. */
    private static void type(BadgeCheckerScreen screen, String name) {
        click(screen, screen.field_22789 / 2, screen.field_22790 / 2 - 12);
        for (int i = 0; i < 16; i++) {
            screen.method_25404(259, 0, 0);
        }
        name.chars().forEach(c -> screen.method_25400((char) c, 0));
    }

    private static void click(BadgeCheckerScreen screen, int x, int y) {
        screen.method_25402(x, y, 0);
        screen.method_25406(x, y, 0);
    }

    /** Types the name, clicks Check and reads the answer line the screen draws. */
    private String probe(BadgeCheckerScreen screen, String name) {
        type(screen, name);
        click(screen, screen.field_22789 / 2 - 76, screen.field_22790 / 2 + 12);
        class_332 ctx = new class_332(host.client(), new class_4597.class_4598());
        screen.method_25394(ctx, 0, 0, 0);
        return ctx.texts().getLast();
    }
}
