/*
 * Lays entries out left to right, one SLOT-wide slot each, shifted left by the scroll track's
 * offset so that drawing and hit-testing stay in step. setEntries copies the list, stores the
 * selection and tells the track the content width against the view width. indexAt turns a mouse
 * position into an entry index, which tooltipAt and mouseClicked both use. render draws the
 * visible slots, and renderSelection draws the selection ring in a separate pass with a slightly
 * larger clip.
 */
package teltero.badgeit.client.screen.widget;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;

import org.jetbrains.annotations.Nullable;

/**
 * A horizontal row of 18×18 slots sharing one optional {@link ScrollTrack}. When the entries
 * overflow the view width it scrolls by the track's offset and clips at the viewport edges.
 */
public final class SlotStrip implements StationWidget {
	/**
	 * Slots are square, so this one size sets the spacing between slots, the strip height and the
	 * drawn texture size.
	 */
	private static final int SLOT = StationTextures.SLOT_SIZE;
	/**
	 * The ring is drawn one pixel outside its slot, so this clip margin of 2 leaves room for it.
	 */
	public static final int SELECTION_BLEED = 2;

	private final int viewWidth;
	private final @Nullable ScrollTrack track;
	private final IntConsumer onSelect;
	private final @Nullable IntConsumer onRightClick;

	private int x;
	private int y;
	private List<Entry> entries = List.of();
	/**
	 * -1 means no selection; renderSelection skips any value outside the entry range.
	 */
	private int selected = -1;

	public SlotStrip(int x, int y, int viewWidth, @Nullable ScrollTrack track, IntConsumer onSelect) {
		this(x, y, viewWidth, track, onSelect, null);
	}

	public SlotStrip(int x, int y, int viewWidth, @Nullable ScrollTrack track, IntConsumer onSelect,
			@Nullable IntConsumer onRightClick) {
		this.x = x;
		this.y = y;
		this.viewWidth = viewWidth;
		this.track = track;
		this.onSelect = onSelect;
		this.onRightClick = onRightClick;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setEntries(List<Entry> entries, int selected) {
		// The copy keeps later edits to the caller's list from changing what is drawn. The
		// selected index is stored as given and only range-checked when drawn.
		this.entries = List.copyOf(entries);
		this.selected = selected;
		if (track != null) {
			// For example, 10 entries give 180 pixels of content, which the track compares with
			// viewWidth.
			track.setSizes(entries.size() * SLOT, viewWidth);
		}
	}

	public boolean overflows() {
		// With viewWidth 160, eight slots (144) fit, and nine (162) overflow.
		return entries.size() * SLOT > viewWidth;
	}

	private int offset() {
		return track == null ? 0 : track.offset();
	}

	public int indexAt(double mouseX, double mouseY) {
		if (!StationWidget.within(mouseX, mouseY, x, y, viewWidth, SLOT)) {
			return -1;
		}
		// Example: x=10, offset 20, mouseX 45 gives (45 - 10 + 20) / 18 = 55 / 18, which truncates
		// to 3.
		int index = (int) ((mouseX - x + offset()) / SLOT);
		// Empty space after the last entry maps to -1, like a miss.
		return index < entries.size() ? index : -1;
	}

	public @Nullable class_2561 tooltipAt(double mouseX, double mouseY) {
		int index = indexAt(mouseX, mouseY);
		return index < 0 ? null : entries.get(index).tooltip();
	}

	@Override
	public void render(class_332 graphics, int mouseX, int mouseY) {
		graphics.method_44379(x, y, x + viewWidth, y + SLOT);
		for (int i = 0; i < entries.size(); i++) {
			int ex = x + i * SLOT - offset();
			// Skips slots wholly outside the view; partly visible ones are drawn and clipped.
			if (ex + SLOT <= x || ex >= x + viewWidth) {
				continue;
			}
			graphics.method_25291(StationTextures.SLOT, ex, y, 0, 0.0F, 0.0F, SLOT, SLOT, SLOT, SLOT);
			// The icon is placed one pixel inside the slot frame.
			entries.get(i).drawIcon(graphics, ex + 1, y + 1);
		}
		graphics.method_44380();
	}

	public void renderSelection(class_332 graphics) {
		if (selected < 0 || selected >= entries.size()) {
			return;
		}
		int ex = x + selected * SLOT - offset();
		if (ex + SLOT <= x || ex >= x + viewWidth) {
			return;
		}
		// Bleed past the slot and the row so the ring is fully visible, but clip at the viewport
		// edges so it never paints over the fixed chrome around the strip.
		graphics.method_44379(x - SELECTION_BLEED, y - SELECTION_BLEED,
				x + viewWidth + SELECTION_BLEED, y + SLOT + SELECTION_BLEED);
		graphics.method_25291(StationTextures.SELECTED, ex - 1, y - 1, 0, 0.0F, 0.0F, SLOT + 2, SLOT + 2, SLOT + 2, SLOT + 2);
		graphics.method_44380();
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Left click selects and right click uses the optional handler; any other button, or a
		// missing right-click handler, leaves the click unconsumed.
		IntConsumer handler = button == 0 ? onSelect : button == 1 ? onRightClick : null;
		int index = indexAt(mouseX, mouseY);
		if (handler != null && index >= 0) {
			handler.accept(index);
			return true;
		}
		return false;
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
		// The wheel is only consumed over the strip and only when there is a track to move.
		if (track == null || !StationWidget.within(mouseX, mouseY, x, y, viewWidth, SLOT)) {
			return false;
		}
		return track.wheel(scrollY);
	}

	public interface Entry {
		void drawIcon(class_332 graphics, int x, int y);

		class_2561 tooltip();
	}
}
