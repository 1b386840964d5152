// Stand-in for Minecraft 1.21.1's BlockItem (class_1747): places its block where used and hands the stack's components to the block entity.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
        field_8003.put(block, this);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        return method_7712(new class_1750(context));
    }

    /** place: puts the block's placement state at the context's position; the stack shrinks unless creative. */
    public class_1269 method_7712(class_1750 context) {
        if (!context.method_7716()) {
            return class_1269.field_5814;
        }
        class_2680 state = method_7707(context);
        if (state == null) {
            return class_1269.field_5814;
        }
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8652(pos, state, 11)) {
            return class_1269.field_5814;
        }
        class_1799 stack = context.method_8041();
        class_1657 player = context.method_8036();
        class_2680 placed = world.method_8320(pos);
        if (placed.method_27852(block)) {
            class_2586 entity = world.method_8321(pos);
            if (entity != null) {
                entity.method_58683(stack);
                entity.method_5431();
            }
            block.method_9567(world, pos, placed, player, stack);
        }
        // Volume and pitch are fixed here. Minecraft derives both from the block's sound group.
        world.method_8396(player, pos, placed.method_26231().method_10598(), class_3419.field_15245, 1.0F, 0.8F);
        if (player == null || !player.method_7337()) {
            stack.method_7934(1);
        }
        return class_1269.method_29236(world.method_8608());
    }

    /** getPlacementState: the block's state for this context, if it can stand there. */
    @Nullable
    protected class_2680 method_7707(class_1750 context) {
        class_2680 state = block.method_9605(context);
        // Minecraft also refuses a state that would collide with an entity. This stub does not.
        return state != null && state.method_26184(context.method_8045(), context.method_8037()) ? state : null;
    }

    @Override
    public String method_7876() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return "block." + id.method_12836() + "." + id.method_12832();
    }
}
