// Stand-in for Minecraft 1.21.1's ModelData (class_5609): holds the root part data of a model.
package net.minecraft;

public class class_5609 {
    private final class_5610 root = new class_5610(new class_5606(), class_5603.method_32090(0, 0, 0));

    /** getRoot */
    public class_5610 method_32111() {
        return root;
    }
}
