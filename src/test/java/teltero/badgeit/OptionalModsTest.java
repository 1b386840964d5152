/*
 * Tests the compat with the accessories, exposure and everycomp mods. Badges and bags worn in
 * accessory slots count for a stand and a checker and are drawn on the torso. An exposure
 * photograph hangs on a board pin and is drawn by that mod's photograph renderer. Everycomp woods
 * add corkboard blocks that take pins like oak ones. A class-level assumption skips every test
 * unless the standin.mods property is set, and the boot log must then name all three mods. The
 * helpers place blocks against stone at z 700, pick hotbar items and use a north-facing board at a
 * chosen pixel.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.util.List;
import java.util.stream.IntStream;

import io.github.mortuusars.exposure.Exposure;
import io.github.mortuusars.exposure.ExposureClient;
import io.wispforest.accessories.api.AccessoriesAPI;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import teltero.badgeit.block.checker.BadgeCheckerBlock;
import teltero.badgeit.block.checker.CheckResult;
import teltero.badgeit.block.corkboard.CorkboardBlock;
import teltero.badgeit.block.corkboard.CorkboardBlockEntity;
import teltero.badgeit.block.stand.BadgeStandBlock;
import teltero.badgeit.block.stand.BadgeStandKind;
import teltero.badgeit.compat.accessories.BadgeBagAccessory;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.*;

import net.minecraft.*;
import standin.Host;

/** Runs in its own JVM (surefire execution optional-mods) booted with -Dstandin.mods=accessories,exposure,everycomp. */
class OptionalModsTest {

    private static final class_2350 NORTH = class_2350.field_11043, UP = class_2350.field_11036;

    @BeforeAll
    static void onlyWithTheOptionalMods() {
        // An assumption that fails in @BeforeAll marks the class's tests as skipped, not failed,
        // in a JVM started without the property.
        assumeTrue(System.getProperty("standin.mods") != null, "runs in the optional-mods surefire execution");
        TestHost.host();
        assertTrue(TestHost.log().contains("Optional compat detected: accessories, exposure, everycomp"), TestHost.log());
    }

    private static void hold(class_3222 player, int slot, class_1935 item) {
        // Overwrites whatever the slot held. Slot 8 serves block placement and slot 7 the paper
        // below.
        player.method_31548().field_7545 = slot;
        player.method_31548().method_5447(slot, new class_1799(item));
    }

    private static int select(class_3222 player, class_1792 item) {
        var inventory = player.method_31548();
        // Searches hotbar slots 0 to 8 for the first stack of the item, sets field_7545 to it and
        // returns the index. Throws NoSuchElementException when no slot matches.
        return inventory.field_7545 = IntStream.range(0, 9).filter(i -> inventory.method_5438(i).method_31574(item)).findFirst().orElseThrow();
    }

    private static boolean carriesBadgeOrBag(class_3222 player) {
        // Reads field_7547 only, so accessory slots are not counted. The test uses this to show a
        // worn badge or bag is the only one the player has.
        return player.method_31548().field_7547.stream().anyMatch(s -> s.method_31574(ModItems.BADGE) || s.method_31574(ModItems.BADGE_BAG));
    }

    /** Places the block item against a face of a stone block at (x, 64, 700); returns where it went. */
    private static class_2338 place(Host host, class_3222 player, int x, class_1935 block, class_2350 face) {
        // Each call sets stone at (x, 64, 700) and uses slot 8. The result is the stone's
        // neighbour on face, where the block is expected to land.
        class_2338 stone = new class_2338(x, 64, 700);
        host.server().method_30002().method_8652(stone, class_2246.field_10340.method_9564(), 3);
        hold(player, 8, block);
        host.useOnBlock(player, stone, face);
        return stone.method_10093(face);
    }

    /** Uses the held item on a north-facing board at board pixel (x, y). */
    private static CorkboardBlockEntity useBoard(Host host, class_3222 player, class_2338 board, int x, int y) {
        // Maps pixel (x, y) to a hit point: x from the block's high-x edge, 1 - x / 16, and y
        // upward, y / 16. z lies half a pixel inside the high-z edge. Pixel (8, 12) lands at 0.5
        // and 0.75 of the block.
        class_243 hit = new class_243(board.method_10263() + 1 - x / 16.0, board.method_10264() + y / 16.0, board.method_10260() + 1 - 0.5 / 16);
        host.useOnBlock(player, new class_3965(hit, NORTH, board, false));
        return (CorkboardBlockEntity) host.server().method_30002().method_8321(board);
    }

    private static void standAndCheckerMatch(Host host, class_3222 player, class_2338 stand, class_2338 checker) {
        var world = host.server().method_30002();
        // Waiting one tick past the pulse length lets an earlier pulse end, so POWERED must read
        // false first. Only then do the stand and checker uses count.
        host.tick(BadgeItConfig.standPulseTicks() + 1);
        assertFalse(world.method_8320(stand).method_11654(BadgeStandBlock.POWERED));
        host.useOnBlock(player, stand, UP);
        host.useOnBlock(player, checker, UP);
        assertTrue(world.method_8320(stand).method_11654(BadgeStandBlock.POWERED));
        assertEquals(CheckResult.MATCH, world.method_8320(checker).method_11654(BadgeCheckerBlock.RESULT));
    }

    @Test
    void accessorySlotsHoldingABadgeOrABagCountForOwnershipAndAreDrawnOnTheTorso() {
        Host host = TestHost.host();
        var world = host.server().method_30002();
        assertInstanceOf(BadgeBagAccessory.class, AccessoriesAPI.getOrDefaultAccessory(ModItems.BADGE_BAG));
        class_3222 player = host.join("OptWearer", 2), bystander = host.join("OptBystander", 0);
        host.connectClient(player);
        class_2338 stand = place(host, player, 700, ModBlocks.BADGE_STANDS.get(BadgeStandKind.NETHERITE), UP);
        class_2338 checker = place(host, player, 702, ModBlocks.BADGE_CHECKER, UP);

        // Gives three pioneer badges. select runs before each use because each use moves a badge
        // out of the hotbar.
        host.server().method_3734().run(class_2168.ofPlayer(player), "/badgeit give badgeit:pioneer 3");
        select(player, ModItems.BADGE);
        host.useOnBlock(player, stand, UP); // the first badge goes on the stand
        select(player, ModItems.BADGE);
        host.sneak(player, true);
        host.useOnBlock(player, checker, UP); // the second is the checker's reference
        host.sneak(player, false);
        // The bystander was given no badge, and its use leaves the stand unpowered.
        host.useOnBlock(bystander, stand, UP);
        assertFalse(world.method_8320(stand).method_11654(BadgeStandBlock.POWERED));

        // a slot takes only the items of its tag: the badge is refused by the back slot, paper by the badge slot
        hold(player, 7, class_1802.field_8407);
        // A refused equip leaves the item in hand, which is what each check reads.
        host.equipAccessory(player, "badge");
        assertTrue(player.method_6047().method_31574(class_1802.field_8407));
        select(player, ModItems.BADGE);
        host.equipAccessory(player, "back");
        assertTrue(player.method_6047().method_31574(ModItems.BADGE));

        // the third badge, worn in the badge slot, is the only one the player has
        host.equipAccessory(player, "badge");
        assertFalse(carriesBadgeOrBag(player));
        standAndCheckerMatch(host, player, stand, checker);

        // then it goes into a badge bag through the bag's menu, and only the bag is worn
        host.equipAccessory(player, "badge");
        // The bag's menu is opened with the bag in slot 8. The click then goes to menu slot 36 +
        // badgeSlot, for example 36 for hotbar slot 0, with click type field_7794.
        int badgeSlot = select(player, ModItems.BADGE);
        hold(player, 8, ModItems.BADGE_BAG);
        host.useItem(player, class_1268.field_5808);
        host.client().field_1761.method_2906(player.field_7512.field_7763, 36 + badgeSlot, 0, class_1713.field_7794, host.client().field_1724);
        player.method_7346();
        host.equipAccessory(player, "back");
        assertFalse(carriesBadgeOrBag(player));
        standAndCheckerMatch(host, player, stand, checker);

        // the checker's badge is taken back and worn too: the client draws the bag and both badges on the torso
        host.sneak(player, true);
        host.useOnBlock(player, checker, UP);
        host.sneak(player, false);
        select(player, ModItems.BADGE);
        host.equipAccessory(player, "badge");
        var buffers = new class_4597.class_4598();
        // drawAccessories must return 2. After method_22993, exactly one drawn buffer has the bag
        // texture, and the vertices of all others are taken as the badges.
        assertEquals(2, host.drawAccessories(host.client().field_1724, buffers));
        buffers.method_22993();
        var bag = buffers.drawn.stream().filter(b -> String.valueOf(b.layer().texture()).equals("badgeit:textures/entity/badge_bag.png")).toList();
        assertEquals(1, bag.size());
        var badges = buffers.drawn.stream().filter(b -> !bag.contains(b)).flatMap(b -> b.vertices().stream()).toList();
        assertFalse(badges.isEmpty());
        for (var v : badges) { // the torso spans x -4..4, y 0..12, z -2..2 pixels; badges are on its front
            // Bounds in blocks: |x| < 0.3 stays within the torso's 4 / 16 = 0.25 half width, and 0
            // < y < 0.75 within its 12 pixels. z < -0.124 keeps each vertex at or past the front
            // plane, -2 / 16 = -0.125.
            assertTrue(Math.abs(v.x) < 0.3 && v.y > 0 && v.y < 0.75 && v.z < -0.124, v.toString());
        }
    }

    @Test
    void exposurePhotographHangsOnAPinAndTheBoardDrawsItThroughThePhotographRenderer() {
        Host host = TestHost.host();
        class_3222 player = host.join("OptPhotographer", 0);
        host.connectClient(player);
        class_2338 board = place(host, player, 720, ModBlocks.CORKBOARDS.get("oak_corkboard"), NORTH);
        hold(player, 0, ModItems.DRAWING_PINS.get(class_1767.field_7964));
        // The tack goes in at (8,12) first. The photograph used on the same pixel hangs on it,
        // leaving the hand empty and the board with one pin.
        useBoard(host, player, board, 8, 12);
        hold(player, 0, Exposure.PHOTOGRAPH);
        CorkboardBlockEntity corkboard = useBoard(host, player, board, 8, 12);
        assertEquals(1, corkboard.pins().size());
        assertTrue(corkboard.pins().get(0).sheet().orElseThrow().method_31574(Exposure.PHOTOGRAPH));
        assertTrue(player.method_6047().method_7960());

        // After one tick the client world has the board. The renderer's record is cleared so only
        // this render is counted, and it must draw the paper side but not the backside.
        host.tick(1);
        ExposureClient.photographRenderer().clear();
        assertTrue(class_5616.render(host.client().field_1687.method_8321(board), 0, new class_4587(), new class_4597.class_4598(), 0xF000F0, 0));
        var drawn = ExposureClient.photographRenderer().drawn();
        assertEquals(1, drawn.size());
        assertTrue(drawn.get(0).stack().method_31574(Exposure.PHOTOGRAPH));
        assertTrue(drawn.get(0).renderPaper() && !drawn.get(0).renderBackside());
    }

    @Test
    void everyCompatMakesCorkboardsOfEveryColourForTheExtraWoodThatWorkLikeOakOnes() {
        Host host = TestHost.host();
        // Each colour of ash corkboard must be a CorkboardBlock, accepted by the corkboard block
        // entity type, in tag field_33713, and listed in the modded wood tab.
        List<class_1799> tab = ModCreativeTabs.MODDED_WOOD_TAB.entries(false);
        for (String id : List.of("ash_corkboard", "ash_black_corkboard", "ash_white_corkboard")) {
            class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60655("everycomp", "bi/standin_woods/" + id));
            assertInstanceOf(CorkboardBlock.class, block, id);
            assertTrue(ModBlockEntities.CORKBOARD.method_20526(block.method_9564()), id);
            assertTrue(class_3481.field_33713.contains(block), id);
            assertTrue(tab.stream().anyMatch(s -> s.method_31574(block.method_8389())), id);
        }
        // driftwood has no slab
        assertFalse(class_7923.field_41175.method_10250(class_2960.method_60655("everycomp", "bi/standin_woods/driftwood_corkboard")));

        class_3222 player = host.join("OptCarpenter", 0);
        class_2248 ash = class_7923.field_41175.method_10223(class_2960.method_60655("everycomp", "bi/standin_woods/ash_black_corkboard"));
        class_2338 board = place(host, player, 740, ash, NORTH);
        assertTrue(host.server().method_30002().method_8320(board).method_27852(ash));
        hold(player, 0, ModItems.DRAWING_PINS.get(class_1767.field_7964));
        // The tack lands at (3, 5), so useBoard's pixel mapping holds for this block as it does
        // for oak.
        CorkboardBlockEntity corkboard = useBoard(host, player, board, 3, 5);
        assertEquals(1, corkboard.pins().size());
        assertEquals(List.of(3, 5), List.of(corkboard.pins().get(0).x(), corkboard.pins().get(0).y()));
    }
}
