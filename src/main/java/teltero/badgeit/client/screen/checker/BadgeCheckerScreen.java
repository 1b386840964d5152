package teltero.badgeit.client.screen.checker;

import java.util.regex.Pattern;

import teltero.badgeit.network.CheckerNamePayload;
import teltero.badgeit.network.CheckerResultPayload;
import teltero.badgeit.platform.Services;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/// The name-input screen of the Badge Checker: a text field plus *Check* and
/// *Confirm* buttons that send the name to the server via [CheckerNamePayload].
/// The target block is captured at construction for the payloads.
public class BadgeCheckerScreen extends class_437 {
    /**
     * Only ASCII letters, digits and underscores pass; the empty string matches too, so the field
     * can be cleared.
     */
    private static final Pattern ALLOWED = Pattern.compile("[A-Za-z0-9_]*");
    private static final int FIELD_WIDTH = 160;
    private static final int BUTTON_WIDTH = 76;
    private static final int ROW = 24;

    private final class_2338 pos;
    private final String initialName;

    private class_342 nameField;
    private @Nullable class_2561 result;

    public BadgeCheckerScreen(class_2338 pos, String initialName) {
        super(class_2561.method_43471("gui.badgeit.checker.title"));
        this.pos = pos;
        this.initialName = initialName;
    }

    @Override
    protected void method_25426() {
        int centreX = field_22789 / 2;
        // The block is centred on the screen: title at top, field one row below, buttons two rows
        // below, result line three rows below.
        int top = field_22790 / 2 - (ROW + 16);

        nameField = new class_342(field_22793, centreX - FIELD_WIDTH / 2, top + ROW, FIELD_WIDTH, 20,
                class_2561.method_43471("gui.badgeit.checker.input"));
        nameField.method_1880(16); // names are capped at 16 characters
        // Rejected edits leave the field unchanged, so pasted text with a space or other character
        // is refused as a whole.
        nameField.method_1890(s -> ALLOWED.matcher(s).matches());
        // Set after the length cap and filter, so an initial name longer than 16 characters or
        // with other characters is not shown as given.
        nameField.method_1852(initialName);
        method_37063(nameField);
        method_48265(nameField);

        method_37063(class_4185.method_46430(class_2561.method_43471("gui.badgeit.checker.check"),
                button -> send(false))
                .method_46434(centreX - FIELD_WIDTH / 2, top + ROW * 2, BUTTON_WIDTH, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.badgeit.checker.confirm"),
                button -> confirm())
                .method_46434(centreX + FIELD_WIDTH / 2 - BUTTON_WIDTH, top + ROW * 2, BUTTON_WIDTH, 20)
                .method_46431());
    }

    private void send(boolean confirm) {
        // Surrounding whitespace is dropped before sending; the filter already excludes it, so
        // this only matters if the field text bypasses it.
        String name = nameField.method_1882().trim();
        if (name.isEmpty()) return; // the client cannot know "valid", but it can decline to ask about nothing
        Services.PLATFORM.sendPayloadToServer(new CheckerNamePayload(pos, name, confirm));
    }

    /// Sends the name as confirmed and closes the screen.
    private void confirm() {
        send(true);
        // The confirmed payload is sent before closing, so an empty name closes the screen without
        // sending anything.
        method_25419();
    }

    /// The server's reply: green when found, red when not. Replaces any earlier line.
    public void showResult(CheckerResultPayload payload) {
        // Each reply overwrites the previous line; only the latest answer is drawn.
        result = payload.found()
                ? class_2561.method_43469("gui.badgeit.checker.found", payload.name())
                        .method_27692(class_124.field_1060)
                : class_2561.method_43469("gui.badgeit.checker.not_found", payload.name())
                        .method_27692(class_124.field_1061);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter (main or numpad) confirms, but only while the name field is focused.
        if ((keyCode == 257 || keyCode == 335)
                && nameField.method_25370()) {
            // Enter with focus elsewhere falls through to the default key handling.
            confirm();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        int centreX = field_22789 / 2;
        // Must match the layout computed when the widgets are built, or the labels drift from the
        // field and buttons.
        int top = field_22790 / 2 - (ROW + 16);
        graphics.method_27534(field_22793, field_22785, centreX, top, 0xFFFFFF);
        graphics.method_27535(field_22793, class_2561.method_43471("gui.badgeit.checker.input"),
                centreX - FIELD_WIDTH / 2, top + ROW - 11, 0xA0A0A0);
        if (result != null) {
            // Drawn below the button row, which ends at top + ROW * 2 + 20.
            graphics.method_27534(field_22793, result, centreX, top + ROW * 3 + 2, 0xFFFFFF);
        }
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
