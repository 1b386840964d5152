/*
 * Hands out increasing numbers per data badge id, keeping one counter for each in a LinkedHashMap
 * stored under "counters" in the overworld's badgeit_data_badges entry. get supplies the private
 * constructor and load. load and method_75 convert the map with CODEC, and next raises one counter
 * and then calls method_80.
 */
package teltero.badgeit.badge.db;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.LinkedHashMap;
import java.util.Map;

import teltero.badgeit.BadgeIt;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Per-data-badge counters, stored with the overworld. Each call to {@link #next}
 * hands out the following number for that badge.
 */
public final class DataBadgeCounters extends class_18 {

    private static final String NAME = "badgeit_data_badges";
    private static final String KEY_COUNTERS = "counters";

    private static final Codec<Map<class_2960, Integer>> CODEC =
            Codec.unboundedMap(class_2960.field_25139, Codec.INT);

    private final Map<class_2960, Integer> counters = new LinkedHashMap<>();

    private DataBadgeCounters() {
    }

    public static DataBadgeCounters get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
                new class_18.class_8645<DataBadgeCounters>(
                        DataBadgeCounters::new, DataBadgeCounters::load, null),
                NAME);
    }

    private static DataBadgeCounters load(class_2487 tag, class_7225.class_7874 registries) {
        DataBadgeCounters counters = new DataBadgeCounters();
        DataResult<Map<class_2960, Integer>> parsed =
                CODEC.parse(class_2509.field_11560, tag.method_10580(KEY_COUNTERS));
        parsed.error().ifPresent(error -> BadgeIt.LOGGER.error(
                "Data badge counters are damaged, some were reset: {}", error.message()));
        // Entries that failed to parse are left out, so numbering for those badges starts again
        // from 1.
        parsed.resultOrPartial().ifPresent(counters.counters::putAll);
        return counters;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        // If encoding fails, this throws an IllegalStateException rather than saving a partial
        // map.
        class_2520 map = CODEC.encodeStart(class_2509.field_11560, counters)
                .getOrThrow(message -> new IllegalStateException("Cannot save data badge counters: " + message));
        tag.method_10566(KEY_COUNTERS, map);
        return tag;
    }

    /** Returns and stores the next number for the given data badge. */
    public int next(class_2960 dataBadge) {
        // An unseen badge counts from 0, so its first number is 1; a stored 4 yields and stores 5.
        int number = counters.getOrDefault(dataBadge, 0) + 1;
        counters.put(dataBadge, number);
        method_80();
        return number;
    }
}
