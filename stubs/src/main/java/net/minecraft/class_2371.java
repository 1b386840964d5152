// Stand-in for Minecraft 1.21.1's DefaultedList (class_2371): a list with a default element that clear() refills.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    @Nullable
    private final E initialElement;

    protected class_2371(List<E> delegate, @Nullable E initialElement) {
        this.delegate = delegate;
        this.initialElement = initialElement;
    }

    /** of: an empty growable list. */
    public static <E> class_2371<E> method_10211() {
        return new class_2371<>(new ArrayList<>(), null);
    }

    /** ofSize: a fixed-size list filled with the default. */
    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Object[] values = new Object[size];
        Arrays.fill(values, defaultValue);
        return new class_2371<>(Arrays.asList((E[]) values), defaultValue);
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public E set(int index, E element) {
        if (element == null) {
            throw new NullPointerException("DefaultedList elements must not be null");
        }
        return delegate.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        // Accepts null, unlike Minecraft's DefaultedList, which rejects a null element here as set
        // does.
        delegate.add(index, element);
    }

    @Override
    public E remove(int index) {
        return delegate.remove(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    /** Puts the default back in every slot of a sized list, or empties a growable one. */
    @Override
    public void clear() {
        if (initialElement == null) {
            delegate.clear();
        } else {
            for (int i = 0; i < size(); i++) {
                set(i, initialElement);
            }
        }
    }
}
