// Stand-in for Minecraft 1.21.1's VoxelShape (class_265): a list of boxes in block units (0..1 is one block).
package net.minecraft;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class class_265 {

    private final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public List<class_238> method_1090() {
        return boxes;
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    public class_265 method_1096(double dx, double dy, double dz) {
        return new class_265(boxes.stream().map(b -> b.method_989(dx, dy, dz)).toList());
    }

    /** The same space in as few boxes as a greedy merge finds. */
    public class_265 method_1097() {
        return class_259.method_1082(this, class_259.method_1073(), class_247.field_1366);
    }

    boolean contains(double x, double y, double z) {
        return boxes.stream().anyMatch(b -> x > b.field_1323 && x < b.field_1320 && y > b.field_1322 && y < b.field_1325
                && z > b.field_1321 && z < b.field_1324);
    }

    /** Where the segment start..end first enters this shape placed at pos, or null if it misses. */
    @Nullable
    public class_3965 method_1092(class_243 start, class_243 end, class_2338 pos) {
        double[] s = {start.field_1352 - pos.method_10263(), start.field_1351 - pos.method_10264(), start.field_1350 - pos.method_10260()};
        double[] d = {end.field_1352 - start.field_1352, end.field_1351 - start.field_1351, end.field_1350 - start.field_1350};
        class_2350[][] faces = {{class_2350.field_11039, class_2350.field_11034}, {class_2350.field_11033, class_2350.field_11036},
                {class_2350.field_11043, class_2350.field_11035}};
        double bestT = Double.MAX_VALUE;
        class_2350 bestSide = null;
        for (class_238 b : boxes) {
            double[] min = {b.field_1323, b.field_1322, b.field_1321};
            double[] max = {b.field_1320, b.field_1325, b.field_1324};
            double enter = 0.0, exit = 1.0;
            class_2350 side = null;
            boolean miss = false;
            for (int axis = 0; axis < 3 && !miss; axis++) {
                if (d[axis] == 0.0) {
                    miss = s[axis] < min[axis] || s[axis] > max[axis];
                    continue;
                }
                double t1 = (min[axis] - s[axis]) / d[axis];
                double t2 = (max[axis] - s[axis]) / d[axis];
                double near = Math.min(t1, t2), far = Math.max(t1, t2);
                if (near > enter || side == null && near >= enter) {
                    enter = near;
                    side = faces[axis][d[axis] > 0 ? 0 : 1];
                }
                exit = Math.min(exit, far);
                miss = enter > exit;
            }
            if (!miss && side != null && enter < bestT) {
                bestT = enter;
                bestSide = side;
            }
        }
        if (bestSide == null) {
            return null;
        }
        class_243 hit = new class_243(start.field_1352 + d[0] * bestT, start.field_1351 + d[1] * bestT, start.field_1350 + d[2] * bestT);
        return new class_3965(hit, bestSide, pos, false);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
