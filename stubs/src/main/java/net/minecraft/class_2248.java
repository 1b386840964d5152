// Stand-in for Minecraft 1.21.1's Block (class_2248): a block type with its states, placement, drops and item.
package net.minecraft;

import java.util.List;

import com.mojang.serialization.MapCodec;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {

    public static final MapCodec<class_2248> field_46280 = method_54094(class_2248::new);

    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.method_11668(class_2680::new);
        this.defaultState = field_10647.method_11664();
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return field_46280;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    /** The state a player's placement puts down, or null to refuse it. */
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
    }

    /** Called as a player starts to break the block; returns the state being broken. */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // Minecraft's onBreak also spawns break particles and emits a block-destroy game event;
        // here it only returns the state.
        return state;
    }

    /** Called after a survival player broke the block: drops what it drops. */
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, @Nullable class_2586 blockEntity,
            class_1799 tool) {
        // Minecraft's afterBreak also counts the mined stat and adds exhaustion; this stub only
        // drops.
        method_9610(state, world, pos, blockEntity);
    }

    public static void method_9610(class_2680 state, class_1937 world, class_2338 pos, @Nullable class_2586 blockEntity) {
        if (world instanceof class_3218 server) {
            method_9562(state, server, pos, blockEntity).forEach(stack -> method_9577(world, pos, stack));
        }
    }

    /** What breaking drops: a roll of the block's loot table (ns:blocks/path), through the server's block loot. */
    public static List<class_1799> method_9562(class_2680 state, class_3218 world, class_2338 pos, @Nullable class_2586 blockEntity) {
        return world.method_8503().blockLoot.roll(world, pos, state, blockEntity);
    }

    public class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state) {
        return new class_1799(this);
    }

    /** Spawns the stack as an item entity in the middle of the block (server only). */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        // Minecraft also skips drops when doTileDrops is off and jitters the item's position; this
        // stub always centers it.
        if (world.method_8608() || stack.method_7960()) {
            return;
        }
        class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
        item.method_6988();
        world.method_8649(item);
    }

    /** A shape from pixel coordinates (0..16 across a block). */
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** Whether the given face of the block at pos covers the 2x2-pixel square in its middle. */
    public static boolean method_20044(class_4538 world, class_2338 pos, class_2350 side) {
        return faceCovers(world, pos, side, 7.0 / 16.0, 9.0 / 16.0);
    }

    /** Whether the given face of the block at pos covers the whole face. */
    public static boolean method_9501(class_4538 world, class_2338 pos, class_2350 side) {
        return faceCovers(world, pos, side, 0.0, 1.0);
    }

    /** True when one box of the block's outline lies on the face and spans min..max on both axes along it. */
    private static boolean faceCovers(class_1922 world, class_2338 pos, class_2350 side, double min, double max) {
        class_2680 state = world.method_8320(pos);
        int axis = side.method_10166().ordinal();
        boolean positive = side.method_10148() + side.method_10164() + side.method_10165() > 0;
        for (class_238 box : state.method_26172(world, pos, class_3726.method_16194()).method_1090()) {
            double[] lo = {box.field_1323, box.field_1322, box.field_1321};
            double[] hi = {box.field_1320, box.field_1325, box.field_1324};
            boolean onFace = positive ? hi[axis] >= 1.0 : lo[axis] <= 0.0;
            boolean spans = true;
            for (int a = 0; a < 3; a++) {
                if (a != axis && (lo[a] > min || hi[a] < max)) {
                    spans = false;
                }
            }
            if (onFace && spans) {
                return true;
            }
        }
        return false;
    }

    /** The item a block item made for this block (BLOCK_ITEMS); air if there is none. */
    @Override
    public class_1792 method_8389() {
        return class_1792.method_7867(this);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        // The block registry answers its default id for blocks it does not hold.
        return "Block{" + (class_7923.field_41175.method_10223(id) == this ? id : getClass().getSimpleName()) + "}";
    }
}
