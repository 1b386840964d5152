// Stand-in for Minecraft 1.21.1's ActionResult (class_1269): the outcome of a use, and whether it was accepted.
package net.minecraft;

public enum class_1269 {
    field_5812, // SUCCESS
    field_21466, // CONSUME
    field_5811, // PASS
    field_5814; // FAIL

    /** isAccepted: success or consume. */
    public boolean method_23665() {
        return this != field_5811 && this != field_5814;
    }

    /** success(swingHand): SUCCESS on the client, CONSUME on the server. */
    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? field_5812 : field_21466;
    }
}
