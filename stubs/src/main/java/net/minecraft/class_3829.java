// Stand-in for Minecraft 1.21.1's Clearable (class_3829): something whose contents can be emptied.
package net.minecraft;

public interface class_3829 {

    /** clear */
    void method_5448();
}
