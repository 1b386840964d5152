// Stand-in for Minecraft 1.21.1's WorldView (class_4538): a readable world that says whether it is the client's.
package net.minecraft;

public interface class_4538 extends class_1922 {

    boolean method_8608();
}
