/*
 * Container screen for BadgeBagMenu with two page-turn arrows. Page 0 shows a front-page
 * background and the other pages show an inner-page background, each with an overlay textured by
 * the bag's dye. The page number lives in the menu. An arrow click sends a button id for the menu
 * to handle. Each background draw re-reads the page and shows or hides the arrows to match.
 */
package teltero.badgeit.client.screen.bag;

import teltero.badgeit.item.bag.BadgeBagMenu;

import net.minecraft.class_1109;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_361;
import net.minecraft.class_465;
import net.minecraft.class_8666;

public class BadgeBagScreen extends class_465<BadgeBagMenu> {
	private static final class_2960 FRONT_BACKGROUND =
			class_2960.method_60655("badgeit", "textures/gui/pinbag_gui_frontpage.png");
	private static final class_2960 PAGE_BACKGROUND =
			class_2960.method_60655("badgeit", "textures/gui/pinbag_gui.png");
	/**
	 * Overlay paths are completed in method_25426 with the dye suffix and .png, so they cannot be
	 * used as they stand.
	 */
	private static final String OVERLAY_FRONT = "textures/gui/pinbag_gui_front_overlay";
	private static final String OVERLAY_PAGE = "textures/gui/pinbag_gui_overlay";
	private static final class_8666 PAGE_FORWARD_SPRITES = new class_8666(
			class_2960.method_60656("recipe_book/page_forward"),
			class_2960.method_60656("recipe_book/page_forward_highlighted")
	);
	private static final class_8666 PAGE_BACKWARD_SPRITES = new class_8666(
			class_2960.method_60656("recipe_book/page_backward"),
			class_2960.method_60656("recipe_book/page_backward_highlighted")
	);
	private static final int IMAGE_WIDTH = 176;
	private static final int IMAGE_HEIGHT = 151;
	private static final int OVERLAY_WIDTH = 176;
	private static final int OVERLAY_HEIGHT = 85;
	/**
	 * The overlay is drawn above the top of the panel: 16 pixels up on the front page, 18 on the
	 * others.
	 */
	private static final int FRONT_OVERLAY_Y = -16;
	private static final int PAGE_OVERLAY_Y = -18;
	private static final int ARROW_WIDTH = 12;
	private static final int ARROW_HEIGHT = 17;
	/**
	 * Arrow x positions are relative to the panel's left edge; the forward arrow ends at 157 + 12
	 * = 169, inside the 176-pixel width.
	 */
	private static final int BACK_X = 7;
	private static final int FORWARD_X = 157;
	private static final int ARROW_Y = 29;

	private class_361 backButton;
	private class_361 forwardButton;
	private class_2960 frontOverlay;
	private class_2960 pageOverlay;

	public BadgeBagScreen(BadgeBagMenu menu, class_1661 inventory, class_2561 title) {
		super(menu, inventory, title);
		// The panel size is set in the constructor, before method_25426 runs, because that method
		// places the arrows from field_2776 and field_2800.
		this.field_2792 = IMAGE_WIDTH;
		this.field_2779 = IMAGE_HEIGHT;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// The dye suffix is read once per init and uses the same underscore-and-name scheme as the
		// bag's entity texture.
		String suffix = this.field_2797.color().map(dye -> "_" + dye.method_15434()).orElse("");
		this.frontOverlay = class_2960.method_60655("badgeit", OVERLAY_FRONT + suffix + ".png");
		this.pageOverlay = class_2960.method_60655("badgeit", OVERLAY_PAGE + suffix + ".png");
		// Arrows use absolute screen coordinates, so they are rebuilt each time init runs.
		this.backButton = new class_361(this.field_2776 + BACK_X, this.field_2800 + ARROW_Y, ARROW_WIDTH, ARROW_HEIGHT, false);
		this.backButton.method_1962(PAGE_BACKWARD_SPRITES);
		this.forwardButton = new class_361(this.field_2776 + FORWARD_X, this.field_2800 + ARROW_Y, ARROW_WIDTH, ARROW_HEIGHT, false);
		this.forwardButton.method_1962(PAGE_FORWARD_SPRITES);
		this.method_37063(this.backButton);
		this.method_37063(this.forwardButton);
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Only mouse button 0 turns pages. Hidden arrows are skipped because their visibility flag
		// is checked first; that flag is set from the page in method_2389.
		if (button == 0) {
			if (this.backButton.field_22764 && this.backButton.method_25405(mouseX, mouseY)) {
				// The menu handles the button id, and the screen reads the page back from the menu
				// every frame.
				this.turnPage(BadgeBagMenu.BUTTON_PREVIOUS);
				return true;
			}
			if (this.forwardButton.field_22764 && this.forwardButton.method_25405(mouseX, mouseY)) {
				this.turnPage(BadgeBagMenu.BUTTON_NEXT);
				return true;
			}
		}
		return super.method_25402(mouseX, mouseY, button);
	}

	private void turnPage(int buttonId) {
		// Without a client or handler nothing is sent, and the click sound plays only when the id
		// is sent.
		if (this.field_22787 != null && this.field_22787.field_1761 != null) {
			this.field_22787.field_1761.method_2900(this.field_2797.field_7763, buttonId);
			this.field_22787.method_1483().method_4873(class_1109
					.method_4758(class_3417.field_17481, 1.0f));
		}
	}

	@Override
	protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
		int page = this.field_2797.page();
		// With pages() = 3, page 0 hides the back arrow and page 3 hides the forward arrow, so
		// pages run from 0 to pages() inclusive.
		this.backButton.field_22764 = page > 0;
		this.forwardButton.field_22764 = page < this.field_2797.pages();
		boolean front = page == 0;
		// Background and overlay are drawn 1:1 from textures of exactly the drawn size.
		graphics.method_25291(front ? FRONT_BACKGROUND : PAGE_BACKGROUND,
				this.field_2776, this.field_2800, 0, 0.0f, 0.0f, this.field_2792, this.field_2779, this.field_2792, this.field_2779);
		graphics.method_25291(front ? this.frontOverlay : this.pageOverlay,
				this.field_2776, this.field_2800 + (front ? FRONT_OVERLAY_Y : PAGE_OVERLAY_Y), 0, 0.0f, 0.0f, OVERLAY_WIDTH, OVERLAY_HEIGHT,
				OVERLAY_WIDTH, OVERLAY_HEIGHT);
	}

	/**
	 * The empty body keeps the inherited foreground drawing from running.
	 */
	@Override
	protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		super.method_25394(graphics, mouseX, mouseY, partialTick);
		// The tooltip is drawn after the whole screen so it appears on top.
		this.method_2380(graphics, mouseX, mouseY);
	}
}
