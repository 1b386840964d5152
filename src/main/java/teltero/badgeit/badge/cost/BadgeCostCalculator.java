package teltero.badgeit.badge.cost;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.BadgeStyle;
import teltero.badgeit.badge.ColourSpec;
import teltero.badgeit.badge.SubPartPick;
import teltero.badgeit.badge.registry.BadgeRegistry;
import teltero.badgeit.badge.registry.MainPartDefinition;
import teltero.badgeit.badge.registry.MaterialDefinition;
import teltero.badgeit.badge.registry.SubPartDefinition;

import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * A piece costs its definition's material, its tint, and its accent tint when
 * it has one. A mineral tint costs its material's item; dye tints add points
 * to the nearest dye colour, turned into dye items once everything is
 * totalled.
 */
public final class BadgeCostCalculator {
    /**
     * Two dye points make one dye item, so a main or sub tint costs one dye and an accent half of
     * one.
     */
    private static final int MAIN_PART_POINTS = 2;
    private static final int SUB_PART_POINTS = 2;
    private static final int ACCENT_POINTS = 1;

    private static final Comparator<class_1767> ALPHABETICAL = Comparator.comparing(class_1767::method_7792);

    private BadgeCostCalculator() {
    }

    /** Empty when a picked part or material is missing from the registry. */
    public static Optional<BadgeCost> compute(BadgeLook look, BadgeStyle style, StyleCosts costs,
                                              BadgeRegistry registry) {
        // LinkedHashMap keeps kinds in first-seen order.
        Map<class_1792, Integer> materials = new LinkedHashMap<>();
        // Dye points are summed per colour across every piece before being turned into items.
        Map<class_1767, Integer> points = new EnumMap<>(class_1767.class);

        MainPartDefinition main = registry.mainPart(look.main().part()).orElse(null);
        if (main == null) {
            return Optional.empty();
        }
        main.materialCost().ifPresent(item -> add(materials, item));
        if (!charge(look.main().tint(), MAIN_PART_POINTS, registry, materials, points)) {
            return Optional.empty();
        }

        // Sorted by layer; the sort is stable, so equal layers keep their
        // given order.
        List<SubPartPick> picks = new ArrayList<>(look.subparts());
        // A part missing from the registry sorts as layer 0 here and is then rejected in the loop
        // below.
        picks.sort(Comparator.comparingInt(pick -> registry.subPart(pick.part())
                .map(SubPartDefinition::layer).orElse(0)));

        for (SubPartPick pick : picks) {
            SubPartDefinition sub = registry.subPart(pick.part()).orElse(null);
            if (sub == null) {
                return Optional.empty();
            }
            sub.materialCost().ifPresent(item -> add(materials, item));
            if (!charge(pick.tint(), SUB_PART_POINTS, registry, materials, points)) {
                return Optional.empty();
            }
            if (pick.accentTint().isPresent()
                    && !charge(pick.accentTint().get(), ACCENT_POINTS, registry, materials, points)) {
                return Optional.empty();
            }
        }

        // Rarity and glint are added after the pieces, so they follow the piece materials in slot
        // order.
        costs.rarityItem(style.rarity()).ifPresent(item -> materials.merge(item, 1, Integer::sum));
        if (style.glint()) {
            costs.glint().ifPresent(item -> materials.merge(item, 1, Integer::sum));
        }

        List<class_1799> kinds = new ArrayList<>();
        materials.forEach((item, count) -> kinds.add(new class_1799(item, count)));
        // Dyes are attributed only when the materials alone fit, because the || skips
        // attributeDyes once the cap is already passed.
        boolean overCap = kinds.size() > BadgeCost.MAX_KINDS || !attributeDyes(points, kinds);
        return Optional.of(new BadgeCost(kinds, overCap));
    }

    private static boolean charge(ColourSpec colour, int dyePoints, BadgeRegistry registry,
                                  Map<class_1792, Integer> materials, Map<class_1767, Integer> points) {
        switch (colour.method()) {
            case METAL, GEM -> {
                // A METAL or GEM tint is expected to carry a material; one without it throws here.
                MaterialDefinition material = registry.material(colour.material().orElseThrow())
                        .orElse(null);
                if (material == null) {
                    return false;
                }
                add(materials, material.item());
            }
            // DYE tints cost points and no item yet; NONE costs nothing.
            case DYE -> points.merge(DyeMatcher.nearest(colour.rgb().orElseThrow()), dyePoints, Integer::sum);
            default -> {
            }
        }
        return true;
    }

    private static void add(Map<class_1792, Integer> materials, class_2960 itemId) {
        // An id unknown to the item registry resolves to the registry's default item, not to an
        // error.
        materials.merge(class_7923.field_41178.method_10223(itemId), 1, Integer::sum);
    }

    /**
     * Turns dye points into dye items, one dye per two points. Once the kind
     * budget is used up, further units go to a dye already listed. Returns
     * false when no dye fits the budget at all.
     */
    private static boolean attributeDyes(Map<class_1767, Integer> points, List<class_1799> kinds) {
        int total = points.values().stream().mapToInt(Integer::intValue).sum();
        // Rounded up: 5 points need 3 dyes.
        int needed = (total + 1) / 2;

        Map<class_1767, Integer> units = new LinkedHashMap<>();
        // Room left after the materials; when this is zero and any dye is needed, the method
        // returns false.
        int freeKinds = BadgeCost.MAX_KINDS - kinds.size();
        for (int i = 0; i < needed; i++) {
            class_1767 candidate = points.entrySet().stream()
                    .filter(e -> e.getValue() > 0)
                    // Highest remaining points first; among colours with a
                    // single point left, prefer the one holding fewer units;
                    // then alphabetical.
                    .min(Comparator.<Map.Entry<class_1767, Integer>>comparingInt(e -> -e.getValue())
                            .thenComparingInt(e -> e.getValue() == 1
                                    ? units.getOrDefault(e.getKey(), 0) : 0)
                            .thenComparing(Map.Entry::getKey, ALPHABETICAL))
                    .map(Map.Entry::getKey).orElseThrow();
            // Takes two points from the chosen colour, floored at zero, so one leftover point
            // still buys a whole dye.
            points.merge(candidate, -MAIN_PART_POINTS, (old, delta) -> Math.max(0, old + delta));

            // With no free kinds left, a new colour cannot be added; the unit
            // goes to the listed dye with the fewest units instead.
            class_1767 receiver = candidate;
            // A colour already listed always gets its unit; only a new colour is limited by the
            // budget.
            if (!units.containsKey(candidate) && units.size() >= freeKinds) {
                if (units.isEmpty()) {
                    return false;
                }
                receiver = units.entrySet().stream()
                        .min(Comparator.<Map.Entry<class_1767, Integer>>comparingInt(Map.Entry::getValue)
                                .thenComparing(Map.Entry::getKey, ALPHABETICAL))
                        .map(Map.Entry::getKey).orElseThrow();
            }
            units.merge(receiver, 1, Integer::sum);
        }
        // Dyes follow the materials in the order each colour first received a unit.
        units.forEach((dye, count) -> kinds.add(new class_1799(class_1769.method_7803(dye), count)));
        return true;
    }
}
