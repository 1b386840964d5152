// Stand-in for Minecraft 1.21.1's Direction (class_2350): the six block faces.
package net.minecraft;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;

public enum class_2350 implements class_3542 {
    field_11033("down", 1, -1, 0, -1, 0),
    field_11036("up", 0, -1, 0, 1, 0),
    field_11043("north", 3, 2, 0, 0, -1),
    field_11035("south", 2, 0, 0, 0, 1),
    field_11039("west", 5, 1, -1, 0, 0),
    field_11034("east", 4, 3, 1, 0, 0);

    public static final class_3542.class_7292<class_2350> field_29502 = class_3542.method_28140(class_2350::values);

    private final String name;
    private final int opposite;
    private final int horizontal;
    private final int dx;
    private final int dy;
    private final int dz;

    class_2350(String name, int opposite, int horizontal, int dx, int dy, int dz) {
        this.name = name;
        this.opposite = opposite;
        this.horizontal = horizontal;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** Horizontal directions by horizontal id: south, west, north, east. */
    public static class_2350 method_10139(int horizontal) {
        // floorMod sends a negative id such as -1 to east; Minecraft takes the absolute remainder,
        // giving west.
        return switch (Math.floorMod(horizontal, 4)) {
            case 0 -> field_11035;
            case 1 -> field_11039;
            case 2 -> field_11043;
            default -> field_11034;
        };
    }

    public float method_10144() {
        return (horizontal & 3) * 90.0F;
    }

    public class_2350 method_10153() {
        return values()[opposite];
    }

    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /**
     * For up and down this throws with the clockwise error message, where Minecraft's
     * counterclockwise method throws its own message.
     */
    public class_2350 method_10160() {
        return method_10170().method_10153();
    }

    public class_2351 method_10166() {
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public int method_10148() {
        return dx;
    }

    public int method_10164() {
        return dy;
    }

    public int method_10165() {
        return dz;
    }

    @Override
    public String method_15434() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    // Direction.Axis
    public enum class_2351 implements class_3542 {
        field_11048("x"), field_11052("y"), field_11051("z");

        private final String name;

        class_2351(String name) {
            this.name = name;
        }

        public boolean method_10179() {
            return this != field_11052;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }

    // Direction.Type
    public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        /**
         * Only the horizontal type exists here; Minecraft's Direction.Type also has a vertical
         * one.
         */
        field_11062(field_11043, field_11034, field_11035, field_11039);

        private final class_2350[] directions;

        class_2353(class_2350... directions) {
            this.directions = directions;
        }

        @Override
        public boolean test(class_2350 direction) {
            return Arrays.asList(directions).contains(direction);
        }

        @Override
        public Iterator<class_2350> iterator() {
            return Arrays.asList(directions).iterator();
        }
    }
}
