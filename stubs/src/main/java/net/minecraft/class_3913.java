// Stand-in for Minecraft 1.21.1's PropertyDelegate (class_3913): a few ints a menu syncs to the client.
package net.minecraft;

public interface class_3913 {

    int method_17390(int index);

    void method_17391(int index, int value);

    /** size */
    int method_17389();
}
