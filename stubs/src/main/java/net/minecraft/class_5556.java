// Stand-in for Minecraft 1.21.1's LeveledCauldronBlock (class_5556): a cauldron holding 1 to 3 levels of a fluid; items used on it act through its behaviour map.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_5556 extends class_2248 {

    public static final class_2758 field_27206 = class_2741.field_27220;

    private final class_5620.class_8821 behaviorMap;
    private final MapCodec<class_5556> codec;

    public class_5556(class_5620.class_8821 behaviorMap, class_4970.class_2251 settings) {
        super(settings);
        this.behaviorMap = behaviorMap;
        this.codec = method_54094(s -> new class_5556(behaviorMap, s));
        method_9590(field_10647.method_11664().method_11657(field_27206, 1));
    }

    @Override
    protected MapCodec<class_5556> method_53969() {
        return codec;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_27206);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        class_5620 behavior = behaviorMap.comp_1982().get(stack.method_7909());
        return behavior == null ? class_9062.field_47731 : behavior.interact(state, world, pos, player, hand, stack);
    }

    /** One level less; the last level leaves an empty cauldron. */
    public static void method_31650(class_2680 state, class_1937 world, class_2338 pos) {
        int level = state.method_11654(field_27206) - 1;
        class_2680 lowered = level == 0 ? class_2246.field_10593.method_9564() : state.method_11657(field_27206, level);
        // No game event follows, unlike Minecraft, which emits a block-change event here.
        world.method_8501(pos, lowered);
    }
}
