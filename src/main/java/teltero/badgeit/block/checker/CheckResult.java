package teltero.badgeit.block.checker;

import net.minecraft.class_3542;

/** Outcome of the last check, reflected by the block's state. */
public enum CheckResult implements class_3542 {
    /**
     * Resting state: gives no power and accepts a check.
     */
    IDLE("idle"),
    MATCH("match"),
    /**
     * Gives no power, just like IDLE, but blocks clicks until the pulse ends.
     */
    MISMATCH("mismatch");

    private final String name;

    CheckResult(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
