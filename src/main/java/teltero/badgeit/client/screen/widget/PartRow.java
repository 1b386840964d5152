package teltero.badgeit.client.screen.widget;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.jetbrains.annotations.Nullable;

/**
 * One row of parts: a centred title, a swatch strip, and a scrollbar beneath
 * the strip when it overflows.
 *
 * <p>The strip and the track are built at zero and placed by {@link #setPosition}.
 */
public final class PartRow implements StationWidget {

    public static final int WIDTH = 100;

    private static final int TITLE_HEIGHT = 12;
    private static final int BAR_HEIGHT = 8;
    private static final int TITLE_COLOUR = 0x404040;

    private final class_327 font;
    private final class_2561 title;
    private final SlotStrip strip;
    private final ScrollTrack track;
    private int x;
    private int y;

    public PartRow(class_327 font, class_2561 title, List<SlotStrip.Entry> entries, int selected, IntConsumer onSelect) {
        this.font = font;
        this.title = title;
        // The track runs two pixels shorter than the row, inset one pixel each side; setPosition
        // adds the matching offset of 1.
        this.track = new ScrollTrack(StationTextures.SLIDE_HORIZONTAL, 17, 6, true,
            0, 0, WIDTH - 2);
        // Strip and track share the same ScrollTrack, so scrolling either moves the swatches.
        this.strip = new SlotStrip(0, 0, WIDTH, track, onSelect);
        this.strip.setEntries(entries, selected);
    }

    public class_2561 title() {
        return title;
    }

    public int scrollOffset() {
        return track.offset();
    }

    public void setScrollOffset(int offset) {
        track.setOffset(offset);
    }

    /** Height of the row: title, swatches, and the bar beneath them when they overflow. */
    public int height() {
        // The swatch strip is one slot high; the bar is counted only when the strip overflows.
        return TITLE_HEIGHT + StationTextures.SLOT_SIZE + (strip.overflows() ? BAR_HEIGHT : 0);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        strip.setPosition(x, y + TITLE_HEIGHT);
        // The cursor sits one pixel inside the slider background drawn at the same row in render.
        track.setPosition(x + 1, y + TITLE_HEIGHT + StationTextures.SLOT_SIZE + 1);
    }

    @Nullable
    public class_2561 tooltipAt(double mouseX, double mouseY) {
        return strip.tooltipAt(mouseX, mouseY);
    }

    @Override
    public void render(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51439(font, title,
            x + (WIDTH - font.method_27525(title)) / 2, y + (TITLE_HEIGHT - font.field_2000) / 2 + 1,
            TITLE_COLOUR, false);
        strip.render(graphics, mouseX, mouseY);
        if (strip.overflows()) {
            int barY = y + TITLE_HEIGHT + StationTextures.SLOT_SIZE;
            graphics.method_25291(StationTextures.PARTS_SLIDER,
                x, barY, 0, 0.0f, 0.0f, WIDTH, BAR_HEIGHT, WIDTH, BAR_HEIGHT);
            track.render(graphics, mouseX, mouseY);
        }
    }

    /** Draws the strip's marker on the selected swatch, separately from {@link #render}. */
    public void renderSelection(class_332 graphics) {
        strip.renderSelection(graphics);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The track is only hit-tested when it is shown, so an invisible track never swallows a
        // click.
        return strip.mouseClicked(mouseX, mouseY, button)
            || (strip.overflows() && track.mouseClicked(mouseX, mouseY, button));
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        // Drag and release go to the track regardless of overflow; it ignores them unless its own
        // drag started.
        return track.mouseDragged(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return track.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        return strip.mouseScrolled(mouseX, mouseY, scrollY);
    }
}
