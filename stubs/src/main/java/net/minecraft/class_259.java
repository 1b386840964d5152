// Stand-in for Minecraft 1.21.1's VoxelShapes (class_259): makes and combines box-list shapes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class class_259 {

    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL_CUBE = method_1081(0, 0, 0, 1, 1, 1);

    private class_259() {
    }

    public static class_265 method_1073() {
        return EMPTY;
    }

    public static class_265 method_1077() {
        return FULL_CUBE;
    }

    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        // This stub builds the box without checking it. Minecraft's cuboid throws
        // IllegalArgumentException when a minimum exceeds its maximum. It also gives the empty
        // shape for a box with no volume.
        return new class_265(List.of(new class_238(x1, y1, z1, x2, y2, z2)));
    }

    /**
     * Cuts space along every box edge of both shapes into cells, keeps the cells the function
     * accepts, then merges neighbouring cells back into larger boxes.
     */
    public static class_265 method_1082(class_265 a, class_265 b, class_247 function) {
        TreeSet<Double> xs = new TreeSet<>(), ys = new TreeSet<>(), zs = new TreeSet<>();
        for (class_238 box : a.method_1090()) {
            addBreaks(box, xs, ys, zs);
        }
        for (class_238 box : b.method_1090()) {
            addBreaks(box, xs, ys, zs);
        }
        Double[] x = xs.toArray(Double[]::new), y = ys.toArray(Double[]::new), z = zs.toArray(Double[]::new);
        List<class_238> cells = new ArrayList<>();
        for (int i = 0; i + 1 < x.length; i++) {
            for (int j = 0; j + 1 < y.length; j++) {
                for (int k = 0; k + 1 < z.length; k++) {
                    double cx = (x[i] + x[i + 1]) / 2, cy = (y[j] + y[j + 1]) / 2, cz = (z[k] + z[k + 1]) / 2;
                    // In this stub, a function that is true for (false, false) only fills the
                    // empty cells inside the grid. Minecraft's VoxelShapes.combine throws
                    // IllegalArgumentException for such a function.
                    if (function.apply(a.contains(cx, cy, cz), b.contains(cx, cy, cz))) {
                        cells.add(new class_238(x[i], y[j], z[k], x[i + 1], y[j + 1], z[k + 1]));
                    }
                }
            }
        }
        return new class_265(merge(cells));
    }

    private static void addBreaks(class_238 box, TreeSet<Double> xs, TreeSet<Double> ys, TreeSet<Double> zs) {
        xs.add(box.field_1323);
        xs.add(box.field_1320);
        ys.add(box.field_1322);
        ys.add(box.field_1325);
        zs.add(box.field_1321);
        zs.add(box.field_1324);
    }

    private static List<class_238> merge(List<class_238> cells) {
        List<class_238> boxes = new ArrayList<>(cells);
        boolean merged = true;
        while (merged) {
            merged = false;
            for (int i = 0; i < boxes.size() && !merged; i++) {
                for (int j = i + 1; j < boxes.size() && !merged; j++) {
                    class_238 joined = join(boxes.get(i), boxes.get(j));
                    if (joined != null) {
                        boxes.set(i, joined);
                        boxes.remove(j);
                        merged = true;
                    }
                }
            }
        }
        return boxes;
    }

    /** The union of two boxes when it is itself a box: same extent on two axes, touching on the third. */
    private static class_238 join(class_238 a, class_238 b) {
        boolean sameX = a.field_1323 == b.field_1323 && a.field_1320 == b.field_1320;
        boolean sameY = a.field_1322 == b.field_1322 && a.field_1325 == b.field_1325;
        boolean sameZ = a.field_1321 == b.field_1321 && a.field_1324 == b.field_1324;
        boolean touchX = a.field_1320 == b.field_1323 || b.field_1320 == a.field_1323;
        boolean touchY = a.field_1325 == b.field_1322 || b.field_1325 == a.field_1322;
        boolean touchZ = a.field_1324 == b.field_1321 || b.field_1324 == a.field_1321;
        if (sameY && sameZ && touchX || sameX && sameZ && touchY || sameX && sameY && touchZ) {
            return new class_238(Math.min(a.field_1323, b.field_1323), Math.min(a.field_1322, b.field_1322),
                    Math.min(a.field_1321, b.field_1321), Math.max(a.field_1320, b.field_1320),
                    Math.max(a.field_1325, b.field_1325), Math.max(a.field_1324, b.field_1324));
        }
        return null;
    }
}
