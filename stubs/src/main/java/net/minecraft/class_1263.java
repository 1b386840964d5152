// Stand-in for Minecraft 1.21.1's Inventory (class_1263): numbered stack slots with take/put, stack limits and use checks.
package net.minecraft;

public interface class_1263 extends class_3829 {

    int method_5439();

    boolean method_5442();

    class_1799 method_5438(int slot);

    /** removeStack(slot, amount): splits off up to amount. */
    class_1799 method_5434(int slot, int amount);

    /** removeStack(slot): takes the whole stack. */
    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    boolean method_5443(class_1657 player);

    /** getMaxCountPerStack */
    default int method_5444() {
        return 99;
    }

    /** getMaxCount: the slot limit or the stack's own, whichever is lower. */
    default int method_58350(class_1799 stack) {
        return Math.min(method_5444(), stack.method_7914());
    }

    /** isValid: whether automation and menus may put the stack in the slot. */
    default boolean method_5437(int slot, class_1799 stack) {
        return true;
    }

    /** canPlayerUse(blockEntity, player): the block entity is still in place and within reach. */
    static boolean method_49105(class_2586 blockEntity, class_1657 player) {
        class_1937 world = blockEntity.method_10997();
        class_2338 pos = blockEntity.method_11016();
        return world != null && world.method_8321(pos) == blockEntity && player.method_56093(pos, 4.0);
    }
}
