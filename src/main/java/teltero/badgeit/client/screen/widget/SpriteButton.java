/*
 * Draws a button from one sprite sheet whose frames sit side by side, each width pixels wide.
 * render picks a frame from the active flag and the hover test, and mouseClicked runs onPress only
 * for a left click on an active, hovered button. With fewer than three frames, an inactive button
 * shows the idle frame.
 */
package teltero.badgeit.client.screen.widget;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.jetbrains.annotations.Nullable;

/**
 * A button drawn from one sheet of (up to) three frames laid side by side: idle, hover, inactive.
 */
public final class SpriteButton implements StationWidget {
	private static final int FRAME_IDLE = 0;
	private static final int FRAME_HOVER = 1;
	private static final int FRAME_INACTIVE = 2;

	private final class_2960 sheet;
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int frames;
	private final Runnable onPress;
	private final @Nullable class_2561 tooltip;

	private boolean active = true;

	public SpriteButton(class_2960 sheet, int x, int y, int width, int height, int frames,
			@Nullable class_2561 tooltip, Runnable onPress) {
		this.sheet = sheet;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.frames = frames;
		this.tooltip = tooltip;
		this.onPress = onPress;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isHovered(double mouseX, double mouseY) {
		return StationWidget.within(mouseX, mouseY, x, y, width, height);
	}

	public @Nullable class_2561 tooltip() {
		return tooltip;
	}

	@Override
	public void render(class_332 graphics, int mouseX, int mouseY) {
		// Inactive wins over hover, and an inactive button never shows hover. For example, width
		// 20 with hover gives u = 20 on a sheet 20 * frames wide.
		int frame = (!active && frames > FRAME_INACTIVE) ? FRAME_INACTIVE
				: (active && isHovered(mouseX, mouseY)) ? FRAME_HOVER : FRAME_IDLE;
		// The u offset selects the frame within a sheet of `frames` frames side by side.
		graphics.method_25291(sheet, x, y, 0, frame * width, 0.0F, width, height, width * frames, height);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Clicks on an inactive button fall through unconsumed, even when it is drawn with the
		// idle frame.
		if (button != 0 || !active || !isHovered(mouseX, mouseY)) {
			return false;
		}
		onPress.run();
		return true;
	}
}
