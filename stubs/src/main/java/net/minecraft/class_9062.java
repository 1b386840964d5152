// Stand-in for Minecraft 1.21.1's ItemActionResult (class_9062): the outcome of using an item on a block.
package net.minecraft;

public enum class_9062 {
    field_47728(class_1269.field_5812), // SUCCESS
    field_47729(class_1269.field_21466), // CONSUME
    field_47731(class_1269.field_5811); // PASS_TO_DEFAULT_BLOCK_INTERACTION

    private final class_1269 result;

    class_9062(class_1269 result) {
        this.result = result;
    }

    /** toActionResult */
    public class_1269 method_55643() {
        return result;
    }

    /** success(swingHand): SUCCESS on the client, CONSUME on the server. */
    public static class_9062 method_55644(boolean swingHand) {
        return swingHand ? field_47728 : field_47729;
    }
}
