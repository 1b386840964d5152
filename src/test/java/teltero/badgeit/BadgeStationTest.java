/*
 * Drives the badge station screen through a client to save and edit designs, and checks the
 * station's refusals. Clicks and typing go to fixed positions relative to the station's corner at
 * `X`, `Y`. Saving requires holding the save button, simulated by `holdSave` on a fixed client
 * clock. The station's OCCUPIED block state must be set while a player has it open and cleared
 * when they leave, and each save must consume paper, produce a blueprint and store the design in
 * the database. The second test adds a creative-only part through a temporary data pack and
 * removes it in `finally`.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.ColourSpec;
import teltero.badgeit.badge.MainPick;
import teltero.badgeit.badge.SubPartPick;
import teltero.badgeit.badge.db.BadgeDesignDatabase;
import teltero.badgeit.block.station.BadgeStationBlock;
import teltero.badgeit.block.station.BadgeStationMenu;
import teltero.badgeit.client.screen.station.BadgeStationScreen;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4597;
import standin.Host;

class BadgeStationTest {

    private static final class_2338 STATION = new class_2338(100, 64, 100);
    private static final int X = 97, Y = 43; // the station's corner on the 427x240 window
    private final Host host = TestHost.host();

    private class_437 screen() {
        return host.client().field_1755;
    }

    private class_332 draw(int mx, int my) {
        class_332 ctx = new class_332(host.client(), new class_4597.class_4598());
        screen().method_25394(ctx, mx, my, 0);
        return ctx;
    }

    /**
     * Draws the screen with the mouse at the point and returns the first tooltip text, or "" when
     * nothing is hovered.
     */
    private String tooltip(int mx, int my) {
        return draw(mx, my).ops.stream().filter(op -> op.kind().equals("tooltip")).map(op -> op.text()).findFirst().orElse("");
    }

    private void click(int x, int y) {
        screen().method_25402(x, y, 0);
        // Release is sent only if the press left a screen open, since a click such as the close
        // button clears it.
        if (screen() != null) screen().method_25406(x, y, 0);
    }

    private void type(String text) {
        text.chars().forEach(c -> screen().method_25400((char) c, 0));
    }

    /** Joins near the stations with paper in hand (slot 1), as the client's player if it is to see screens. */
    private class_3222 player(String name, boolean creative, int paper, boolean client) {
        // Joins at level 0 next to the station, with `paper` sheets of the configured blueprint
        // paper in slot 1 and that slot selected.
        class_3222 player = host.join(name, 0);
        player.method_31549().field_7477 = creative;
        player.method_33574(new class_243(105, 64, 98.5));
        player.method_31548().method_5447(1, new class_1799(BadgeItConfig.blueprintPaperItem(), paper));
        player.method_31548().field_7545 = 1;
        if (client) host.connectClient(player);
        return player;
    }

    private void use(class_3222 player, class_2338 pos) {
        host.useOnBlock(player, pos, class_2350.field_11036);
    }

    /** The player places a station from its off hand on a stone block. */
    private void place(class_3222 player, class_2338 pos) {
        // The station goes into the off hand, so the paper selected in slot 1 stays where it is.
        host.server().method_30002().method_8652(pos.method_10074(), class_2246.field_10340.method_9564(), 3);
        player.method_6122(class_1268.field_5810, new class_1799(ModBlocks.BADGE_STATION));
        use(player, pos.method_10074());
        assertTrue(host.server().method_30002().method_8320(pos).method_27852(ModBlocks.BADGE_STATION));
    }

    private boolean occupied(class_2338 pos) {
        return host.server().method_30002().method_8320(pos).method_11654(BadgeStationBlock.OCCUPIED);
    }

    /** Holds save for the hold time on the client's clock (the server ticking along unless hurried). */
    private void holdSave(boolean hurried) {
        // Pins the client clock at 1,000,000 ms, presses save, and lets the server run the hold
        // time in ticks (hold seconds x 20, so 2 s is 40 ticks) unless hurried. The clock then
        // jumps the same seconds in ms and the screen is drawn before release so it sees the time
        // held. A hurried hold ticks the server 0 times, which the server answers with "Slow
        // down".
        class_156.fixedMillis = 1_000_000;
        screen().method_25402(X + 100, Y + 140, 0);
        host.tick(hurried ? 0 : BadgeItConfig.saveHoldSeconds() * 20);
        class_156.fixedMillis += BadgeItConfig.saveHoldSeconds() * 1000L;
        draw(X + 100, Y + 140);
        screen().method_25406(X + 100, Y + 140, 0);
        // -1 puts the clock back to normal, which `finally` in the second test also does in case a
        // hold fails midway.
        class_156.fixedMillis = -1;
        host.syncClient();
    }

    private static String last(class_3222 player) {
        // Returns the player's latest message with any "[actionbar] " prefix removed.
        return player.messages.get(player.messages.size() - 1).replace("[actionbar] ", "");
    }

    private static BadgeDesign blueprint(class_3222 player) {
        // Reads the design of the first blueprint in the player's inventory, and throws if there
        // is none.
        return player.method_31548().field_7547.stream().filter(s -> s.method_31574(ModItems.BLUEPRINT)).findFirst().orElseThrow()
                .method_57824(ModDataComponents.BADGE_DESIGN);
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("badgeit", path);
    }

    @Test
    void survivalPlayerDesignsABadgeThroughTheStationScreen() {
        class_3222 alice = player("StationAlice", false, 3, true);
        place(alice, STATION);
        use(alice, STATION);
        assertTrue(screen() instanceof BadgeStationScreen);
        assertTrue(occupied(STATION));
        // The first two main-part buttons show the built-in parts Circle and Square as tooltips.
        assertEquals(List.of("Circle", "Square"), List.of(tooltip(X + 16, Y + 39), tooltip(X + 34, Y + 39)));
        // Every texture the screen draws from the badgeit namespace must be one the texture
        // manager knows.
        draw(0, 0).ops.stream().map(op -> op.texture()).filter(t -> t != null && t.method_12836().equals("badgeit"))
                .forEach(t -> assertNotNull(host.client().method_1531().method_4619(t), t.toString()));

        click(X + 34, Y + 39); // main part: Square (dye)
        click(X + 16, Y + 79); // its variant 1
        click(X + 34, Y + 109); // sub-part Ring: variant 1
        screen().method_25401(X + 50, Y + 100, 0, -1); // rows scrolled down
        click(X + 34, Y + 125); // its accent 1
        click(X + 145, Y + 39); // chosen layers: the ring (metal)
        click(X + 221, Y + 63); // next colour mode: gem
        click(X + 140, Y + 78); // Diamond
        click(X + 127, Y + 39); // chosen layers: the main part (dye)
        click(X + 190, Y + 90); // the hex box, double-clicked to select it all
        click(X + 190, Y + 90);
        type("#3366CC");
        click(X + 175, Y + 3); // settings
        click(120, 88); // limited edition
        click(130, 125); // its size box
        screen().method_25404(259, 0, 0); // backspace
        type("25");
        click(150, 150); // rarity: uncommon
        click(120, 172); // glint
        click(200, 205); // back
        holdSave(false);

        assertEquals("Design saved", last(alice));
        assertNull(screen());
        assertFalse(occupied(STATION));
        // A save uses one sheet of paper, taking the stack from 3 to 2, and a blueprint holding
        // the new design is given.
        assertEquals(2, alice.method_31548().method_5438(1).method_7947());
        BadgeDesign design = blueprint(alice);
        assertTrue(BadgeDesignDatabase.get(host.server()).find(design.designId()).isPresent());
        // The hex typed for the main part replaces its dye colour; the ring's variant and accent
        // keep the gem chosen for them and the gold metal accent.
        assertEquals(new BadgeLook(id("square"), new MainPick(id("square"), 1, ColourSpec.dye(0x3366CC)), List.of(SubPartPick
                .withAccent(id("ring"), 1, ColourSpec.gem(id("diamond")), 1, ColourSpec.metal(id("gold"))))), design.look());
        assertEquals(Optional.of(25), design.editionSize());
        assertEquals(new BadgeStyle(class_1814.field_8907, true), design.style());
    }

    @Test
    void stationRefusesAndLetsDesignersEditAndCreativesUseTheirParts() throws Exception {
        Path pack = host.server().worldDir().resolve("datapacks/stationtest");
        Files.createDirectories(pack.resolve("data/st/badgeit/parts"));
        Files.writeString(pack.resolve("data/st/badgeit/parts/star.json"),
                "{\"type\": \"st:star\", \"name\": \"Star\", \"variants\": 1, \"tinting\": [\"dye\"], \"creative_only\": true}");
        class_2338 station = STATION.method_10069(10, 0, 0);
        try {
            host.reloadDataPacks();
            class_3222 bob = player("StationBob", false, 0, true);
            place(bob, station);
            use(bob, station);
            // Without paper the station refuses and opens no screen.
            assertEquals("You need paper to save a design", last(bob));
            assertNull(screen());

            bob.method_31548().method_5447(1, new class_1799(BadgeItConfig.blueprintPaperItem(), 2));
            use(bob, station);
            holdSave(true);
            // A hurried save is refused and uses no paper, so bob still has 2 sheets for the save
            // below.
            assertEquals("Slow down", last(bob));
            class_3222 carol = player("StationCarol", false, 1, false);
            use(carol, station);
            assertEquals("Someone else is using this station", last(carol));
            screen().method_25404(256, 0, 0); // Escape shows a hint; the close button closes
            assertTrue(draw(0, 0).texts().contains("Press Escape to close"));
            click(X + 50, Y + 3);
            assertNull(screen());
            assertFalse(occupied(station));
            // The station is marked free only after the tick following bob walking out of reach,
            // so carol can then open it.
            use(bob, station); // walked out of reach, the next tick closes the station for the next player
            bob.method_33574(new class_243(105, 64, 120));
            host.tick(1);
            assertTrue(screen() == null && !occupied(station));
            use(carol, station);
            assertInstanceOf(BadgeStationMenu.class, carol.field_7512);
            carol.method_7346();
            bob.method_33574(new class_243(105, 64, 98.5));

            use(bob, station);
            holdSave(false);
            BadgeDesign saved = blueprint(bob);
            // Slot 0 holds the blueprint; using the station with it in hand edits that design
            // instead of making a new one.
            bob.method_31548().field_7545 = 0; // the blueprint went to the first free slot
            use(bob, station);
            click(X + 16, Y + 39); // main part: Circle
            holdSave(false);
            assertEquals("Design updated", last(bob));
            assertEquals(saved.designId(), blueprint(bob).designId());
            assertEquals(id("circle"), blueprint(bob).look().main().part());
            // An update keeps the design id and uses no paper: the one save took bob from 2 sheets
            // to 1, and the update leaves 1.
            assertEquals(1, bob.method_31548().method_5438(1).method_7947());

            carol.method_31548().method_5447(1, bob.method_31548().method_5438(0).method_7972());
            use(carol, station);
            // A copy of bob's blueprint in carol's hand is refused because she did not design it.
            assertEquals("This blueprint is not yours", last(carol));

            class_3222 dave = player("StationDave", true, 0, true);
            use(dave, station);
            // Dave, in creative with no paper, sees the third main-part button empty until the
            // settings screen turns on creative-only parts.
            assertEquals("", tooltip(X + 52, Y + 39));
            click(X + 175, Y + 3); // settings
            click(120, 88); // show creative-only parts
            click(200, 228); // back
            assertEquals("Star", tooltip(X + 52, Y + 39));
            click(X + 52, Y + 39);
            holdSave(false);
            // Dave's save goes through with no paper and stores the pack's st:star as the main
            // part.
            assertEquals(class_2960.method_60655("st", "star"), blueprint(dave).look().main().part());
        } finally {
            class_156.fixedMillis = -1;
            TestHost.delete(pack);
            host.reloadDataPacks();
        }
    }
}
