package teltero.badgeit.badge.cost;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

/**
 * An ordered bundle of kinds, one per grid slot.
 *
 * @param kinds    first-seen order; kind {@code i} sits at container slot
 *                 {@code gridStart + i}
 * @param overCap  true when the bundle exceeds {@link #MAX_KINDS} even after
 *                 dye merging
 */
public record BadgeCost(List<class_1799> kinds, boolean overCap) {
    /** Most distinct kinds a cost may hold. */
    public static final int MAX_KINDS = 64;

    public BadgeCost {
        // Copied so later changes to the caller's list cannot shift slot indexes.
        kinds = List.copyOf(kinds);
    }

    /** Amount still missing per kind index, against {@code container}'s grid. */
    public Map<Integer, Integer> missing(class_1263 container, int gridStart) {
        Map<Integer, Integer> missing = new LinkedHashMap<>();
        for (int i = 0; i < kinds.size(); i++) {
            class_1799 kind = kinds.get(i);
            class_1799 present = container.method_5438(gridStart + i);
            // A slot holding another item or other components counts as zero, not as a partial
            // match.
            int have = class_1799.method_7984(present, kind) ? present.method_7947() : 0;
            if (have < kind.method_7947()) {
                missing.put(i, kind.method_7947() - have);
            }
        }
        return missing;
    }

    /** How many times kind {@code i}'s amount is held at its slot in {@code container}. */
    public int recipesHeld(class_1263 container, int gridStart, int i) {
        class_1799 kind = kinds.get(i);
        class_1799 present = container.method_5438(gridStart + i);
        // Integer division: a kind needing 3 with 7 present gives 2 recipes.
        return class_1799.method_7984(present, kind) ? present.method_7947() / kind.method_7947() : 0;
    }

    /** Fewest recipes held over all kinds; zero when there are no kinds. */
    public int leastRecipesHeld(class_1263 container, int gridStart) {
        // Starts at the maximum so the first kind always lowers it; the empty case is handled on
        // return.
        int least = Integer.MAX_VALUE;
        for (int i = 0; i < kinds.size(); i++) {
            least = Math.min(least, recipesHeld(container, gridStart, i));
        }
        return kinds.isEmpty() ? 0 : least;
    }
}
