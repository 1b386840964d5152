/*
 * Holds texture identifiers for the badge station screen, each built once as a static constant by
 * gui(). For example, gui("slot") yields the path textures/gui/badgestation/slot.png in the
 * badgeit namespace. The private constructor keeps the class from being instantiated, so it is
 * used only through its constants.
 */
package teltero.badgeit.client.screen.widget;

import net.minecraft.class_2960;

/**
 * Texture identifiers for the badge station screen, under
 * {@code badgeit:textures/gui/badgestation/*.png}.
 */
public final class StationTextures {
	/**
	 * SlotStrip uses this size for slot spacing, hit-testing and the drawn size of the SLOT
	 * texture.
	 */
	public static final int SLOT_SIZE = 18;

	public static final net.minecraft.class_2960 BACKGROUND = gui("bg");
	public static final net.minecraft.class_2960 CLOSE = gui("close");
	public static final net.minecraft.class_2960 SETTINGS = gui("settings");
	public static final net.minecraft.class_2960 SAVE = gui("save");
	public static final net.minecraft.class_2960 SLOT = gui("slot");
	public static final net.minecraft.class_2960 SELECTED = gui("selected");

	public static final net.minecraft.class_2960 BLOCKED = gui("icon_blocked");
	public static final net.minecraft.class_2960 SLIDE_HORIZONTAL = gui("slide_horizontal");
	public static final net.minecraft.class_2960 SLIDE_VERTICAL = gui("slide_vertical");
	public static final net.minecraft.class_2960 SLIDE_XL = gui("slide_xl");

	public static final net.minecraft.class_2960 PARTS_SLIDER = gui("parts_slider");
	public static final net.minecraft.class_2960 ARROW_LEFT = gui("arrow_left");
	public static final net.minecraft.class_2960 ARROW_RIGHT = gui("arrow_right");

	public static final net.minecraft.class_2960 COLOUR_POINT = gui("colorpick_point");
	public static final net.minecraft.class_2960 COLOUR_LINE = gui("colorpick_line");

	private StationTextures() {
	}

	/**
	 * Only the bare file name varies; the namespace, the folder and the .png suffix are fixed
	 * here.
	 */
	private static net.minecraft.class_2960 gui(String name) {
		return net.minecraft.class_2960.method_60655("badgeit",
				"textures/gui/badgestation/" + name + ".png");
	}
}
