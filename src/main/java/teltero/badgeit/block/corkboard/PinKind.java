package teltero.badgeit.block.corkboard;

import teltero.badgeit.init.ModItems;
import teltero.badgeit.item.DrawingPinItem;

import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

/** What can be pinned on a corkboard: a badge or a drawing pin. */
public enum PinKind {

    BADGE, TACK;

    /** How far from the pin a cursor still grabs it, in board pixels. */
    public double grabRadius() {
        // A badge grabs within about 2.93 pixels, a tack within 1.5.
        return this == BADGE ? 2.9333334207534794D : 1.5D;
    }

    /** The kind of a stack, or null if it cannot be pinned. */
    public static @Nullable PinKind of(class_1799 stack) {
        // Badges are checked first, so a badge is never taken as a tack.
        if (stack.method_31574(ModItems.BADGE)) {
            return PinKind.BADGE;
        }
        return stack.method_7909() instanceof DrawingPinItem ? PinKind.TACK : null;
    }
}
