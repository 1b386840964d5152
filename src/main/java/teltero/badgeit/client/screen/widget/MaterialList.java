/*
 * A scrollable list of materials whose scroll offset belongs to a ScrollTrack. The constructor
 * copies the entries and tells the track the content height (entries times ROW_HEIGHT) and the
 * visible height. render and indexAt both shift rows by track.offset(), so what is drawn and what
 * is clicked line up. Clicks go to the track first and then to the rows. Drags and releases only
 * reach the track. The wheel is handed to track.wheel once this widget has checked the cursor
 * position. Selection is held as an id, not as an index.
 */
package teltero.badgeit.client.screen.widget;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A scrollable single-column list of materials, plus the scroll track at its
 * side. Clicking a row selects it.
 *
 * <p>The rows are painted under a scissor and shifted by the track's offset.
 * Each label is centred and drawn without shadow.
 */
public final class MaterialList implements StationWidget {

    /**
     * The id is what selection compares and reports; the name is only drawn.
     */
    public record Entry(class_2960 id, class_2561 name) {}

    /**
     * Each row is this many pixels tall, so 10 entries give the track a content height of 120.
     */
    private static final int ROW_HEIGHT = 12;

    private static final int TEXT_COLOUR = 0x404040;
    private static final int SELECTED_TEXT_COLOUR = 0xFFFFFF;
    /**
     * ARGB fills: alpha 0x80 gives a half-transparent dark band for the selected row, and alpha
     * 0x30 gives a faint white band for the hovered row.
     */
    private static final int SELECTED_FILL = 0x80303030;
    private static final int HOVER_FILL = 0x30FFFFFF;

    private final class_327 font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final ScrollTrack track;
    private final List<Entry> entries;
    private final Consumer<class_2960> onSelect;
    /**
     * A value that matches no entry's id leaves every row unhighlighted.
     */
    private class_2960 selected;

    public MaterialList(class_327 font, int x, int y, int width, int height, ScrollTrack track,
                        List<Entry> entries, class_2960 selected, Consumer<class_2960> onSelect) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.track = track;
        // List.copyOf takes a snapshot, so later changes to the caller's list are not seen. It
        // also throws if an element is null.
        this.entries = List.copyOf(entries);
        this.selected = selected;
        this.onSelect = onSelect;
        track.setSizes(entries.size() * ROW_HEIGHT, height);
    }

    private int indexAt(double mouseX, double mouseY) {
        if (StationWidget.within(mouseX, mouseY, x, y, width, height) == false) return -1;
        // Turns screen y into a content row. For example, with y = 50, mouseY = 75 and offset 18,
        // (25 + 18) / 12 gives row 3. Space below the last row returns -1.
        int index = (int) ((mouseY - y + track.offset()) / ROW_HEIGHT);
        return index < entries.size() ? index : -1;
    }

    @Override
    public void render(class_332 graphics, int mouseX, int mouseY) {
        int hovered = indexAt(mouseX, mouseY);

        graphics.method_44379(x, y, x + width, y + height);
        for (int i = 0; i < entries.size(); i++) {
            // Rows scrolled above the top get a rowY less than y.
            int rowY = y + i * ROW_HEIGHT - track.offset();
            // Scissor clips the pixels but not the draw calls; skip the rows it
            // would throw away anyway.
            if (rowY + ROW_HEIGHT <= y || rowY >= y + height) continue;

            Entry entry = entries.get(i);
            // Compares by id, so every entry sharing the selected id is highlighted.
            boolean isSelected = entry.id().equals(selected);
            if (isSelected) {
                graphics.method_25294(x, rowY, x + width, rowY + ROW_HEIGHT, SELECTED_FILL);
            } else if (i == hovered) {
                graphics.method_25294(x, rowY, x + width, rowY + ROW_HEIGHT, HOVER_FILL);
            }
            // Centres each label across the row and vertically in its 12 pixels, one pixel lower
            // than exact centre.
            graphics.method_51439(this.font, entry.name(),
                x + (width - this.font.method_27525(entry.name())) / 2,
                rowY + (ROW_HEIGHT - this.font.field_2000) / 2 + 1,
                isSelected ? SELECTED_TEXT_COLOUR : TEXT_COLOUR, false);
        }
        graphics.method_44380();

        // The track is drawn after the scissor is released, so the list's clip never cuts it.
        track.render(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The track gets the click first, so a click on the track never selects a row.
        if (track.mouseClicked(mouseX, mouseY, button)) return true;
        int index = button == 0 ? indexAt(mouseX, mouseY) : -1;
        if (index < 0) return false;
        selected = entries.get(index).id();
        // onSelect runs even when the row clicked was already selected.
        onSelect.accept(selected);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        return track.mouseDragged(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return track.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        // The wheel counts over the list and the track beside it.
        if (StationWidget.within(mouseX, mouseY, x, y, width + 12, height) == false) return false;
        // The fixed 12 extra pixels widen the wheel area past the list's right edge.
        return track.wheel(scrollY);
    }
}
