package teltero.badgeit.client.render;

import java.util.List;

import teltero.badgeit.block.corkboard.BoardString;
import teltero.badgeit.block.corkboard.CorkboardBlockEntity;
import teltero.badgeit.block.corkboard.Pin;
import teltero.badgeit.block.corkboard.PinKind;
import teltero.badgeit.block.corkboard.SheetKind;
import teltero.badgeit.item.BadgeItPalette;
import teltero.badgeit.item.DrawingPinItem;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

/**
 * Draws a board's strings and pin items. Positions on the face are in pixels
 * (one model pixel = 1/16 block).
 */
public class CorkboardRenderer implements class_827<CorkboardBlockEntity> {

    private static final float SIZE = CorkboardBlockEntity.BADGE_SIZE;
    /** Just in front of the front face, behind items at {@link #ITEM_Z}. */
    private static final float STRING_Z = 0.038125f;
    /** Pin items, between the face and sheets. */
    private static final float ITEM_Z = 0.044375f;
    /** Sheets, in front of the pins. */
    private static final float SHEET_Z = 0.06875f;
    /** Tiny per-item step so co-planar items never fight over a pixel. */
    private static final float LAYER_STEP = 0.0005f;
    /** Full string thickness, in pixels. */
    private static final float STRING_WIDTH = 0.4f;
    /** Light used for glowing map sheets. */
    private static final int MAP_FULL_BRIGHT = 0x00F000D2;
    /** Full block and sky light. */
    private static final int FULLBRIGHT = 15728880;

    public CorkboardRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(CorkboardBlockEntity board, float tickDelta, class_4587 matrices,
                       class_4597 buffers, int light, int overlay) {
        // Nothing is drawn, and no matrix pushed, for a board with no pins or strings.
        if (board.isEmpty()) {
            return;
        }

        class_2338 pos = board.method_11016();
        class_2350 facing = board.facing();

        // Strings that leave this wall, drawn in world space from their start point.
        for (BoardString string : board.strings()) {
            // A string is drawn only by the board it starts from, so a string between two boards
            // is not drawn twice.
            if (!string.from().equals(pos) || string.sameWall()) {
                continue;
            }
            int ropeLight = string.glowing() ? FULLBRIGHT : light;
            // The rope is drawn relative to this block's origin, so its start is shifted from
            // world coordinates into block-local space.
            class_243 start = string.worldFrom().method_1020(class_243.method_24954(pos));
            matrices.method_22903();
            matrices.method_22904(start.field_1352, start.field_1351, start.field_1350);
            // The delta is the full world-space span, so the far end may lie in another block.
            RopeRenderer.render3d(matrices, buffers, string.worldTo().method_1020(string.worldFrom()),
                    BadgeItPalette.rgb(string.color()), ropeLight, ropeLight);
            matrices.method_22909();
        }

        // Everything after this point is in the face's plane, in block units, after turning to
        // face the board's facing.
        matrices.method_22903();
        BadgeWorldRenderer.alignToFacing(matrices, facing);

        // Strings on this wall.
        for (BoardString string : board.strings()) {
            if (!string.from().equals(pos) || !string.sameWall()) {
                continue;
            }
            class_241 fromPoint = string.fromIn(pos, facing);
            class_241 toPoint = string.toIn(pos, facing);
            RopeRenderer.renderFlat(matrices, buffers, fromPoint, toPoint, STRING_Z,
                    STRING_WIDTH, BadgeItPalette.rgb(string.color()),
                    string.glowing() ? FULLBRIGHT : light);
        }

        int layer = 0;
        for (Pin pin : board.pins()) {
            int pinLight = pin.glowing() ? FULLBRIGHT : light;
            // Each pin sits LAYER_STEP further out than the one before, so with 80 pins the last
            // is 0.04 in front of the first.
            float z = ITEM_Z + layer++ * LAYER_STEP;
            matrices.method_22903();
            // Pin positions are in pixels; dividing by 16 gives block units.
            matrices.method_46416(pin.x() / 16f, pin.y() / 16f, 0f);
            if (pin.kind() == PinKind.BADGE) {
                matrices.method_22903();
                // Badges sit a little further out than tacks at the same layer.
                matrices.method_46416(0f, 0f, z + 0.010416667f);
                BadgeWorldRenderer.render(pin.stack(), matrices, buffers, SIZE, pinLight, overlay);
                matrices.method_22909();
            } else {
                renderTack(board, pin, z, matrices, buffers, pinLight, light);
            }
            matrices.method_22909();
        }

        // This pops the facing alignment pushed before the on-wall strings.
        matrices.method_22909();
    }

    private static void renderTack(CorkboardBlockEntity board, Pin pin, float z, class_4587 matrices,
                                   class_4597 buffers, int pinLight, int light) {
        // A pin with no sheet gets the empty stack, which gives a null kind and draws no sheet.
        class_1799 sheet = pin.sheet().orElse(class_1799.field_8037);
        SheetKind kind = sheet.method_7960() ? null : SheetKind.of(sheet);

        if (kind != null) {
            matrices.method_22903();
            // The sheet keeps the pin's layer offset, so stacked sheets keep the same order as
            // their pins.
            matrices.method_46416(0f, 0f, SHEET_Z + (z - ITEM_Z));
            int sheetLight = pin.glowing()
                    ? (kind == SheetKind.MAP ? MAP_FULL_BRIGHT : FULLBRIGHT)
                    : light;
            SheetRenderer.render(sheet, kind, pin.note(), matrices, buffers, sheetLight);
            matrices.method_22909();
        }

        // Ring and pin head, starting just behind the string plane.
        matrices.method_22903();
        // The ring is drawn behind the string plane and the head in front of it, both from this
        // depth.
        matrices.method_46416(0f, 0f, 0.031875f);
        List<BoardString> strings = board.stringsAt(pin.id());
        if (!strings.isEmpty()) {
            // Only the first string tied to the pin gives the ring its colour and glow.
            BoardString first = strings.get(0);
            DrawingPinRenderer.ring(matrices, buffers, first.color(),
                    first.glowing() ? FULLBRIGHT : pinLight);
        }
        // The head cube is drawn only when the pinned stack is a drawing pin item.
        if (pin.stack().method_7909() instanceof DrawingPinItem tack) {
            DrawingPinRenderer.cube(matrices, buffers, tack.colour(), pinLight);
        }
        matrices.method_22909();
    }

    public class_238 getRenderBoundingBox(CorkboardBlockEntity board) {
        class_238 box = new class_238(board.method_11016());
        class_2338 pos = board.method_11016();

        // Boards with no string starting here keep the plain one-block box.
        boolean connected = board.strings().stream().anyMatch(s -> s.from().equals(pos));
        if (!connected) {
            return box;
        }

        // Ropes leave the panel's bounds in any direction. Rather than work out
        // each tip, bound as much space as the rope could span. Otherwise the rope
        // is culled when the panel itself is off-screen.
        class_2350 right = board.facing().method_10160();
        double reach = 8.0;
        // Any string leaving the wall can go in any direction, so the box grows 8 blocks on every
        // side.
        if (board.strings().stream().anyMatch(s -> s.from().equals(pos) && !s.sameWall())) {
            return box.method_1014(reach);
        }
        // On-wall strings stay in the face's plane, so the box grows only along the face's
        // horizontal axis and vertically.
        return box.method_1009(Math.abs(right.method_10148()) * reach, reach,
                Math.abs(right.method_10165()) * reach);
    }
}
