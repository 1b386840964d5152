// Stand-in for Minecraft 1.21.1's ScreenHandlerListener (class_1712): told of slot and property changes by sendContentUpdates.
package net.minecraft;

public interface class_1712 {

    /** onSlotUpdate */
    void method_7635(class_1703 handler, int slotId, class_1799 stack);

    /** onPropertyUpdate */
    void method_7633(class_1703 handler, int property, int value);
}
