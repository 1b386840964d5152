// Stand-in for Minecraft 1.21.1's UpdateSelectedSlotS2CPacket (class_2735): tells the client which hotbar slot is selected.
package net.minecraft;

public class class_2735 implements class_2596<class_2602> {
    private final int slot;

    public class_2735(int slot) {
        this.slot = slot;
    }

    /** getSlot */
    public int method_11803() {
        return slot;
    }
}
