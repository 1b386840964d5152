// Stand-in for Minecraft 1.21.1's ItemEntry (class_77): a loot entry of type minecraft:item, a stack of the item passed through its functions.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

/**
 * Unlike Minecraft, this stub ignores an entry's conditions and quality.
 */
public record class_77(class_1792 item, int weight, List<class_117> functions) {
    private static final class_2960 TYPE = class_2960.method_60655("minecraft", "item");

    /** {"type": "minecraft:item", "name": item id, "weight": int (1), "functions": [...]} */
    public static final Codec<class_77> CODEC = RecordCodecBuilder.<class_77>create(i -> i.group(
            class_2960.field_25139.validate(type -> type.equals(TYPE) ? DataResult.success(type)
                    : DataResult.error(() -> "Unsupported loot entry type " + type)).fieldOf("type").forGetter(entry -> TYPE),
            class_7923.field_41178.method_39673().fieldOf("name").forGetter(class_77::item),
            Codec.INT.optionalFieldOf("weight", 1).forGetter(class_77::weight),
            class_117.CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(class_77::functions)
    ).apply(i, (type, item, weight, functions) -> new class_77(item, weight, functions)));

    class_1799 generate(class_47 context) {
        class_1799 stack = new class_1799(item);
        for (class_117 function : functions) {
            stack = function.apply(stack, context);
        }
        return stack;
    }
}
