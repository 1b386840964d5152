// Stand-in for Minecraft 1.21.1's NbtList (class_2499): a list tag (a mutable java.util.List of tags).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {

    private final List<class_2520> values = new ArrayList<>();

    @Override
    public class_2520 get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        return values.set(index, element);
    }

    /**
     * Any tag type is accepted here; Minecraft's list throws UnsupportedOperationException when it
     * differs from the held type.
     */
    @Override
    public void add(int index, class_2520 element) {
        values.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return values.remove(index);
    }

    /** getHeldType: the type of the elements, 0 when empty */
    public byte method_10601() {
        return values.isEmpty() ? 0 : values.get(0).method_10711();
    }

    /** getCompound: the compound at index, or a new empty one */
    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    @Override
    public byte method_10711() {
        return field_33259;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        values.forEach(value -> copy.add(value.method_10707()));
        return copy;
    }

    @Override
    public String toString() {
        return values.stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]"));
    }
}
