// Stand-in for Minecraft 1.21.1's MinecraftClient (class_310): the one client of the host (minimal skeleton; the host fills it in).
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** player: the client's player while in a world. */
    public class_746 field_1724;

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Runs the task on the client thread: here, at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
