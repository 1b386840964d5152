// Stand-in for Minecraft 1.21.1's NbtShort (class_2516): a short tag.
package net.minecraft;

public final class class_2516 extends class_2514 {

    private final short value;

    private class_2516(short value) {
        this.value = value;
    }

    /** of */
    public static class_2516 method_23254(short value) {
        return new class_2516(value);
    }

    @Override
    public byte method_10711() {
        return field_33252;
    }

    @Override
    public Number method_10702() {
        return value;
    }
}
