/*
 * A modal editor for the lines of a paper pinned to a corkboard. The messages array is edited in
 * place by a text-field helper whose getter and setter always go through the current line index,
 * so the arrow and Enter keys only move that index (wrapping round) and put the caret at the end
 * of the new line. Each tick checks that the player is within reach and that the pin still holds
 * paper, and closes the screen if not. Every way of closing ends in removal, which sends a single
 * NoteTextPayload carrying all the lines.
 */
package teltero.badgeit.client.screen.corkboard;

import java.util.List;

import teltero.badgeit.block.corkboard.CorkboardBlockEntity;
import teltero.badgeit.block.corkboard.Pin;
import teltero.badgeit.network.NoteTextPayload;
import teltero.badgeit.platform.Services;

import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3728;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/// Line-by-line editor for a paper pinned to a corkboard: the paper sheet, its
/// lines of text and a *Done* button. The screen closes itself once the player
/// moves out of reach or the pin no longer holds paper; the text is sent to the
/// server when the screen is removed.
public class PaperEditScreen extends class_437 {
    /**
     * The texture is 64×64 but is drawn stretched to a 128-pixel square.
     */
    private static final class_2960 PAPER = class_2960.method_60656("textures/map/map_background.png");
    private static final int PAPER_TEXTURE = 64;
    private static final int PAPER_SIZE = 128;
    private static final int PAPER_Y = 50;
    private static final int TITLE_Y = 40;
    private static final int LINE_HEIGHT = 10;
    /**
     * Any edit that would make a line wider than this many font pixels is rejected, so every line
     * fits across the sheet.
     */
    private static final int MAX_LINE_WIDTH = 90;
    private static final int INK = 0x3F3F3F;
    private static final int SELECTION = 0xFF0000FF;

    /// Ticks per caret blink phase, driven by the screen's tick count.
    private static final int BLINK_TICKS = 6;
    /**
     * Compared with a squared distance, so no square root is needed; 64 means 8 blocks from the
     * block centre.
     */
    private static final double MAX_DISTANCE_SQ = 64.0D;
    private static final int DONE_Y_OFFSET = 144;

    private final class_2338 pos;
    private final int pinId;
    /**
     * Stored as given and written in place, so the caller's array holds the edits; its length
     * fixes the number of lines.
     */
    private final String[] messages;
    /**
     * Index of the edited line, kept in [0, messages.length) by floorMod.
     */
    private int line;
    private int ticks;
    private class_3728 field;
    /**
     * Set on the first removal so the text is sent only once.
     */
    private boolean sent;

    public PaperEditScreen(class_2338 pos, int pinId, String[] messages) {
        super(class_2561.method_43471("gui.badgeit.corkboard.note.edit"));
        this.pos = pos;
        this.pinId = pinId;
        this.messages = messages;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> onDone())
                .method_46434(field_22789 / 2 - 100, field_22790 / 4 + DONE_Y_OFFSET, 200, 20)
                .method_46431());

        // The helper reads and writes through lambdas that look up `line` on each call, so moving
        // to another line needs no new helper.
        field = new class_3728(
                () -> messages[line],
                this::setMessage,
                class_3728.method_27550(field_22787),
                class_3728.method_27561(field_22787),
                text -> field_22793.method_1727(text) <= MAX_LINE_WIDTH);
    }

    private void setMessage(String message) {
        messages[line] = message;
    }

    @Override
    public void method_25393() {
        ticks++;
        // Closing through onDone clears the screen, which triggers removal and therefore the send.
        if (!isValid()) onDone(); // the player walked away or the pin no longer holds paper
    }

    /// Whether the player is still within reach and the board's pin still holds paper.
    private boolean isValid() {
        if (field_22787 == null || field_22787.field_1724 == null || field_22787.field_1687 == null) return false;
        // Example: a player 9 blocks from the block centre gives 81 > 64, so the screen closes.
        if (field_22787.field_1724.method_19538().method_1025(class_243.method_24953(pos)) > MAX_DISTANCE_SQ) return false;
        return field_22787.field_1687.method_8321(pos) instanceof CorkboardBlockEntity board
                && board.pinById(pinId).filter(Pin::holdsPaper).isPresent();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // up arrow
        if (keyCode == 265) {
            line = Math.floorMod(line - 1, messages.length);
            field.method_16204();
            return true;
        }
        // down arrow, Enter, numpad Enter
        if (keyCode == 264
                || keyCode == 257
                || keyCode == 335) {
            line = Math.floorMod(line + 1, messages.length);
            field.method_16204();
            return true;
        }
        // Any other key goes to the helper first (caret movement, deletion, clipboard), then to
        // the default handling.
        return field.method_16202(keyCode) || super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        // Every typed character is consumed here; the helper's width filter may still drop it.
        field.method_16199(codePoint);
        return true;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, TITLE_Y, -1);

        int paperX = field_22789 / 2 - PAPER_SIZE / 2;
        graphics.method_25293(PAPER, paperX, PAPER_Y, PAPER_SIZE, PAPER_SIZE, 0.0F, 0.0F, PAPER_TEXTURE, PAPER_TEXTURE, PAPER_TEXTURE, PAPER_TEXTURE);

        renderText(graphics);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_52752(graphics); // keep the world visible behind the dialog
    }

    private void renderText(class_332 graphics) {
        int left = field_22789 / 2;
        // Centres the block of lines on the sheet: with 4 lines, top = 50 + 64 - 20 = 94.
        int top = PAPER_Y + PAPER_SIZE / 2 - messages.length * LINE_HEIGHT / 2;
        // The caret is shown for 6 ticks, then hidden for 6.
        boolean caretVisible = ticks / BLINK_TICKS % 2 == 0;
        int cursor = field.method_16201();
        int selection = field.method_16203();
        int editedY = top + line * LINE_HEIGHT;

        for (int i = 0; i < messages.length; i++) {
            String text = messages[i];
            if (field_22793.method_1726()) text = field_22793.method_1721(text);
            int y = top + i * LINE_HEIGHT;
            graphics.method_51433(field_22793, text, left - field_22793.method_1727(text) / 2, y, INK, false);
            // An underscore stands in for the caret only when the cursor is at or past the line's
            // end; a caret inside the text is drawn as a bar further down.
            if (i == line && cursor >= 0 && caretVisible && cursor >= text.length()) {
                graphics.method_51433(field_22793, "_", left + field_22793.method_1727(text) / 2, editedY, INK, false);
            }
        }

        // The caret and highlight are measured on the unshaped line, so they
        // only line up for left-to-right content.
        String edited = messages[line];
        // A negative cursor means there is no caret, so neither caret nor selection is drawn.
        if (cursor < 0) return;
        int startX = left - field_22793.method_1727(edited) / 2;
        // Clamped so that a cursor beyond the line's length cannot make substring throw.
        int cursorX = startX + field_22793.method_1727(edited.substring(0, Math.clamp(cursor, 0, edited.length())));
        if (caretVisible && cursor < edited.length()) {
            graphics.method_25294(cursorX, editedY - 1, cursorX + 1, editedY + LINE_HEIGHT, 0xFF3F3F3F);
        }
        // Sorting with min and max lets the highlight work whichever way the selection was
        // dragged.
        if (selection != cursor) {
            int from = startX + field_22793.method_1727(edited.substring(0, Math.min(cursor, selection)));
            int to = startX + field_22793.method_1727(edited.substring(0, Math.max(cursor, selection)));
            graphics.method_51739(class_1921.method_51786(), Math.min(from, to), editedY, Math.max(from, to), editedY + LINE_HEIGHT, SELECTION);
        }
    }

    @Override
    public void method_25419() {
        // Escape is sent through onDone, so it closes the same way as the Done button and the tick
        // check.
        onDone();
    }

    private void onDone() {
        field_22787.method_1507(null);
    }

    @Override
    public void method_25432() {
        if (!sent) {
            sent = true;
            Services.PLATFORM.sendPayloadToServer(new NoteTextPayload(pos, pinId, List.of(messages)));
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
