// Stand-in for Minecraft 1.21.1's WallMountedBlock (class_2341): attached to the floor, a wall or the ceiling of its support.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import org.jetbrains.annotations.Nullable;

public abstract class class_2341 extends class_2383 {

    public static final class_2754<class_2738> field_11007 = class_2741.field_12555;

    protected class_2341(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected abstract MapCodec<? extends class_2341> method_53969();

    /** The support must show a full face to the block. */
    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2350 toSupport = method_10119(state).method_10153();
        return class_2248.method_9501(world, pos.method_10093(toSupport), toSupport.method_10153());
    }

    /**
     * Attaches to the clicked face: the floor for a top face, the ceiling for a bottom face (both
     * turned the way the player looks), otherwise the wall, facing away from it.
     */
    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        // Only the clicked face is tried; Minecraft tries each placement direction in turn, taking
        // the first that stays.
        class_2350 side = context.method_8038();
        class_2680 state = switch (side) {
            case field_11036 -> method_9564().method_11657(field_11007, class_2738.field_12475)
                    .method_11657(field_11177, context.method_8042());
            case field_11033 -> method_9564().method_11657(field_11007, class_2738.field_12473)
                    .method_11657(field_11177, context.method_8042());
            default -> method_9564().method_11657(field_11007, class_2738.field_12471).method_11657(field_11177, side);
        };
        return state.method_26184(context.method_8045(), context.method_8037()) ? state : null;
    }

    /** The direction the block points away from its support. */
    protected static class_2350 method_10119(class_2680 state) {
        return switch (state.method_11654(field_11007)) {
            case field_12473 -> class_2350.field_11033;
            case field_12475 -> class_2350.field_11036;
            default -> state.method_11654(field_11177);
        };
    }
}
