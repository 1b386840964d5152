/*
 * Converts between a scroll offset in content pixels and a cursor position along a track of
 * trackLength pixels, on either axis. Its owner calls setSizes with the content span and the view
 * span. Every change to the offset is clamped to the range 0 to contentSize - viewSize. A click on
 * the track jumps the cursor to the mouse and starts a drag. Drags keep following the mouse, and a
 * release ends the drag. While the content fits in the view, the track is inactive: the cursor is
 * drawn in the inactive frame at the start, and clicks and the wheel are ignored.
 */
package teltero.badgeit.client.screen.widget;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * One track and its cursor, whichever axis the track runs along.
 *
 * <p>The track has no texture of its own; only the cursor is drawn. Its sheet
 * holds two frames side by side: active, then inactive.
 */
public final class ScrollTrack implements StationWidget {

    /**
     * Pixels per wheel notch. The offset moves by -scrollY * 18, so a scrollY of 1 lowers the
     * offset by 18.
     */
    private static final int SCROLL_STEP = 18;

    private final class_2960 sheet;
    private final int cursorWidth;
    private final int cursorHeight;
    private final boolean horizontal;
    /**
     * Span of the track along its axis. The cursor can travel trackLength minus its own length
     * along it.
     */
    private final int trackLength;

    private int x;
    private int y;
    private int contentSize;
    private int viewSize;
    private int offset;
    private boolean dragging;

    public ScrollTrack(class_2960 sheet, int cursorWidth, int cursorHeight,
                       boolean horizontal, int x, int y, int trackLength) {
        this.sheet = sheet;
        this.cursorWidth = cursorWidth;
        this.cursorHeight = cursorHeight;
        this.horizontal = horizontal;
        this.trackLength = trackLength;
        this.x = x;
        this.y = y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** The content span and the window span the track shows, in pixels. */
    public void setSizes(int contentSize, int viewSize) {
        this.contentSize = contentSize;
        this.viewSize = viewSize;
        // Clamps the offset again so a shrinking content span can't leave it past the end. For
        // example, offset 100 with content 150 and view 100 becomes 50.
        offset = class_3532.method_15340(offset, 0, maxOffset());
    }

    public int offset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = class_3532.method_15340(offset, 0, maxOffset());
    }

    public boolean isActive() {
        return contentSize > viewSize;
    }

    public void scrollBy(double delta) {
        // The delta is rounded to whole pixels before clamping.
        offset = class_3532.method_15340(offset + (int) Math.round(delta), 0, maxOffset());
    }

    private int maxOffset() {
        // Zero whenever the content fits, which cursorStart and jumpTo rely on.
        return Math.max(0, contentSize - viewSize);
    }

    private int cursorLength() {
        return horizontal ? cursorWidth : cursorHeight;
    }

    private int cursorStart() {
        int travel = trackLength - cursorLength();
        // Example: trackLength 98 and a cursor 17 long give a travel of 81. An offset of 30 out of
        // a maximum of 60 puts the cursor at round(40.5) = 41. A maximum of zero is handled first,
        // so there is no division by zero.
        return maxOffset() == 0 ? 0 : Math.round(travel * ((float) offset / maxOffset()));
    }

    private boolean onTrack(double mouseX, double mouseY) {
        // The hit area across the axis is the cursor's thickness.
        return horizontal
            ? StationWidget.within(mouseX, mouseY, x, y, trackLength, cursorHeight)
            : StationWidget.within(mouseX, mouseY, x, y, cursorWidth, trackLength);
    }

    private void jumpTo(double mouse) {
        int travel = trackLength - cursorLength();
        // A cursor at least as long as the track has no travel, so the offset is left unchanged.
        if (travel <= 0) return;
        // Centres the cursor under the mouse. With x = 0, a mouse at 50 and a cursor 17 long,
        // along is 41.5, and 41.5 / 81 * 60 rounds to an offset of 31. Positions near either end
        // clamp.
        double along = (horizontal ? mouse - x : mouse - y) - cursorLength() / 2.0;
        offset = class_3532.method_15340((int) Math.round(along / travel * maxOffset()), 0, maxOffset());
    }

    @Override
    public void render(class_332 graphics, int mouseX, int mouseY) {
        // Frame 0 is active and frame 1 is inactive. The u offset is frame * cursorWidth, on a
        // sheet two cursor widths wide.
        int frame = isActive() ? 0 : 1;
        int cx = horizontal ? x + cursorStart() : x;
        int cy = horizontal ? y : y + cursorStart();
        graphics.method_25291(sheet, cx, cy, 0,
            frame * cursorWidth, 0.0f, cursorWidth, cursorHeight, cursorWidth * 2, cursorHeight);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || isActive() == false || onTrack(mouseX, mouseY) == false) return false;
        dragging = true;
        jumpTo(horizontal ? mouseX : mouseY);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        // Once a drag has started, only dragging is checked, so the cursor keeps following the
        // mouse off the track.
        if (dragging == false) return false;
        jumpTo(horizontal ? mouseX : mouseY);
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (dragging == false) return false;
        dragging = false;
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        if (isActive() == false || onTrack(mouseX, mouseY) == false) return false;
        scrollBy(-scrollY * SCROLL_STEP);
        return true;
    }

    /** The same wheel handling with no position test, for widgets that already did it. */
    public boolean wheel(double scrollY) {
        // No position test here: the caller has already decided the wheel belongs to this track.
        if (isActive() == false) return false;
        scrollBy(-scrollY * SCROLL_STEP);
        return true;
    }
}
