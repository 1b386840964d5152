/*
 * Writes a data pack with a copied badge definition and three loot tables that run the
 * badgeit:data_badge function. It then rolls them through the host's loot helpers. Numbered badges
 * count up per badge id and carry on after a server restart. A table naming an unknown badge
 * leaves its item plain and logs a line. A second test checks that every block in the badgeit
 * namespace has a block loot table, then places and breaks a coloured, named badge bag and checks
 * the dropped item keeps both components.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import teltero.badgeit.badge.DataBadge;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1542;
import net.minecraft.class_1767;
import net.minecraft.class_1802;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import standin.Host;

class DataBadgeLootTest {

    private static class_2960 id(String path) {
        return class_2960.method_60655("loottest", path);
    }

    private static String table(String item, String badge) {
        // A chest table with one pool, one roll and a single item entry that runs data_badge for
        // the given badge id. Callers change the roll count by replacing the text "rolls": 1.
        return """
                {"type": "minecraft:chest", "pools": [{"rolls": 1, "entries": [{"type": "minecraft:item", "name": "%s",
                  "functions": [{"function": "badgeit:data_badge", "badge": "%s"}]}]}]}""".formatted(item, badge);
    }

    private static List<DataBadge> badges(class_1277 chest) {
        // Reads every slot in slot order and keeps each data badge component found. Empty slots
        // and other items add nothing.
        List<DataBadge> found = new ArrayList<>();
        for (int slot = 0; slot < chest.method_5439(); slot++) {
            DataBadge badge = chest.method_5438(slot).method_57824(ModDataComponents.DATA_BADGE);
            if (badge != null) {
                found.add(badge);
            }
        }
        return found;
    }

    private static class_1799 dropAt(class_3218 world, class_2338 pos) {
        // Of the item entities whose block position equals pos, returns the stack of the last one
        // the stream yields. With none, it returns the empty stack.
        return world.entities().stream().filter(e -> e instanceof class_1542 && e.method_24515().equals(pos))
                .map(e -> ((class_1542) e).method_6983()).reduce((a, b) -> b).orElse(class_1799.field_8037);
    }

    @Test
    void aLootTableMintsNumberedDataBadgesThatKeepCountingAfterARestart() throws Exception {
        Host host = TestHost.host();
        Path pack = host.server().worldDir().resolve("datapacks/loottest/data/loottest");
        Files.createDirectories(pack.resolve("badgeit/badges"));
        Files.createDirectories(pack.resolve("loot_table/chests"));
        String pioneer = new String(getClass().getResourceAsStream("/data/badgeit/badgeit/badges/pioneer.json").readAllBytes());
        // The medal badge reuses the pioneer JSON under a new id, and its numbers start at 1 on
        // their own, apart from pioneer's.
        Files.writeString(pack.resolve("badgeit/badges/medal.json"), pioneer);
        // Three rolls give three badges numbered 1, 2 and 3 in no fixed order, so the numbers are
        // sorted before they are compared.
        Files.writeString(pack.resolve("loot_table/chests/medals.json"), table("badgeit:badge", "loottest:medal")
                .replace("\"rolls\": 1", "\"rolls\": 3"));
        Files.writeString(pack.resolve("loot_table/chests/pioneer.json"), table("badgeit:badge", "badgeit:pioneer"));
        // Gives paper with a badge id that no file in the pack defines.
        Files.writeString(pack.resolve("loot_table/chests/unknown.json"), table("minecraft:paper", "loottest:missing"));
        try {
            host.reloadDataPacks();

            class_1277 chest = new class_1277(27);
            host.fillWithLoot(id("chests/medals"), chest);
            List<DataBadge> medals = badges(chest);
            assertEquals(3, medals.size());
            assertTrue(medals.stream().allMatch(b -> b.id().equals(id("medal"))));
            assertEquals(List.of(1, 2, 3), medals.stream().map(b -> b.number().orElseThrow()).sorted().toList());
            class_2338 pos = new class_2338(40, 64, 40);
            host.dropLoot(id("chests/pioneer"), pos);
            // The pioneer number is read from the drop rather than assumed to be 1. The next roll
            // after the restart must be that number plus one.
            int pioneerNumber = dropAt(host.server().method_30002(), pos).method_57824(ModDataComponents.DATA_BADGE).number().orElseThrow();

            host.restartServer();

            chest = new class_1277(27);
            host.fillWithLoot(id("chests/medals"), chest);
            // Continuing at 4, 5 and 6 shows the counter was saved across the restart and not
            // started again.
            assertEquals(List.of(4, 5, 6), badges(chest).stream().map(b -> b.number().orElseThrow()).sorted().toList());
            class_1799 next = host.rollLoot(id("chests/pioneer")).get(0);
            assertEquals(new DataBadge(class_2960.method_60655("badgeit", "pioneer"), Optional.of(pioneerNumber + 1)),
                    next.method_57824(ModDataComponents.DATA_BADGE));
            assertTrue(next.method_31574(ModItems.BADGE));

            // An unknown badge id does not fail the roll. The paper still comes out, with no
            // component, and the log names the missing id.
            List<class_1799> unknown = host.rollLoot(id("chests/unknown"));
            assertEquals(1, unknown.size());
            assertTrue(unknown.get(0).method_31574(class_1802.field_8407));
            assertNull(unknown.get(0).method_57824(ModDataComponents.DATA_BADGE));
            assertTrue(TestHost.log().contains("references unknown data badge loottest:missing"), TestHost.log());
        } finally {
            // Two parents up from data/loottest is datapacks/loottest, so the whole pack is
            // deleted before the reload.
            TestHost.delete(pack.getParent().getParent());
            host.reloadDataPacks();
        }
    }

    @Test
    void everyBlockDropsItselfAndTheBagKeepsItsComponents() {
        Host host = TestHost.host();
        // Only ids in the badgeit namespace are checked. Each needs a table at
        // badgeit:blocks/<path>, and the block id is the failure message.
        for (class_2960 block : class_7923.field_41175.method_10235()) {
            if (block.method_12836().equals("badgeit")) {
                assertTrue(host.server().lootTable(class_2960.method_60655("badgeit", "blocks/" + block.method_12832())).isPresent(), block.toString());
            }
        }
        class_3222 player = host.join("LootBagger", 0);
        class_3218 world = host.server().method_30002();
        class_2338 ground = new class_2338(50, 63, 50);
        world.method_8652(ground, class_2246.field_10340.method_9564(), 3);
        class_1799 bag = new class_1799(ModItems.BADGE_BAG);
        bag.method_57379(ModDataComponents.BAG_COLOR, class_1767.field_7964);
        bag.method_57379(class_9334.field_49631, class_2561.method_43470("Trophies"));
        player.method_6122(class_1268.field_5808, bag);
        // With sneak on, using the bag on the stone's top face places it as a block one above, at
        // bagPos.
        host.sneak(player, true);
        host.useOnBlock(player, ground, class_2350.field_11036);
        class_2338 bagPos = ground.method_10084();
        assertTrue(world.method_8320(bagPos).method_27852(class_7923.field_41175.method_10223(class_2960.method_60655("badgeit", "badge_bag"))));

        host.breakBlock(player, bagPos);

        // The drop must keep both the BAG_COLOR component and the field_49631 text, here Trophies.
        class_1799 dropped = dropAt(world, bagPos);
        assertTrue(dropped.method_31574(ModItems.BADGE_BAG));
        assertEquals(class_1767.field_7964, dropped.method_57824(ModDataComponents.BAG_COLOR));
        assertEquals("Trophies", dropped.method_57824(class_9334.field_49631).getString());
    }
}
