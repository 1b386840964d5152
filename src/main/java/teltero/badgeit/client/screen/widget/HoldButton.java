/*
 * A press-and-hold button drawn from one sheet three frames wide: base, hover and fill.
 * mouseClicked records the press time in pressedAt and clears fired. Each render works out how
 * much of holdMillis has passed and draws that share of the fill frame over the base. When that
 * share reaches the whole, render runs onComplete. mouseReleased clears pressedAt, so letting go
 * before the fill is full stops the hold before onComplete runs. Completion is found only in
 * render, so onComplete runs only while the button is being drawn.
 */
package teltero.badgeit.client.screen.widget;

import java.util.function.BooleanSupplier;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A press-and-hold button: while the player keeps it pressed, the face fills
 * from left to right, and once it is full {@code onComplete} runs once.
 * Letting go before it completes cancels the hold.
 */
public final class HoldButton implements StationWidget {

    /**
     * Frame numbers are offsets into the sheet: frame n starts at u = n * width, in a texture
     * width * 3 wide. Frame 0 is the base face.
     */
    private static final int FRAME_HOVER = 1;
    private static final int FRAME_FILL = 2;
    private static final int TEXT_COLOUR = 0xFFFFFF;

    private static final int TEXT_Y_OFFSET = 1;

    private final class_2960 sheet;
    private final class_327 font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final class_2561 label;
    private final class_2561 holdingLabel;
    private final BooleanSupplier enabled;
    private final Runnable onComplete;
    private final long holdMillis;

    /** When the press started, or {@code -1} while no hold is in progress. */
    private long pressedAt = -1;
    /**
     * Keeps onComplete to one run per press, because render still sees a progress of 1 on every
     * frame until the button is released.
     */
    private boolean fired;

    public HoldButton(class_2960 sheet, class_327 font, int x, int y, int width, int height,
                      class_2561 label, class_2561 holdingLabel, long holdMillis,
                      BooleanSupplier enabled, Runnable onComplete) {
        this.sheet = sheet;
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        this.holdingLabel = holdingLabel;
        this.holdMillis = holdMillis;
        this.enabled = enabled;
        this.onComplete = onComplete;
    }

    private boolean isHovered(double mouseX, double mouseY) {
        return StationWidget.within(mouseX, mouseY, x, y, width, height);
    }

    @Override
    public void render(class_332 graphics, int mouseX, int mouseY) {
        boolean holding = pressedAt >= 0;
        // The hover frame is left out during a hold, so the fill is always drawn over the base
        // frame.
        boolean hovered = enabled.getAsBoolean() && isHovered(mouseX, mouseY) && !holding;

        graphics.method_25291(sheet, x, y, 0,
            hovered ? FRAME_HOVER * width : 0.0f, 0.0f, width, height,
            width * 3, height);

        if (holding) {
            // A holdMillis of zero or less completes at once and avoids a division by zero. For
            // example, with holdMillis 1000 and 250 ms gone, progress is 0.25, and a width of 80
            // fills 20 pixels.
            float progress = holdMillis <= 0 ? 1.0f
                : Math.min(1.0f, (float) (class_156.method_658() - pressedAt) / holdMillis);
            int filled = Math.round(width * progress);
            if (filled > 0) {
                graphics.method_25291(sheet, x, y, 0,
                    FRAME_FILL * width, 0.0f, filled, height, width * 3, height);
            }
            // After onComplete has run, the fill stays full and holdingLabel stays shown until the
            // button is released.
            if (progress >= 1.0f && !fired) {
                fired = true;
                onComplete.run();
            }
        }

        class_2561 text = holding ? holdingLabel : label;
        int colour = enabled.getAsBoolean() ? TEXT_COLOUR : 0xA0A0A0;
        // Centres the label. With width 80 and text 40 wide, it starts at x + 20; integer division
        // drops the odd pixel.
        graphics.method_51439(this.font, text,
            x + (width - this.font.method_27525(text)) / 2, y + (height - this.font.field_2000) / 2 + TEXT_Y_OFFSET,
            colour, true);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only button 0 starts a hold, and only on an enabled, hovered button.
        if (button != 0 || !enabled.getAsBoolean() || !isHovered(mouseX, mouseY)) {
            return false;
        }
        // A new press clears fired, so each press can complete once.
        pressedAt = class_156.method_658();
        fired = false;
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // A release anywhere ends the hold, even off the button. Moving the cursor away while
        // still holding does not cancel it.
        if (button != 0 || pressedAt < 0) {
            return false;
        }
        pressedAt = -1;
        fired = false;
        return true;
    }
}
