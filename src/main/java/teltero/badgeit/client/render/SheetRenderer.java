/*
 * Draws one pinned sheet hanging below the current origin, half a block wide and tall and centred
 * on x. A paper quad is drawn first unless the sheet is a photo and the compat mod is loaded. A
 * map, a photo or a note is then drawn INK_Z in front of the paper, each inside its own push and
 * pop of the matrix stack.
 */
package teltero.badgeit.client.render;

import java.util.List;

import teltero.badgeit.block.corkboard.SheetKind;
import teltero.badgeit.compat.CompatMods;
import teltero.badgeit.compat.exposure.ExposureClientCompat;

import net.minecraft.class_1799;
import net.minecraft.class_1806;
import net.minecraft.class_1921;
import net.minecraft.class_22;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_9209;
import net.minecraft.class_9334;

import org.joml.Matrix4f;

/**
 * Draws a pinned sheet: the paper background, then a map, a photo or a written note on it.
 */
public final class SheetRenderer {

    /**
     * This map background texture serves as the paper for every sheet drawn as paper.
     */
    private static final class_2960 MAP_BACKGROUND = class_2960.method_60656("textures/map/map_background.png");

    private static final float SIZE = 0.5f;
    /** Border around the map on the sheet, both sides together. */
    private static final float BORDER = 0.049295776f;
    /** Widest note line, in font units, that fits the sheet. */
    private static final float MAX_LINE_WIDTH = 90f;
    /** Ink sits just in front of the paper. */
    private static final float INK_Z = 1f / 800f;

    private static final int INK_COLOR = 0xFF3F3F3F;

    private SheetRenderer() {}

    /**
     * Renders a sheet at the current plane.
     */
    public static void render(class_1799 sheet, SheetKind kind, List<String> note,
                              class_4587 matrices, class_4597 buffers, int light) {
        // When the compat mod is absent, a photo sheet becomes plain paper and the photo case
        // below draws nothing on it.
        boolean asPaper = kind != SheetKind.PHOTO || !CompatMods.isExposureLoaded();
        if (asPaper) {
            paper(matrices, buffers, light);
        }

        switch (kind) {
            case MAP -> map(sheet, matrices, buffers, light);
            case PHOTO -> {
                if (!asPaper) {
                    photo(sheet, matrices, buffers, light);
                }
            }
            case PAPER -> note(note, matrices, buffers, light);
        }
    }

    private static void paper(class_4587 matrices, class_4597 buffers, int light) {
        class_4588 consumer = buffers.getBuffer(class_1921.method_23028(MAP_BACKGROUND));
        Matrix4f position = matrices.method_23760().method_23761();

        float half = SIZE / 2;
        // The top edge lies at y 0 and the bottom at -SIZE, so the sheet hangs down from the pin's
        // point, with texture v 0 at the top.
        consumer.method_22918(position, -half, -SIZE, 0).method_39415(0xFFFFFFFF).method_22913(0, 1).method_60803(light);
        consumer.method_22918(position, half, -SIZE, 0).method_39415(0xFFFFFFFF).method_22913(1, 1).method_60803(light);
        consumer.method_22918(position, half, 0, 0).method_39415(0xFFFFFFFF).method_22913(1, 0).method_60803(light);
        consumer.method_22918(position, -half, 0, 0).method_39415(0xFFFFFFFF).method_22913(0, 0).method_60803(light);
    }

    private static void map(class_1799 sheet, class_4587 matrices, class_4597 buffers, int light) {
        class_310 minecraft = class_310.method_1551();
        class_9209 mapId = sheet.method_57824(class_9334.field_49646);
        // With no world loaded or no map id on the stack there is no map data, and only the paper
        // shows.
        class_22 data = minecraft.field_1687 == null || mapId == null
                ? null : class_1806.method_7997(mapId, minecraft.field_1687);
        if (data == null) {
            return;
        }

        matrices.method_22903();
        // inner is the sheet width less the border; the map starts at the inner area's left edge
        // and half a border down from the top.
        float inner = SIZE - BORDER;
        matrices.method_46416(-inner / 2, -BORDER / 2, INK_Z);
        // Rotating around x by 180 degrees makes the map face the right way up with y going down
        // the sheet.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(180f));
        // Scaling by inner / 128 makes 128 map units span the inner width exactly.
        matrices.method_22905(inner / 128f, inner / 128f, inner / 128f);
        minecraft.field_1773.method_3194().method_1773(matrices, buffers, mapId, data, true, light);
        matrices.method_22909();
    }

    private static void photo(class_1799 sheet, class_4587 matrices, class_4597 buffers, int light) {
        matrices.method_22903();
        matrices.method_46416(-SIZE / 2, 0, INK_Z);
        // The negative y scale makes the compat drawing run down the sheet, with one unit spanning
        // the full sheet width.
        matrices.method_22905(SIZE, -SIZE, SIZE);
        ExposureClientCompat.render(sheet, matrices, buffers, light);
        matrices.method_22909();
    }

    private static void note(List<String> note, class_4587 matrices, class_4597 buffers, int light) {
        // A note whose lines are all empty, or that has no lines at all, leaves just the paper.
        if (note.stream().allMatch(String::isEmpty)) {
            return;
        }

        class_327 font = class_310.method_1551().field_1772;
        float inner = SIZE - BORDER;
        // The scale makes MAX_LINE_WIDTH font units equal the inner width, so a line that wide
        // fits across the sheet inside the border.
        float scale = inner / MAX_LINE_WIDTH;
        // Total height of the text block in block units; three lines of font height 9 give 27
        // times scale.
        float blockHeight = note.size() * font.field_2000 * scale;
        matrices.method_22903();
        // Centre the block of lines vertically on the sheet.
        matrices.method_46416(0, -SIZE / 2 + blockHeight / 2, INK_Z);
        matrices.method_22905(scale, -scale, scale);
        for (int i = 0; i < note.size(); i++) {
            String line = note.get(i);
            // Each line is shifted left by half its own width, so it is centred on the sheet's
            // middle.
            float lineX = -font.method_1727(line) / 2f;
            // Line i sits i font heights down, with shadow off and the fixed ink colour.
            font.method_27521(line, lineX, i * font.field_2000, INK_COLOR, false,
                    matrices.method_23760().method_23761(), buffers, class_327.class_6415.field_33993,
                    0, light);
        }
        matrices.method_22909();
    }
}
