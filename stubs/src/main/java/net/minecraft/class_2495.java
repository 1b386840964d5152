// Stand-in for Minecraft 1.21.1's NbtIntArray (class_2495): an int array tag (UUIDs are stored as four ints).
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Not a List here; Minecraft's int array tag is a list of int tags.
 */
public final class class_2495 implements class_2520 {

    private final int[] value;

    public class_2495(int[] value) {
        this.value = value;
    }

    /** getIntArray */
    public int[] method_10588() {
        return value;
    }

    @Override
    public byte method_10711() {
        return field_33261;
    }

    @Override
    public class_2495 method_10707() {
        return new class_2495(value.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2495 other && Arrays.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        return Arrays.stream(value).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"));
    }
}
