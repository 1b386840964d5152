// Stand-in for Minecraft 1.21.1's ItemConvertible (class_1935): anything that stands for an item (items, blocks).
package net.minecraft;

public interface class_1935 {

    /** asItem */
    class_1792 method_8389();
}
