// Stand-in for Minecraft 1.21.1's LootCondition (class_5341): a test on the loot context; condition types are read by their "condition" id.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public interface class_5341 extends Predicate<class_47> {

    /** The condition types that can be read, by id; the mod needs none, so none are built in. */
    Map<class_2960, MapCodec<? extends class_5341>> TYPES = new HashMap<>();

    /** CODEC: reads {"condition": id, ...fields of that type}; conditions are not written back. */
    Codec<class_5341> CODEC = new Codec<>() {
        // Always fails here; the game writes the type id and fields.
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_5341 condition) {
            return DataResult.error(() -> "Loot conditions are not written by this stand-in: " + condition);
        }

        public <T> DataResult<class_5341> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T id = map.get("condition");
                DataResult<String> name = id == null ? DataResult.error(() -> "Missing loot condition type") : ops.getStringValue(id);
                return name.flatMap(key -> {
                    class_2960 type = class_2960.method_12829(key);
                    MapCodec<? extends class_5341> codec = type == null ? null : TYPES.get(type);
                    return codec == null ? DataResult.error(() -> "Unknown loot condition type " + key)
                            : codec.decode(ops, map).map(condition -> (class_5341) condition);
                });
            });
        }
    };
}
