package teltero.badgeit.block.corkboard;

import teltero.badgeit.compat.CompatMods;
import teltero.badgeit.compat.exposure.ExposureCompat;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.jetbrains.annotations.Nullable;

/** The kinds of sheet a corkboard takes. */
public enum SheetKind {
	/**
	 * Declaration order is part of the enum's contract: ordinal-based encodings of a kind would
	 * shift if entries were reordered.
	 */
	PAPER, EMPTY_MAP, MAP, PHOTO;

	public static final double SIZE = 8.0D;

	/** Lines of text a paper note holds. */
	public static final int NOTE_LINES = 6;

	/** Characters a line of a paper note holds. */
	public static final int NOTE_MAX_CHARS = 64;

	/** Null when the stack is none of the sheets this board wants. */
	public static @Nullable SheetKind of(class_1799 stack) {
		// The checks run in order and the first match wins, so a photograph that is also one of
		// the vanilla items is reported as that item.
		if (stack.method_31574(class_1802.field_8407)) return PAPER;
		if (stack.method_31574(class_1802.field_8895)) return EMPTY_MAP;
		if (stack.method_31574(class_1802.field_8204)) return MAP;
		// Exposure is only asked when the mod is loaded.
		if (CompatMods.isExposureLoaded() && ExposureCompat.isPhotograph(stack)) return PHOTO;
		return null;
	}
}
