package teltero.badgeit.block.corkboard;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2350;
import net.minecraft.class_241;

import org.jetbrains.annotations.Nullable;

/** What lies under a cursor on the board: the nearest part that answers, or none. */
public final class CorkboardTargets {

    /** How close a cursor must come to a string to hit it. */
    private static final double STRING_REACH = 1.0D;
    /** Length of the stub tested for a string that leaves this wall. */
    private static final double STRING_STUB = 6.0D;

    public enum Kind { BADGE, TACK, SHEET, STRING }

    /**
     * Pin targets carry a pin, string targets carry a string, and the other field is null.
     */
    public record Target(Kind kind, @Nullable Pin pin, @Nullable BoardString string) {

        public Pin pinOrThrow() {
            if (pin == null) {
                throw new IllegalStateException("not a pin target: " + kind);
            }
            return pin;
        }
    }

    private CorkboardTargets() {
    }

    public static Optional<Target> nearest(CorkboardBlockEntity board, double px, double py) {
        // Hit priority: nearest pin, then the sheet a pin holds, then the string.
        Target best = nearestPin(board.pins(), px, py);
        if (best == null) {
            best = nearestSheet(board.pins(), px, py);
        }
        if (best == null) {
            best = nearestString(board, px, py);
        }
        return Optional.ofNullable(best);
    }

    @Nullable
    private static Target nearestPin(List<Pin> pins, double px, double py) {
        Pin best = null;
        // Only read once best is set, so the starting 0 never wins.
        double bestDistance = 0.0D;
        for (Pin pin : pins) {
            double distance = pin.distanceTo(px, py);
            // Equal distance goes to the later pin.
            if (distance <= pin.kind().grabRadius() && (best == null || distance <= bestDistance)) {
                best = pin;
                bestDistance = distance;
            }
        }
        return best == null ? null : new Target(best.kind() == PinKind.BADGE ? Kind.BADGE : Kind.TACK, best, null);
    }

    @Nullable
    private static Target nearestSheet(List<Pin> pins, double px, double py) {
        Pin best = null;
        double bestDistance = 0.0D;
        for (Pin pin : pins) {
            if (!pin.sheetContains(px, py)) {
                continue;
            }
            // Distance is measured to a point 4 pixels below the pin.
            double distance = Math.hypot(pin.x() - px, pin.y() - 4.0D - py);
            if (best == null || distance <= bestDistance) {
                best = pin;
                bestDistance = distance;
            }
        }
        return best == null ? null : new Target(Kind.SHEET, best, null);
    }

    @Nullable
    private static Target nearestString(CorkboardBlockEntity board, double px, double py) {
        class_2350 facing = board.method_11010().method_11654(CorkboardBlock.FACING); // class_2350 = Direction
        BoardString best = null;
        double bestDistance = 0.0D;
        for (BoardString string : board.strings()) {
            double distance;
            // A string with both ends on this wall is tested as the full segment. Otherwise only a
            // 6-pixel stub leaving the end point is tested.
            if (string.sameWall()) {
                class_241 fromPoint = string.fromIn(board.method_11016(), facing);
                class_241 toPoint = string.toIn(board.method_11016(), facing);
                distance = BoardString.distance(fromPoint, toPoint, px, py);
            } else {
                class_241 end = string.endIn(board.method_11016());
                class_241 leaves = string.leavesIn(board.method_11016(), facing);
                class_241 stub = new class_241(end.field_1343 + leaves.field_1343 * (float) STRING_STUB, // class_241 = Vec2f
                        end.field_1342 + leaves.field_1342 * (float) STRING_STUB);
                distance = BoardString.distanceToSegment(end, stub, px, py);
            }
            // A strict < here, so on a tie the earlier string wins, unlike the pin searches.
            if (distance <= STRING_REACH && (best == null || distance < bestDistance)) {
                best = string;
                bestDistance = distance;
            }
        }
        return best == null ? null : new Target(Kind.STRING, null, best);
    }
}
