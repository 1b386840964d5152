// Stand-in for Minecraft 1.21.1's DefaultedList (class_2371).
package net.minecraft;

public class class_2371<E> extends java.util.AbstractList<E> {
}
