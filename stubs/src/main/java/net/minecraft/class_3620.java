// Stand-in for Minecraft 1.21.1's MapColor (class_3620): a block's colour on maps (id and RGB).
package net.minecraft;

public final class class_3620 {

    /**
     * Only five of Minecraft's map colours are defined in this stub.
     */
    public static final class_3620 field_16008 = new class_3620(0, 0);
    public static final class_3620 field_16005 = new class_3620(6, 0xA7A7A7);
    public static final class_3620 field_16023 = new class_3620(11, 0x707070);
    public static final class_3620 field_15996 = new class_3620(13, 0x8F7748);
    public static final class_3620 field_15977 = new class_3620(26, 0x664C33);

    public final int id;
    public final int color;

    private class_3620(int id, int color) {
        this.id = id;
        this.color = color;
    }
}
