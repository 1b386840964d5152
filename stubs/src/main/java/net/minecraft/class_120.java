// Stand-in for Minecraft 1.21.1's ConditionalLootFunction (class_120): a loot function that runs only when all its conditions pass.
package net.minecraft;

import com.mojang.datafixers.Products;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

public abstract class class_120 implements class_117 {
    protected final List<class_5341> field_1047; // conditions

    protected class_120(List<class_5341> conditions) {
        this.field_1047 = List.copyOf(conditions);
    }

    /** addConditionsField: the optional "conditions" list, for the subclass's record codec. */
    protected static <T extends class_120> Products.P1<RecordCodecBuilder.Mu<T>, List<class_5341>> method_53344(RecordCodecBuilder.Instance<T> instance) {
        return instance.group(class_5341.CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(function -> function.field_1047));
    }

    @Override
    public class_1799 apply(class_1799 stack, class_47 context) {
        return field_1047.stream().allMatch(condition -> condition.test(context)) ? method_522(stack, context) : stack;
    }

    /** process: the change made when the conditions pass. */
    protected abstract class_1799 method_522(class_1799 stack, class_47 context);
}
