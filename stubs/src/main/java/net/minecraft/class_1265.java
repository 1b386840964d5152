// Stand-in for Minecraft 1.21.1's InventoryChangedListener (class_1265): told when a SimpleInventory is marked dirty.
package net.minecraft;

public interface class_1265 {

    /** onInventoryChanged */
    void method_5453(class_1263 sender);
}
