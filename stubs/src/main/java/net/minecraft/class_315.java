// Stand-in for Minecraft 1.21.1's GameOptions (class_315): the default key bindings the project reads.
package net.minecraft;

public class class_315 {
    /** inventoryKey: E */
    public final class_304 field_1822 = new class_304("key.inventory", 69, "key.categories.inventory");
}
