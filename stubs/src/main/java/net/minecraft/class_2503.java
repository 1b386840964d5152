// Stand-in for Minecraft 1.21.1's NbtLong (class_2503): a long tag.
package net.minecraft;

public final class class_2503 extends class_2514 {

    private final long value;

    private class_2503(long value) {
        this.value = value;
    }

    /** of */
    public static class_2503 method_23251(long value) {
        return new class_2503(value);
    }

    @Override
    public byte method_10711() {
        return field_33254;
    }

    @Override
    public Number method_10702() {
        return value;
    }
}
