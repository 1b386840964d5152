// Stand-in for Minecraft 1.21.1's ItemScatterer (class_1264): drops an inventory's stacks as item entities at a block.
package net.minecraft;

public final class class_1264 {

    private class_1264() {
    }

    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), inventory.method_5438(slot));
        }
    }

    /** Spawns the whole stack as one item entity in the middle of the block at x, y, z (server only). */
    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        // Spawns one centred copy and leaves the stack intact; Minecraft splits it into random
        // pieces and empties it.
        if (world.method_8608() || stack.method_7960()) {
            return;
        }
        class_1542 item = new class_1542(world, Math.floor(x) + 0.5, Math.floor(y) + 0.5, Math.floor(z) + 0.5, stack.method_7972());
        item.method_6988();
        world.method_8649(item);
    }
}
