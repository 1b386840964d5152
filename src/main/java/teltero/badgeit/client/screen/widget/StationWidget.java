package teltero.badgeit.client.screen.widget;

import net.minecraft.class_332;

/**
 * A widget drawn and fed mouse input by the badge station screen; input a widget does not handle
 * answers false so the screen can pass it on.
 */
public interface StationWidget {

    void render(class_332 graphics, int mouseX, int mouseY);

    boolean mouseClicked(double mouseX, double mouseY, int button);

    /**
     * These defaults answer false, so a widget that only takes clicks leaves drags, releases and
     * scrolls to the screen.
     */
    default boolean mouseDragged(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        return false;
    }

    /** Half-open: the right and bottom edges are outside. */
    static boolean within(double mouseX, double mouseY, int x, int y, int width, int height) {
        // For x 10 and width 20, 10 is inside and 30 is not, so two widgets sharing an edge never
        // both claim a point.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
