/*
 * Checks that reloading data packs picks up badge parts from a pack in the world folder and keeps
 * the built-in ones. A well-formed part with a texture is registered. A part whose variants field
 * is a string instead of a number is dropped, and its id appears in the captured log.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import teltero.badgeit.badge.registry.BadgeRegistries;

import net.minecraft.class_2960;
import standin.Host;

class PartReloadTest {

    @Test
    void aWorldDataPackAddsPartsAndAMalformedFileIsDropped() throws Exception {
        Host host = TestHost.host();
        Path parts = host.server().worldDir().resolve("datapacks/extra/data/extra/badgeit/parts");
        Files.createDirectories(parts);
        Files.writeString(parts.resolve("star.json"), """
                {"type": "extra:star", "variants": 1, "tinting": ["dye"]}""");
        Files.writeString(parts.resolve("broken.json"), """
                {"type": "extra:star", "variants": "many"}""");
        Path textures = parts.resolveSibling("textures/parts");
        Files.createDirectories(textures);
        // Reuses a bundled part image as the texture file for the added star part.
        Files.copy(Path.of(getClass().getResource("/data/badgeit/badgeit/textures/parts/square_1.png").toURI()),
                textures.resolve("star_1.png"));

        host.reloadDataPacks();

        // The built-in circle part has to survive a reload that adds another pack.
        assertTrue(BadgeRegistries.server().mainPart(class_2960.method_60655("badgeit", "circle")).isPresent());
        assertTrue(BadgeRegistries.server().mainPart(class_2960.method_60655("extra", "star")).isPresent());
        assertFalse(BadgeRegistries.server().mainPart(class_2960.method_60655("extra", "broken")).isPresent());
        // The log is passed as the failure message so a miss shows what was actually logged.
        assertTrue(TestHost.log().contains("extra:broken"), TestHost.log());
    }
}
