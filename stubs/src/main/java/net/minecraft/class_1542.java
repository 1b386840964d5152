// Stand-in for Minecraft 1.21.1's ItemEntity (class_1542): a dropped item stack lying in the world.
package net.minecraft;

/**
 * Holds a stack and a pickup delay. Ticking only counts the delay down, without Minecraft's
 * motion, merging or despawning, and NBT is neither saved nor read.
 */
public class class_1542 extends class_1297 {

    public static final class_1299<class_1542> TYPE = class_1299.class_1300.<class_1542>method_5903(
            (type, world) -> new class_1542(world, 0, 0, 0, class_1799.field_8037), class_1311.field_17715).method_17687(0.25F, 0.25F).method_5905("item");

    private class_1799 stack;
    private int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(TYPE, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6988() {
        pickupDelay = 10;
    }

    public int pickupDelay() {
        return pickupDelay;
    }

    @Override
    public void method_5773() {
        if (pickupDelay > 0) {
            pickupDelay--;
        }
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }
}
