/*
 * Keeps a catalogue of badge design records in one LinkedHashMap keyed by design id, so iteration
 * follows first insertion. get passes a class_8645 built from the private constructor and load to
 * the overworld's store under the name badgeit_designs. load rebuilds the map from the "designs"
 * list, and method_75 writes it back the same way. register, mint and update each put a new
 * immutable record and call method_80 before returning it; find, createdBy and newestFirst only
 * read.
 */
package teltero.badgeit.badge.db;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.PlayerRef;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Save-wide design catalogue, stored with the overworld. Holds one record per design,
 * keyed by its design id, in registration order.
 */
public final class BadgeDesignDatabase extends class_18 {

    private static final String NAME = "badgeit_designs";
    private static final String KEY_DESIGNS = "designs";

    private final Map<UUID, DesignRecord> records = new LinkedHashMap<>();

    private BadgeDesignDatabase() {
    }

    public static BadgeDesignDatabase get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
                new class_18.class_8645<BadgeDesignDatabase>(
                        BadgeDesignDatabase::new, BadgeDesignDatabase::load, null),
                NAME);
    }

    private static BadgeDesignDatabase load(class_2487 tag, class_7225.class_7874 registries) {
        BadgeDesignDatabase db = new BadgeDesignDatabase();
        DataResult<List<DesignRecord>> parsed = DesignRecord.CODEC.listOf()
                .parse(class_2509.field_11560, tag.method_10580(KEY_DESIGNS));
        parsed.error().ifPresent(error -> BadgeIt.LOGGER.error(
                "Badge design database is damaged, some designs were skipped: {}", error.message()));
        // resultOrPartial keeps whatever records parsed even when some failed, so one bad entry
        // drops only itself. If two entries share a design id, the later one wins but keeps the
        // position where the first appeared.
        parsed.resultOrPartial().ifPresent(list -> list.forEach(r -> db.records.put(r.designId(), r)));
        return db;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        // Values are copied into a list in map order. If any record fails to encode, getOrThrow
        // raises an IllegalStateException instead of writing a partial list.
        class_2520 list = DesignRecord.CODEC.listOf()
                .encodeStart(class_2509.field_11560, new ArrayList<>(records.values()))
                .getOrThrow(message -> new IllegalStateException("Cannot save badge designs: " + message));
        tag.method_10566(KEY_DESIGNS, list);
        return tag;
    }

    public Optional<DesignRecord> find(UUID designId) {
        return Optional.ofNullable(records.get(designId));
    }

    /** Creates a fresh, never-minted record for the given design under a new unused id. */
    public DesignRecord register(BadgeLook look, PlayerRef designer, Optional<Integer> editionSize,
                                 BadgeStyle style) {
        UUID id;
        // Retries until the random id is not already a key, so a new design never replaces an
        // existing one.
        do {
            id = UUID.randomUUID();
        } while (records.containsKey(id));
        DesignRecord record = DesignRecord.fresh(id, look, designer, System.currentTimeMillis(),
                editionSize, style);
        records.put(id, record);
        method_80();
        return record;
    }

    /** Counts one more minted copy of the given design and records the creator. */
    public DesignRecord mint(DesignRecord record, UUID creator) {
        // The new count and creators list come from the record passed in, and the result replaces
        // whatever is stored under its design id without changing its position.
        DesignRecord minted = record.minted(creator);
        records.put(record.designId(), minted);
        method_80();
        return minted;
    }

    /** Edits a design in place: new look, edition size and style. */
    public DesignRecord update(DesignRecord record, BadgeLook look, Optional<Integer> editionSize,
                               BadgeStyle style) {
        // redesigned keeps the id, designer, creation time, minted count and creators; only the
        // look, edition size and style change.
        DesignRecord updated = record.redesigned(look, editionSize, style);
        records.put(record.designId(), updated);
        method_80();
        return updated;
    }

    /** Every design the given player minted at least once. */
    public List<DesignRecord> createdBy(UUID creator) {
        return records.values().stream().filter(r -> r.createdBy(creator)).toList();
    }

    /** Every record, newest first, optionally limited to one designer. */
    public List<DesignRecord> newestFirst(@Nullable UUID designer) {
        // A null designer keeps every record. The sort is stable, so records with equal createdAt
        // stay in registration order; createdAt 100, 300, 200 comes out as 300, 200, 100.
        return records.values().stream()
                .filter(r -> designer == null || r.designer().id().equals(designer))
                .sorted(Comparator.comparingLong(DesignRecord::createdAt).reversed())
                .toList();
    }
}
