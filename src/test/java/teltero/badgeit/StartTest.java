/*
 * Checks the one-time boot through the shared TestHost. It verifies that the registries hold the
 * mod's ids, that a config file with defaults is written, and that the platform line is logged. It
 * also checks that an out-of-range config value is reset to its default both in memory and on
 * disk. Both tests read the same config file. The second test rewrites the file, but loading puts
 * the value back to 3, so the first test still sees the default whichever order they run in.
 */
package teltero.badgeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.ModBlocks;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

class StartTest {

    private static boolean has(class_2378<?> registry, String path) {
        return registry.method_10250(class_2960.method_60655("badgeit", path));
    }

    @Test
    void bootRegistersEverythingWritesConfigAndLogsThePlatform() throws Exception {
        // Only the first call in a run boots the host; later calls return the same one, so the
        // registries are already filled either way.
        TestHost.host();

        assertTrue(has(class_7923.field_41175, "badge_station"));
        assertTrue(has(class_7923.field_41178, "badge"));
        assertTrue(has(class_7923.field_41181, "corkboard"));
        assertTrue(has(class_7923.field_41177, "string_knot"));
        assertTrue(has(class_7923.field_41187, "badge_station"));
        assertTrue(has(class_7923.field_41189, "bag_dye"));
        assertTrue(has(class_7923.field_41134, "data_badge"));
        assertTrue(has(class_7923.field_44687, "main"));
        // Every corkboard id has to be present in both of the registries that also hold
        // badge_station and badge.
        ModBlocks.CORKBOARDS.keySet().forEach(id -> assertTrue(has(class_7923.field_41175, id) && has(class_7923.field_41178, id), id));
        // Passes if at least one id in this registry is in the badgeit namespace.
        assertTrue(class_7923.field_49658.method_10235().stream().anyMatch(id -> id.method_12836().equals("badgeit")));

        Path config = Path.of("config", "badgeit_config.json");
        JsonObject written = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        // The config folder is wiped before the boot, so this is the file the boot itself wrote,
        // holding the default of 3.
        assertEquals(3, written.get("save_hold_seconds").getAsInt());

        // TestHost copies everything written to System.err into this log for the whole run.
        String log = TestHost.log();
        assertTrue(log.contains("loaded on Fabric (production). Optional compat detected: none (standalone)"), log);
    }

    @Test
    void aBadConfigValueIsResetToItsDefault() throws Exception {
        TestHost.host();
        Path config = Path.of("config", "badgeit_config.json");
        JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        // 999 is outside the allowed 0..60 range, so loading has to reject it.
        json.addProperty("save_hold_seconds", 999);
        Files.writeString(config, json.toString());

        // Rereads the file, falls back to 3 for the bad value and writes the corrected value back,
        // as the next two assertions show.
        BadgeItConfig.load();

        assertEquals(3, BadgeItConfig.saveHoldSeconds());
        assertEquals(3, JsonParser.parseString(Files.readString(config)).getAsJsonObject().get("save_hold_seconds").getAsInt());
        assertTrue(TestHost.log().contains("save_hold_seconds must be within 0..60; using 3"));
    }
}
