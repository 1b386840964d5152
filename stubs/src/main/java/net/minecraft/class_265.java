// Stand-in for Minecraft 1.21.1's VoxelShape (class_265): a list of boxes in block units (0..1 is one block).
package net.minecraft;

import java.util.List;


public class class_265 {

    private final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public List<class_238> method_1090() {
        return boxes;
    }

    /** The same space in as few boxes as a greedy merge finds. */
    public class_265 method_1097() {
        return class_259.method_1082(this, class_259.method_1073(), class_247.field_1366);
    }

    boolean contains(double x, double y, double z) {
        return boxes.stream().anyMatch(b -> x > b.field_1323 && x < b.field_1320 && y > b.field_1322 && y < b.field_1325
                && z > b.field_1321 && z < b.field_1324);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
