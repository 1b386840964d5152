// Stand-in for Minecraft 1.21.1's NamedScreenHandlerFactory (class_3908): a menu factory with the screen's title.
package net.minecraft;

public interface class_3908 extends class_1270 {

    /** getDisplayName */
    class_2561 method_5476();
}
