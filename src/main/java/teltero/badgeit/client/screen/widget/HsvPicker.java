package teltero.badgeit.client.screen.widget;

import java.awt.Color;
import java.util.Locale;
import java.util.function.IntConsumer;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;

/**
 * Hue/saturation/brightness picker: a square spanning saturation and
 * brightness, a vertical bar for the hue, and a hex field.
 *
 * <p>At zero saturation the hue is meaningless, but it is carried as a float
 * and left alone while the square is dragged, so dragging into the grey region
 * and back out gets the original hue again.
 *
 * <p>Double-clicking the hex field selects its whole text, ready to overwrite.
 */
public final class HsvPicker implements StationWidget {

    /** Width and height of the saturation/brightness square. */
    public static final int SQUARE_WIDTH = 49;
    /**
     * Drag positions map onto SQUARE_WIDTH - 1 and SQUARE_HEIGHT - 1 steps, so the last column and
     * row reach exactly 1.0.
     */
    public static final int SQUARE_HEIGHT = 60;

    /** Width of the hue bar. */
    public static final int BAR_WIDTH = 10;

    /**
     * The point texture is centred on the picked pixel and clipped by the square's scissor, so
     * only part of it shows.
     */
    private static final int POINT_WIDTH = 97;
    private static final int POINT_HEIGHT = 119;
    private static final int LINE_WIDTH = 10;
    private static final int LINE_HEIGHT = 5;

    /** The bar walks the whole hue circle: red down through magenta back to red. */
    private static final int HUE_SEGMENTS = 6;

    /** The hex box holds six digits plus the hash. */
    private static final int HEX_LENGTH = 7;
    private static final int TEXT_COLOUR = 0xFFFFFF;

    private static final long DOUBLE_CLICK_MILLIS = 250L;

    private final int squareX;
    private final int squareY;
    private final int barX;
    private final int barY;
    private final class_342 hexBox;
    private final IntConsumer onChange;

    private float hue;
    private float saturation;
    private float value;

    private boolean draggingSquare;
    private boolean draggingBar;

    private boolean updatingBox;
    /**
     * Starts one window in the past so the very first click can never count as a double click.
     */
    private long lastBoxClick = -DOUBLE_CLICK_MILLIS;

    public HsvPicker(class_327 font, int squareX, int squareY, int barX, int barY,
                     int hexX, int hexY, int hexWidth, int hexHeight, int rgb, IntConsumer onChange) {
        this.squareX = squareX;
        this.squareY = squareY;
        this.barX = barX;
        this.barY = barY;
        this.onChange = onChange;

        this.hexBox = new class_342(font, hexX, hexY, hexWidth, hexHeight, class_2561.method_43473());
        this.hexBox.method_1858(false);
        this.hexBox.method_1880(HEX_LENGTH);
        this.hexBox.method_1868(TEXT_COLOUR);
        this.hexBox.method_1863(this::onHexTyped);

        setRgb(rgb);
    }

    /**
     * Takes on a new colour from outside; hue, saturation and brightness are
     * recovered from the colour.
     */
    public void setRgb(int rgb) {
        // RGBtoHSB takes 0..255 components; the top byte of rgb is ignored.
        float[] hsb = Color.RGBtoHSB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, null);
        this.hue = hsb[0];
        this.saturation = hsb[1];
        this.value = hsb[2];
        refreshBox();
    }

    public int rgb() {
        // The alpha byte HSBtoRGB sets is masked off so callers get a plain 24-bit colour.
        return Color.HSBtoRGB(hue, saturation, value) & 0xFFFFFF;
    }

    public boolean isTyping() {
        return hexBox.method_25370();
    }

    /** Drops focus on the hex box. */
    public void unfocus() {
        hexBox.method_25365(false);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return hexBox.method_25370() && hexBox.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return hexBox.method_25370() && hexBox.method_25400(codePoint, modifiers);
    }

    private void refreshBox() {
        // Setting the text fires onHexTyped; the flag keeps that echo from re-deriving HSB and
        // re-publishing.
        updatingBox = true;
        hexBox.method_1852(String.format(Locale.ROOT, "#%06X", rgb()));
        updatingBox = false;
    }

    private void onHexTyped(String text) {
        if (updatingBox) return;
        String digits = text.startsWith("#") ? text.substring(1) : text;
        // Half a hex code is not a colour, so nothing is published until it is whole.
        if (digits.length() != 6 || digits.chars().allMatch(c -> Character.digit(c, 16) >= 0) == false) {
            return;
        }
        // Six hex digits fit in an int, so this parse cannot overflow.
        int rgb = Integer.parseInt(digits, 16);
        float[] hsb = Color.RGBtoHSB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, null);
        this.hue = hsb[0];
        this.saturation = hsb[1];
        this.value = hsb[2];
        // The box is not rewritten here, so what the player typed stays as typed.
        onChange.accept(rgb);
    }

    private void changed() {
        refreshBox();
        onChange.accept(rgb());
    }

    private static int opaque(int rgb) {
        // The gradient fill needs a fully opaque colour, so alpha is forced to 0xFF.
        return 0xFF000000 | (rgb & 0xFFFFFF);
    }

    @Override
    public void render(class_332 graphics, int mouseX, int mouseY) {
        // The square: saturation along x, brightness down y, at the current hue.
        for (int col = 0; col < SQUARE_WIDTH; col++) {
            float s = col / (float) (SQUARE_WIDTH - 1);
            int top = Color.HSBtoRGB(hue, s, 1.0f) & 0xFFFFFF;
            graphics.method_25296(squareX + col, squareY, squareX + col + 1, squareY + SQUARE_HEIGHT,
                opaque(top), 0xFF000000);
        }

        // The bar, top to bottom: hue descends from red back to red.
        int segment = SQUARE_HEIGHT / HUE_SEGMENTS;
        for (int i = 0; i < HUE_SEGMENTS; i++) {
            // Hue 6/6 and 0/6 are both red, so the bar starts and ends on red.
            int from = Color.HSBtoRGB((HUE_SEGMENTS - i) / (float) HUE_SEGMENTS, 1.0f, 1.0f);
            int to = Color.HSBtoRGB((HUE_SEGMENTS - i - 1) / (float) HUE_SEGMENTS, 1.0f, 1.0f);
            graphics.method_25296(barX, barY + i * segment, barX + BAR_WIDTH, barY + (i + 1) * segment,
                opaque(from), opaque(to));
        }

        // The point sits on the chosen saturation and brightness.
        int pointX = squareX + Math.round(saturation * (SQUARE_WIDTH - 1));
        int pointY = squareY + Math.round((1.0f - value) * (SQUARE_HEIGHT - 1));
        graphics.method_44379(squareX, squareY, squareX + SQUARE_WIDTH, squareY + SQUARE_HEIGHT);
        graphics.method_25291(StationTextures.COLOUR_POINT,
            pointX - POINT_WIDTH / 2, pointY - POINT_HEIGHT / 2, 0, 0.0f, 0.0f, POINT_WIDTH, POINT_HEIGHT,
            POINT_WIDTH, POINT_HEIGHT);
        graphics.method_44380();

        // The bar is drawn from hue 1 at the top to 0 at the bottom, so the line position inverts
        // hue.
        int lineY = barY + Math.round((1.0f - hue) * (SQUARE_HEIGHT - 1));
        graphics.method_44379(barX, barY, barX + BAR_WIDTH, barY + SQUARE_HEIGHT);
        graphics.method_25291(StationTextures.COLOUR_LINE,
            barX, lineY - LINE_HEIGHT / 2, 0, 0.0f, 0.0f, LINE_WIDTH, LINE_HEIGHT, LINE_WIDTH, LINE_HEIGHT);
        graphics.method_44380();

        hexBox.method_25394(graphics, mouseX, mouseY, 0.0f);
    }

    private void pickInSquare(double mouseX, double mouseY) {
        saturation = class_3532.method_15363((float) (mouseX - squareX) / (SQUARE_WIDTH - 1), 0.0f, 1.0f);
        // Brightness is 1 at the top row and 0 at the bottom, hence the inversion.
        value = 1.0f - class_3532.method_15363((float) (mouseY - squareY) / (SQUARE_HEIGHT - 1), 0.0f, 1.0f);
        changed();
    }

    private void pickInBar(double mouseY) {
        // Hue is left untouched by pickInSquare, so only this path changes it.
        hue = 1.0f - class_3532.method_15363((float) (mouseY - barY) / (SQUARE_HEIGHT - 1), 0.0f, 1.0f);
        changed();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        boolean inBox = StationWidget.within(mouseX, mouseY, hexBox.method_46426(), hexBox.method_46427(),
            hexBox.method_25368(), hexBox.method_25364());
        // Any click moves focus: into the box focuses it, anywhere else drops it.
        hexBox.method_25365(inBox);
        if (inBox) {
            hexBox.method_25402(mouseX, mouseY, button);
            long now = class_156.method_658();
            // Two box clicks within 250 ms select the whole text: cursor to the end, then the
            // selection anchor to the start.
            if (now - lastBoxClick <= DOUBLE_CLICK_MILLIS) {
                hexBox.method_1872(false);
                hexBox.method_1870(true);
            }
            lastBoxClick = now;
            return true;
        }
        // The box takes any button, but the square and bar only the left one.
        if (button != 0) return false;
        if (StationWidget.within(mouseX, mouseY, squareX, squareY, SQUARE_WIDTH, SQUARE_HEIGHT)) {
            draggingSquare = true;
            pickInSquare(mouseX, mouseY);
            return true;
        }
        if (StationWidget.within(mouseX, mouseY, barX, barY, BAR_WIDTH, SQUARE_HEIGHT)) {
            draggingBar = true;
            pickInBar(mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        if (draggingSquare) {
            pickInSquare(mouseX, mouseY);
            return true;
        }
        if (draggingBar) {
            pickInBar(mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Both drags end on any button release; true only if one was active.
        boolean wasDragging = draggingSquare || draggingBar;
        draggingSquare = false;
        draggingBar = false;
        return wasDragging;
    }
}
