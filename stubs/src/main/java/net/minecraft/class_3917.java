// Stand-in for Minecraft 1.21.1's ScreenHandlerType (class_3917): a registered menu kind that builds the client's menu.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    public class_3917(class_3918<T> factory) {
        this.factory = factory;
    }

    /** create: the client's menu for a sync id. */
    public T create(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41187.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }

    // ScreenHandlerType.Factory
    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
