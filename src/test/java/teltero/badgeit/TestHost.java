/*
 * Shares one booted host across every test in a run. It wipes the world and config folders before
 * that boot and tees everything written to System.err into an in-memory log that tests search.
 * saveDesign drives a design save the way a player would: it places the station if needed, gives
 * paper, opens the station, ticks out the hold time and sends the payload from the client.
 * saveDesign and randomLook rely on host() having been called first, since they use the state it
 * sets up.
 */
package teltero.badgeit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Optional;
import java.util.stream.Stream;

import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.BadgeDesignRandomizer;
import teltero.badgeit.badge.registry.BadgeRegistries;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.network.SaveDesignPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import standin.Host;

/** Boots the host once per test run on a fresh world and config folder, keeping what is logged. */
final class TestHost {

    /**
     * Never cleared, so a test's log check also sees output from earlier tests in the run.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static Host host;

    private TestHost() {
    }

    /**
     * Synchronized so two callers cannot both see null and boot twice.
     */
    static synchronized Host host() {
        if (host == null) {
            // Deleting before the boot means files the boot writes, such as the config, start
            // fresh each run.
            delete(Path.of("world"));
            delete(Path.of("config"));
            // The original stream is kept so output still reaches the console while each byte is
            // also recorded; the new stream auto-flushes.
            PrintStream err = System.err;
            System.setErr(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    err.write(b);
                    LOG.write(b);
                }
            }, true, StandardCharsets.UTF_8));
            host = Host.boot();
        }
        return host;
    }

    /**
     * Saves a look at a badge station as a player does: paper in the inventory, the station opened
     * on the client, the hold time waited, the save sent from the client. Places the station if needed.
     */
    static void saveDesign(class_3222 player, class_2338 station, BadgeLook look, Optional<Integer> edition, BadgeStyle style) {
        class_3218 world = player.method_51469();
        // A station already at that spot is reused, so repeated saves at one position do not reset
        // the block.
        if (!world.method_8320(station).method_27852(ModBlocks.BADGE_STATION)) {
            world.method_8652(station, ModBlocks.BADGE_STATION.method_9564(), 3);
        }
        player.method_31548().method_7394(new class_1799(BadgeItConfig.blueprintPaperItem()));
        host.connectClient(player);
        class_243 at = player.method_19538();
        player.method_33574(class_243.method_24953(station.method_10084())); // within reach while the station is open
        host.useOnBlock(player, station, class_2350.field_11036);
        // Seconds become ticks at 20 per second, plus one: with the default 3 seconds that is 61
        // ticks, just past the hold time.
        host.tick(BadgeItConfig.saveHoldSeconds() * 20 + 1);
        ClientPlayNetworking.send(new SaveDesignPayload(look, edition, style));
        // One tick lets the server handle the payload before the player is moved back out of
        // reach.
        host.tick(1);
        player.method_33574(at);
    }

    static BadgeLook randomLook(class_3222 player) {
        // Throws if the randomizer can build no look, for example when the registries and disabled
        // content leave nothing to pick.
        return BadgeDesignRandomizer.random(BadgeRegistries.server(), BadgeItConfig.disabledContent(),
                player.method_37908().method_8409()).orElseThrow();
    }

    static String log() {
        return LOG.toString(StandardCharsets.UTF_8);
    }

    static void delete(Path dir) {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts children before their parent directory, so each directory is
            // already empty when it is deleted; File.delete only returns false on failure, so
            // failures are ignored.
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
