/*
 * Tests the /badgeit operator command against a running test host: giving numbered and plain data
 * badges, listing saved designs newest first, and handing out design samples. Each command runs as
 * a player through the server's command dispatcher, and the test reads the answer lines it
 * returns. `taken` collects and then empties the player's inventory after each step, so every
 * check sees only what the last command gave. A temporary data pack adds an unnumbered badge, and
 * the `finally` block deletes it and reloads the packs so later tests do not see it.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import teltero.badgeit.badge.BadgeDesign;
import teltero.badgeit.badge.BadgeMinter;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.DataBadge;
import teltero.badgeit.badge.PlayerRef;
import teltero.badgeit.badge.db.BadgeDesignDatabase;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import standin.Host;

class BadgeItCommandTest {

    /**
     * Runs the command with the player as its source and returns the lines it sent back, so
     * assertions can compare whole replies.
     */
    private static List<String> run(Host host, class_3222 player, String command) {
        return host.server().method_3734().run(class_2168.ofPlayer(player), command);
    }

    /**
     * Copies each non-empty stack and then empties every slot, so the next call returns only what
     * was added in between; copying first keeps the returned stacks intact after the slots are
     * cleared.
     */
    private static List<class_1799> taken(class_3222 player) {
        List<class_1799> stacks = new ArrayList<>();
        for (class_1799 stack : player.method_31548().field_7547) {
            if (!stack.method_7960()) {
                stacks.add(stack.method_7972());
            }
        }
        player.method_31548().field_7547.replaceAll(stack -> class_1799.field_8037);
        return stacks;
    }

    /** Saves a random look at a badge station, as a player does: open it, wait, send the save from the client. */
    private static UUID saveDesign(Host host, class_3222 player, class_2338 station) throws InterruptedException {
        TestHost.saveDesign(player, station, TestHost.randomLook(player), Optional.empty(), BadgeStyle.NONE);
        Thread.sleep(2); // designs are ordered by their creation time in milliseconds
        // The station gives back a blueprint whose design component holds the new id; because
        // `taken` also empties the inventory, that blueprint is the only one present.
        return taken(player).stream().filter(s -> s.method_31574(ModItems.BLUEPRINT)).findFirst().orElseThrow()
                .method_57824(ModDataComponents.BADGE_DESIGN).designId();
    }

    /**
     * Skips the header line and keeps the text before the first space, so "<uuid> by CmdDesigner
     * (...)" yields just the uuid.
     */
    private static List<String> ids(List<String> lines) {
        return lines.stream().skip(1).map(line -> line.substring(0, line.indexOf(' '))).toList();
    }

    @Test
    void badgeItGivesBadgesListsDesignsAndHandsOutSamples() throws Exception {
        Host host = TestHost.host();
        // The pack lives under the world's datapacks folder and adds badges in the cmdtest
        // namespace, so the badge below has the id cmdtest:plain.
        Path pack = host.server().worldDir().resolve("datapacks/cmdtest/data/cmdtest/badgeit/badges");
        Files.createDirectories(pack);
        // Copies the bundled pioneer badge JSON with numbering turned off, which gives an
        // unnumbered badge that otherwise matches it.
        Files.writeString(pack.resolve("plain.json"), new String(getClass()
                .getResourceAsStream("/data/badgeit/badgeit/badges/pioneer.json").readAllBytes()).replace("\"numbered\": true", "\"numbered\": false"));
        try {
            host.reloadDataPacks();
            class_3222 op = host.join("CmdOp", 2);
            // Clears whatever the player joined with, so the first give is counted from an empty
            // inventory.
            taken(op);

            assertEquals(List.of("Gave 3 × Pioneer Badge to CmdOp"), run(host, op, "/badgeit give badgeit:pioneer 3"));
            List<class_1799> numbered = taken(op);
            assertEquals(3, numbered.size());
            // Each numbered badge is its own stack, and the three numbers run on from the first:
            // if the first is 7, the others are 8 and 9.
            int first = numbered.get(0).method_57824(ModDataComponents.DATA_BADGE).number().orElseThrow();
            assertEquals(List.of(first, first + 1, first + 2),
                    numbered.stream().map(s -> s.method_57824(ModDataComponents.DATA_BADGE).number().orElseThrow()).toList());

            run(host, op, "/badgeit give cmdtest:plain 3");
            List<class_1799> plain = taken(op);
            // Without a number the three badges are alike, so they merge into one stack of 3 whose
            // component has an empty number.
            assertEquals(1, plain.size());
            assertEquals(3, plain.get(0).method_7947());
            assertEquals(new DataBadge(class_2960.method_60655("cmdtest", "plain"), Optional.empty()),
                    plain.get(0).method_57824(ModDataComponents.DATA_BADGE));

            assertEquals(List.of("Unknown data badge: cmdtest:nope"), run(host, op, "/badgeit give cmdtest:nope"));
            assertTrue(taken(op).isEmpty());

            class_3222 designer = host.join("CmdDesigner", 0);
            class_2338 station = new class_2338(60, 64, 60);
            host.server().method_30002().method_8652(station, ModBlocks.BADGE_STATION.method_9564(), 3);
            // The three saves are oldest, then the designer's, then newest, and the listing below
            // must show them in reverse order.
            UUID oldest = saveDesign(host, op, station);
            UUID theirs = saveDesign(host, designer, station);
            UUID newest = saveDesign(host, op, station);
            ClientPlayNetworking.disconnect();

            // After a restart, the listing must come from saved data and not from memory.
            host.restartServer();
            op = host.join("CmdOp", 2); // the designer has not rejoined: the saved user cache still knows the name

            List<String> all = ids(run(host, op, "/badgeit designs"));
            assertTrue(all.indexOf(newest.toString()) >= 0 && all.indexOf(newest.toString()) < all.indexOf(theirs.toString())
                    && all.indexOf(theirs.toString()) < all.indexOf(oldest.toString()), all.toString());
            // Filtering by name leaves only the designer's one design, shown with its look type
            // from the database and a minted count of 0.
            assertEquals(List.of("1 design(s), newest first:", theirs + " by CmdDesigner (" + BadgeDesignDatabase.get(host.server())
                    .find(theirs).orElseThrow().look().type() + "), minted 0 times"), run(host, op, "/badgeit designs CmdDesigner"));
            assertEquals(List.of("Unknown player: Nobody"), run(host, op, "/badgeit designs Nobody"));

            assertEquals(List.of("Gave a sample of design " + oldest + " to CmdOp"), run(host, op, "/badgeit sample " + oldest));
            assertEquals(List.of("Unknown design: nope"), run(host, op, "/badgeit sample nope"));
            // The sample goes first and the random design second, so `samples` holds exactly those
            // two stacks in that order.
            run(host, op, "/badgeit random");
            List<class_1799> samples = taken(op);
            assertEquals(2, samples.size());
            for (class_1799 sample : samples) {
                BadgeDesign design = sample.method_57824(ModDataComponents.BADGE_DESIGN);
                assertTrue(design.sample());
                // Minting from a sample must copy its design unchanged, sample flag included.
                class_1799 copy = BadgeMinter.mintCopy(host.server(), sample, op).orElseThrow();
                assertEquals(design, copy.method_57824(ModDataComponents.BADGE_DESIGN));
            }
            // Minting copies of a sample does not raise the stored design's minted count.
            assertEquals(0, BadgeDesignDatabase.get(host.server()).find(oldest).orElseThrow().mintedCount());
            BadgeDesign random = samples.get(1).method_57824(ModDataComponents.BADGE_DESIGN);
            assertEquals(PlayerRef.of(op), random.designer());
            // The random design names the command's user as designer but is never stored in the
            // database.
            assertFalse(BadgeDesignDatabase.get(host.server()).find(random.designId()).isPresent());

            // Joined with 0 rather than the operator's 2, the designer gets the dispatcher's
            // unknown-command reply and no items.
            designer = host.join("CmdDesigner", 0);
            List<String> refused = run(host, designer, "/badgeit give badgeit:pioneer");
            assertTrue(refused.get(0).startsWith("Unknown or incomplete command"), refused.toString());
            assertTrue(taken(designer).isEmpty());
        } finally {
            // Three parents up from badges/ is the pack's data folder, and the reload afterwards
            // drops cmdtest:plain again.
            TestHost.delete(pack.getParent().getParent().getParent());
            host.reloadDataPacks();
        }
    }
}
