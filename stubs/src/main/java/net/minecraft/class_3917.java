// Stand-in for Minecraft 1.21.1's ScreenHandlerType (class_3917).
package net.minecraft;

public class class_3917<T extends class_1703> {

    // ScreenHandlerType.Factory
    public interface class_3918<T extends class_1703> {
    }
}
