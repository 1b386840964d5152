// Stand-in for Minecraft 1.21.1's LootTable (class_52): pools of item entries read from data/<ns>/loot_table/**.json, rolled into a list, a container or the world.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public record class_52(List<class_55> pools) {
    private static final Logger LOGGER = LoggerFactory.getLogger("LootTables");

    /** {"pools": [...]}; the table's "type" is not checked. */
    public static final Codec<class_52> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_55.CODEC.listOf().optionalFieldOf("pools", List.of()).forGetter(class_52::pools)).apply(i, class_52::new));

    /** Host: every loot table of the data packs by id (data/ns/loot_table/path.json is ns:path); broken ones are logged and left out. */
    public static Map<class_2960, class_52> load(class_3300 manager) {
        Map<class_2960, class_52> tables = new HashMap<>();
        manager.method_14488("loot_table", id -> id.method_12832().endsWith(".json")).forEach((file, resource) -> {
            String path = file.method_12832();
            class_2960 id = class_2960.method_60655(file.method_12836(), path.substring("loot_table/".length(), path.length() - ".json".length()));
            try (Reader reader = resource.method_43039()) {
                DataResult<class_52> parsed = CODEC.parse(JsonOps.INSTANCE, JsonParser.parseReader(reader));
                parsed.error().ifPresentOrElse(error -> LOGGER.error("Couldn't parse loot table {}: {}", id, error.message()),
                        () -> tables.put(id, parsed.result().orElseThrow()));
            } catch (IOException | RuntimeException e) {
                LOGGER.error("Couldn't read loot table {}", id, e);
            }
        });
        return tables;
    }

    /** Host: the stacks one roll of the table gives. */
    public List<class_1799> roll(class_47 context) {
        List<class_1799> stacks = new ArrayList<>();
        pools.forEach(pool -> pool.roll(context, stacks));
        // Stacks over their maximum count stay whole here; the game splits them.
        stacks.removeIf(class_1799::method_7960);
        return stacks;
    }

    /** Host: fills a container as a chest's loot does: each stack into a random empty slot; what does not fit is lost. */
    public void fill(class_1263 inventory, class_47 context) {
        // Stacks are placed whole here; the game first splits them and scatters the pieces across
        // the free slots.
        List<Integer> empty = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (inventory.method_5438(slot).method_7960()) {
                empty.add(slot);
            }
        }
        for (class_1799 stack : roll(context)) {
            if (empty.isEmpty()) {
                LOGGER.warn("Tried to over-fill a container");
                return;
            }
            inventory.method_5447(empty.remove(context.method_294().method_43048(empty.size())), stack);
        }
        inventory.method_5431();
    }

    /** Host: drops one roll of the table as item entities in the middle of the block at pos. */
    public void dropAt(class_3218 world, class_2338 pos, class_47 context) {
        roll(context).forEach(stack -> class_2248.method_9577(world, pos, stack));
    }
}
