package teltero.badgeit.block.corkboard;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1799;

/**
 * One pinned item on a corkboard, at board pixel (x, y) in 0-16 on each axis.
 * A pin always holds a stack, and may carry one sheet and a short note.
 *
 * <p>{@link #id} identifies the pin, e.g. for {@link BoardString} ends. {@link #NO_ID}
 * means no id was saved; such pins get a fresh id when loaded.
 */
public record Pin(int id, class_1799 stack, Optional<class_1799> sheet, // class_1799 = ItemStack
                  int x, int y, boolean glowing, List<String> note) {

    public static final int NO_ID = -1;

    public static final Codec<Pin> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("id", NO_ID).forGetter(Pin::id),
            class_1799.field_24671.fieldOf("stack").forGetter(Pin::stack),
            class_1799.field_24671.optionalFieldOf("sheet").forGetter(Pin::sheet),
            Codec.intRange(0, 16).fieldOf("x").forGetter(Pin::x),
            Codec.intRange(0, 16).fieldOf("y").forGetter(Pin::y),
            Codec.BOOL.optionalFieldOf("glowing", false).forGetter(Pin::glowing),
            Codec.STRING.listOf(0, SheetKind.NOTE_LINES).optionalFieldOf("note", List.of()).forGetter(Pin::note)
    ).apply(instance, Pin::new));

    public Pin {
        // Copies the note so it cannot be edited later. List.copyOf throws on a null line.
        note = List.copyOf(note);
    }

    public static Pin of(int id, class_1799 stack, int x, int y) {
        return new Pin(id, stack, Optional.empty(), x, y, false, List.of());
    }

    /** A stack that is not a badge or a tack falls back to a plain badge. */
    public PinKind kind() {
        PinKind kind = PinKind.of(stack);
        return kind == null ? PinKind.BADGE : kind;
    }

    public boolean hasSheet() {
        // An empty stack counts as no sheet.
        return sheet.isPresent() && !sheet.get().method_7960();
    }

    /** Whether the held sheet is paper. */
    public boolean holdsPaper() {
        return hasSheet() && SheetKind.of(sheet.get()) == SheetKind.PAPER;
    }

    public boolean hasNote() {
        return note.stream().anyMatch(line -> !line.isEmpty());
    }

    public Pin withId(int newId) {
        return new Pin(newId, stack, sheet, x, y, glowing, note);
    }

    public Pin withSheet(Optional<class_1799> newSheet) {
        // Changing the sheet clears the note.
        return new Pin(id, stack, newSheet, x, y, glowing, List.of());
    }

    public Pin withNote(List<String> newNote) {
        return new Pin(id, stack, sheet, x, y, glowing, newNote);
    }

    public Pin lit() {
        return new Pin(id, stack, sheet, x, y, true, note);
    }

    /** Distance from the pin to a pixel. */
    public double distanceTo(double px, double py) {
        // Plain straight-line distance. Callers compare it with the kind's grab radius.
        return Math.hypot(x - px, y - py);
    }

    /** Whether a pixel falls on the sheet hanging below this pin. */
    public boolean sheetContains(double px, double py) {
        // The sheet is 8.8 pixels wide (4.4 each side of the pin) and 8.8 pixels tall below it.
        // Smaller y is lower on the board.
        double half = 4.4D;
        double drop = y - py; // the pin is the top edge of the sheet
        return hasSheet() && Math.abs(px - x) <= half && drop >= 0.0D && drop <= 8.8D;
    }
}
