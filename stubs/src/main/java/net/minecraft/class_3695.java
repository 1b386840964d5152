// Stand-in for Minecraft 1.21.1's Profiler (class_3695): the host profiles nothing.
package net.minecraft;

public interface class_3695 {

    class_3695 NONE = new class_3695() {
    };
}
