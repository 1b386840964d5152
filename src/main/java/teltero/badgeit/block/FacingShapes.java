package teltero.badgeit.block;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_247;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2738;

/**
 * Helpers for block shapes: define the collision/outline boxes once (facing
 * SOUTH, 16-unit pixel space) and derive the other orientations by rotation.
 */
public final class FacingShapes {

	private FacingShapes() {
	}

	/**
	 * Builds one shape per horizontal facing from boxes defined for SOUTH.
	 * Each box is {@code {x1, y1, z1, x2, y2, z2}} in 16-unit pixel space.
	 */
	public static Map<class_2350, class_265> of(double[]... boxes) {
		// One entry per facing in class_2350.class_2353.field_11062; facings outside that set have
		// no key, so a lookup for them returns null.
		Map<class_2350, class_265> shapes = new EnumMap<>(class_2350.class);
		for (class_2350 facing : class_2350.class_2353.field_11062) {
			class_265 shape = class_259.method_1073();
			for (double[] box : boxes) {
				shape = class_259.method_1082(shape, rotate(box, facing), class_247.field_1366);
			}
			shapes.put(facing, shape.method_1097());
		}
		return shapes;
	}

	/** Shapes for every attach face: floor boxes are given as is, wall and ceiling boxes are derived from them. */
	public static Map<class_2738, Map<class_2350, class_265>> attached(double[]... boxes) {
		Map<class_2738, Map<class_2350, class_265>> shapes = new EnumMap<>(class_2738.class);
		shapes.put(class_2738.field_12475, of(boxes));

		double[][] wallBoxes = new double[boxes.length][];
		double[][] ceilingBoxes = new double[boxes.length][];
		for (int i = 0; i < boxes.length; i++) {
			double[] b = boxes[i];
			// Wall box: the floor height becomes depth from z = 0 and the z span is mirrored into
			// y. Example: {3, 0, 5, 13, 6.4, 11.1} becomes {3, 4.9, 0, 13, 11, 6.4}.
			wallBoxes[i] = new double[] { b[0], 16 - b[5], b[1], b[3], 16 - b[2], b[4] };
			// Ceiling box: x and y are both mirrored, with the bounds swapped so min stays below
			// max. Example: {3, 0, 5, 13, 6.4, 11.1} becomes {3, 9.6, 5, 13, 16, 11.1}.
			ceilingBoxes[i] = new double[] { 16 - b[3], 16 - b[4], b[2], 16 - b[0], 16 - b[1], b[5] };
		}

		shapes.put(class_2738.field_12471, of(wallBoxes));
		shapes.put(class_2738.field_12473, of(ceilingBoxes));
		return shapes;
	}

	private static class_265 rotate(double[] b, class_2350 facing) {
		// Only two opposite corners are turned. A quarter turn maps a box onto a box, so these two
		// corners still bound it.
		List<double[]> corners = List.of(turn(b[0], b[2], facing), turn(b[3], b[5], facing));
		// Rotation can swap which corner is lower, so min and max are taken again on each axis.
		double x1 = Math.min(corners.get(0)[0], corners.get(1)[0]);
		double x2 = Math.max(corners.get(0)[0], corners.get(1)[0]);
		double z1 = Math.min(corners.get(0)[1], corners.get(1)[1]);
		double z2 = Math.max(corners.get(0)[1], corners.get(1)[1]);
		// The rotation is about the vertical axis, so y passes through unchanged.
		return class_2248.method_9541(x1, b[1], z1, x2, b[4], z2);
	}

	/** One 16-unit pixel-space point rotated from SOUTH to the target horizontal facing. */
	private static double[] turn(double x, double z, class_2350 facing) {
		return switch (facing) {
			// Example: the point (3, 5) turns to (11, 3).
			case field_11039 -> new double[] { 16 - z, x };
			case field_11043 -> new double[] { 16 - x, 16 - z };
			case field_11034 -> new double[] { z, 16 - x };
			// SOUTH is the source orientation, so its points are returned as given.
			default -> new double[] { x, z };
		};
	}
}
