// Stand-in for Minecraft 1.21.1's RecipeManager (class_1863): the data packs' recipes (data/<ns>/recipe/**.json), each read through the codec of the serializer its "type" names; crafting grids matched against them.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class class_1863 {
    private static final Logger LOGGER = LoggerFactory.getLogger("RecipeManager");
    private final Map<class_2960, class_1860<?>> recipes;

    private class_1863(Map<class_2960, class_1860<?>> recipes) {
        this.recipes = recipes;
    }

    /** Host: every recipe of the data packs by id (data/ns/recipe/path.json is ns:path); unknown types and broken files are logged and left out. */
    public static class_1863 load(class_3300 manager) {
        Map<class_2960, class_1860<?>> recipes = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        manager.method_14488("recipe", id -> id.method_12832().endsWith(".json")).forEach((file, resource) -> {
            String path = file.method_12832();
            class_2960 id = class_2960.method_60655(file.method_12836(), path.substring("recipe/".length(), path.length() - ".json".length()));
            try (Reader reader = resource.method_43039()) {
                JsonElement json = JsonParser.parseReader(reader);
                String type = json.getAsJsonObject().get("type").getAsString();
                Optional<class_1865<?>> serializer = class_7923.field_41189.method_17966(class_2960.method_60654(type));
                if (serializer.isEmpty()) {
                    LOGGER.error("Couldn't parse recipe {}: unknown type {}", id, type);
                    return;
                }
                DataResult<? extends class_1860<?>> parsed = serializer.get().method_53736().codec().parse(JsonOps.INSTANCE, json);
                parsed.error().ifPresentOrElse(error -> LOGGER.error("Couldn't parse recipe {}: {}", id, error.message()),
                        () -> recipes.put(id, parsed.result().orElseThrow()));
            } catch (IOException | RuntimeException e) {
                LOGGER.error("Couldn't read recipe {}", id, e);
            }
        });
        return new class_1863(recipes);
    }

    public Map<class_2960, class_1860<?>> recipes() {
        return recipes;
    }

    /** Host: the first crafting recipe (by id) that fits the grid's size and matches its stacks. */
    public Optional<class_3955> craftingMatch(class_9694 grid, class_1937 world) {
        return recipes.values().stream().filter(r -> r instanceof class_3955).map(r -> (class_3955) r)
                .filter(r -> r.method_8113(grid.method_59991(), grid.method_59992()) && r.method_8115(grid, world)).findFirst();
    }
}
