// Stand-in for Minecraft 1.21.1's ItemFrameEntity (class_1533): a frame on a block face holding one stack.
package net.minecraft;

/**
 * Holds one stack in tracked data. The stored copy keeps its full count, where Minecraft keeps a
 * single item, and NBT is neither saved nor read.
 */
public class class_1533 extends class_1297 {

    public static final class_1299<class_1533> TYPE = class_1299.class_1300.<class_1533>method_5903(
            (type, world) -> new class_1533(world), class_1311.field_17715).method_17687(0.5F, 0.5F).method_5905("item_frame");

    private static final class_2940<class_1799> HELD = class_2945.method_12791(class_1533.class, class_2943.field_13322);

    public class_1533(class_1937 world) {
        super(TYPE, world);
    }

    public class_1799 method_6940() {
        return field_6011.method_12789(HELD);
    }

    public void method_6935(class_1799 stack) {
        field_6011.method_12778(HELD, stack.method_7972());
    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(HELD, class_1799.field_8037);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }
}
