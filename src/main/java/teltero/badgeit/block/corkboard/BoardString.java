/*
 * Models a colored, optionally glowing string between two board pins, storing each end's board,
 * pin index, local pixel and facing, with a codec for saving and loading. Query helpers match
 * strings to pins, and copy methods return changed records instead of mutating. World endpoints
 * come from CorkboardBlock.pinWorldPosition. Pixel helpers map endpoints into one board's pane,
 * sample a sagging curve in SEGMENTS steps and measure a point's distance to that curve.
 */
package teltero.badgeit.block.corkboard;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_4844;

/** A String stretched between two pins. Coordinates are local pixels on each pin's own board block.
 * Each endpoint keeps the facing the pin was placed on, so the curve can be drawn from either end
 * of the wire. */
public record BoardString(UUID id,
                          class_2338 from, int fromPin, int fromX, int fromY, class_2350 fromFacing,
                          class_2338 to, int toPin, int toX, int toY, class_2350 toFacing,
                          class_1767 color, boolean glowing) {
    /**
     * Only glowing is optional and reads as false when absent; every other field uses fieldOf, so
     * data missing any of them fails to decode.
     */
    public static final Codec<BoardString> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_4844.field_25122.fieldOf("id").forGetter(BoardString::id),
            class_2338.field_25064.fieldOf("from").forGetter(BoardString::from),
            Codec.INT.fieldOf("from_pin").forGetter(BoardString::fromPin),
            Codec.INT.fieldOf("from_x").forGetter(BoardString::fromX),
            Codec.INT.fieldOf("from_y").forGetter(BoardString::fromY),
            class_2350.field_29502.fieldOf("from_facing").forGetter(BoardString::fromFacing),
            class_2338.field_25064.fieldOf("to").forGetter(BoardString::to),
            Codec.INT.fieldOf("to_pin").forGetter(BoardString::toPin),
            Codec.INT.fieldOf("to_x").forGetter(BoardString::toX),
            Codec.INT.fieldOf("to_y").forGetter(BoardString::toY),
            class_2350.field_29502.fieldOf("to_facing").forGetter(BoardString::toFacing),
            class_1767.field_41600.fieldOf("color").forGetter(BoardString::color),
            Codec.BOOL.optionalFieldOf("glowing", false).forGetter(BoardString::glowing))
            .apply(i, BoardString::new));

    /**
     * Number of straight pieces that point and distance split the curve into; more pieces follow
     * the curve closer but cost more per call.
     */
    public static final int SEGMENTS = 24;
    /** Small offset so the string lifts off the cork instead of clipping through it. */
    public static final double OFF_CORK = 0.00625;

    /**
     * Position and pin must match at the same end; a board match at one end with a pin match at
     * the other does not count.
     */
    public boolean touches(class_2338 board, int pin) {
        return (from.equals(board) && fromPin == pin) || (to.equals(board) && toPin == pin);
    }

    /**
     * Order-insensitive, so a string from A to B also links B to A and a connection can be found
     * without knowing its direction.
     */
    public boolean links(class_2338 aBoard, int aPin, class_2338 bBoard, int bPin) {
        return (from.equals(aBoard) && fromPin == aPin && to.equals(bBoard) && toPin == bPin)
                || (from.equals(bBoard) && fromPin == bPin && to.equals(aBoard) && toPin == aPin);
    }

    /**
     * Keeps the id and both endpoints, so the copy still refers to the same string.
     */
    public BoardString withColor(class_1767 newColor) {
        return new BoardString(id, from, fromPin, fromX, fromY, fromFacing,
                to, toPin, toX, toY, toFacing, newColor, glowing);
    }

    /**
     * Always sets glowing to true; no method here sets it back to false.
     */
    public BoardString lit() {
        return new BoardString(id, from, fromPin, fromX, fromY, fromFacing,
                to, toPin, toX, toY, toFacing, color, true);
    }

    /**
     * Needs equal facings and equal method_30558 values for both positions along fromFacing's
     * method_10166 result, so a matching facing alone is not enough.
     */
    public boolean sameWall() {
        return fromFacing == toFacing
                && from.method_30558(fromFacing.method_10166()) == to.method_30558(fromFacing.method_10166());
    }

    /** World location of an endpoint, nudged off the cork along its facing. */
    public class_243 worldFrom() {
        return CorkboardBlock.pinWorldPosition(from, fromFacing, fromX, fromY, OFF_CORK);
    }

    public class_243 worldTo() {
        return CorkboardBlock.pinWorldPosition(to, toFacing, toX, toY, OFF_CORK);
    }

    /**
     * Recomputes both nudged endpoints on every call; nothing is cached in the record.
     */
    public double length() {
        return worldFrom().method_1022(worldTo());
    }

    /** The from endpoint as pixel coordinates relative to the given board. */
    public class_241 fromIn(class_2338 board, class_2350 boardFacing) {
        return pixels(board, boardFacing, from, fromX, fromY);
    }

    public class_241 toIn(class_2338 board, class_2350 boardFacing) {
        return pixels(board, boardFacing, to, toX, toY);
    }

    /** The pixel this string attaches to on the named board. */
    public class_241 endIn(class_2338 board) {
        // Any board other than from yields the to pixel, and if both ends share a board the from
        // end wins.
        return from.equals(board) ? new class_241(fromX, fromY) : new class_241(toX, toY);
    }

    /** Unit direction the string leaves a board in, as pixels within that board's pane. */
    public class_241 leavesIn(class_2338 board, class_2350 boardFacing) {
        boolean atFrom = from.equals(board);
        class_243 here = atFrom ? worldFrom() : worldTo();
        class_243 there = atFrom ? worldTo() : worldFrom();
        class_243 delta = there.method_1020(here);
        // Projects the world delta onto the board's right direction for x, then tilts y by 4 times
        // the sag, the slope of point's curve 4t(1-t) at its start. Sag is capped at 0.5 here, not
        // sag()'s 1.5; a delta of length 10 gives sag 0.5 and lowers y by 2.0.
        double sag = Math.min(0.08 * delta.method_1033(), 0.5);
        class_2350 right = boardFacing.method_10160();
        double x = delta.field_1352 * right.method_10148() + delta.field_1350 * right.method_10165();
        double y = delta.field_1351 - 4.0 * sag;
        double length = Math.hypot(x, y);
        // A near-zero vector, as when both ends coincide, falls back to (0, -1) instead of
        // dividing by zero.
        return length < 1.0e-6 ? new class_241(0.0F, -1.0F) : new class_241((float) (x / length), (float) (y / length));
    }

    private static class_241 pixels(class_2338 board, class_2350 facing, class_2338 pos, int x, int y) {
        class_2350 right = facing.method_10160();
        class_2338 delta = pos.method_10059(board);
        // Counts whole boards sideways along the facing's method_10160 direction, at 16 pixels
        // each: one board along with x = 3 gives 19.
        int along = delta.method_10263() * right.method_10148() + delta.method_10260() * right.method_10165();
        return new class_241(along * 16 + x, delta.method_10264() * 16 + y);
    }

    public static float sag(float blocks) {
        // Grows 0.08 per unit and caps at 1.5; point passes a pixel length, so 10 pixels sag 0.8
        // and any span of 18.75 or more sags 1.5.
        return Math.min(0.08f * blocks, 1.5f);
    }

    /** A point on the sagging string, in pixel coordinates. */
    public static class_241 point(class_241 a, class_241 b, int segment) {
        float t = segment / (float) SEGMENTS;
        float length = (float) Math.hypot(b.field_1343 - a.field_1343, b.field_1342 - a.field_1342);
        // 4t(1-t) is 0 at both ends and 1 at t = 0.5, so a 10-pixel span drops 0.8 at its middle
        // and nothing at the pins.
        float drop = sag(length) * 4f * t * (1f - t);
        return new class_241(a.field_1343 + (b.field_1343 - a.field_1343) * t,
                a.field_1342 + (b.field_1342 - a.field_1342) * t - drop);
    }

    /** Shortest distance from a point to the sagging curve. */
    public static double distance(class_241 a, class_241 b, double px, double py) {
        double best = Double.MAX_VALUE;
        // Checks each of the SEGMENTS chords in turn and keeps the smallest distance, so the
        // result follows the polyline rather than the exact curve.
        class_241 prev = point(a, b, 0);
        for (int s = 1; s <= SEGMENTS; s++) {
            class_241 p = point(a, b, s);
            best = Math.min(best, distanceToSegment(prev, p, px, py));
            prev = p;
        }
        return best;
    }

    static double distanceToSegment(class_241 a, class_241 b, double px, double py) {
        double dx = b.field_1343 - a.field_1343, dy = b.field_1342 - a.field_1342;
        double lengthSq = dx * dx + dy * dy;
        // Clamping the projection to [0, 1] keeps the nearest point on the segment; a zero-length
        // segment uses its start. From (0,0) to (10,0), point (15,3) gives t = 1 and distance
        // sqrt(34), about 5.83.
        double t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, ((px - a.field_1343) * dx + (py - a.field_1342) * dy) / lengthSq));
        return Math.hypot(a.field_1343 + t * dx - px, a.field_1342 + t * dy - py);
    }
}
