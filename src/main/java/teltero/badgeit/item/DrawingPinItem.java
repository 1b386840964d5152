/*
 * Holds a single class_1767 value, fixed at construction and read through colour(); the item adds
 * no behaviour of its own.
 */
package teltero.badgeit.item;

import net.minecraft.class_1767;
import net.minecraft.class_1792;

/** A drawing pin of one dye colour. */
public class DrawingPinItem extends class_1792 {
    private final class_1767 colour;

    public DrawingPinItem(class_1767 colour, class_1793 properties) {
        super(properties);
        this.colour = colour;
    }

    public class_1767 colour() {
        return colour;
    }
}
