// Stand-in for Minecraft 1.21.1's NbtByte (class_2481): a byte tag.
package net.minecraft;

public final class class_2481 extends class_2514 {

    private final byte value;

    private class_2481(byte value) {
        this.value = value;
    }

    /** of */
    public static class_2481 method_23233(byte value) {
        // Minecraft hands out one shared cached tag per byte value, and for true and false; this
        // stub makes a new tag on every call.
        return new class_2481(value);
    }

    /** of(boolean): 1 or 0 */
    public static class_2481 method_23234(boolean value) {
        return new class_2481((byte) (value ? 1 : 0));
    }

    @Override
    public byte method_10711() {
        return field_33251;
    }

    @Override
    public Number method_10702() {
        return value;
    }
}
