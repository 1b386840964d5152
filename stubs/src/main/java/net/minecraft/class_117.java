// Stand-in for Minecraft 1.21.1's LootFunction (class_117): changes a looted stack; read by its "function" type id.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

public interface class_117 extends BiFunction<class_1799, class_47, class_1799> {

    /** CODEC: {"function": type id, ...the type's fields}, the type looked up in the loot function type registry. */
    Codec<class_117> CODEC = new Codec<>() {
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_117 function) {
            class_5339<class_117> type = (class_5339<class_117>) function.method_29321();
            class_2960 id = class_7923.field_41134.method_10221(type);
            if (id == null) {
                return DataResult.error(() -> "Unregistered loot function type of " + function);
            }
            Map<String, T> fields = new LinkedHashMap<>();
            fields.put("function", ops.createString(id.toString()));
            return type.comp_1896().encode(function, ops, fields).map(ops::createMap);
        }

        public <T> DataResult<class_117> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T id = map.get("function");
                DataResult<String> name = id == null ? DataResult.error(() -> "Missing loot function type") : ops.getStringValue(id);
                return name.flatMap(key -> {
                    class_2960 typeId = class_2960.method_12829(key);
                    class_5339<?> type = typeId == null ? null : class_7923.field_41134.method_17966(typeId).orElse(null);
                    return type == null ? DataResult.error(() -> "Unknown loot function type " + key)
                            : type.comp_1896().decode(ops, map).map(function -> (class_117) function);
                });
            });
        }
    };

    /** getType */
    class_5339<? extends class_117> method_29321();
}
