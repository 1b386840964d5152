/*
 * Turns a BadgeLook into a bottom-to-top list of tinted textures by looking up each part in a
 * BadgeRegistry. resolve sorts the sub-part picks by their registered layer, splits them into
 * below and above lists, and places the main part between them. warnOnce keeps a shared set of
 * reported ids, so each unknown reference logs once until resetWarnings clears it.
 */
package teltero.badgeit.badge.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.badge.BadgeLook;
import teltero.badgeit.badge.ColourSpec;
import teltero.badgeit.badge.SubPartPick;

import net.minecraft.class_2960;

/**
 * Resolves a {@link BadgeLook} into an ordered, tinted layer list.
 * Sub-parts are sorted by their {@code layer}; those with a negative layer go below
 * the main part, the rest above it. Unknown references are skipped with a
 * deduplicated warning.
 */
public final class BadgeLayerResolver {

    public record ResolvedLayer(class_2960 texture, ColourSpec colour, boolean mainPart) {
    }

    private static final Set<class_2960> WARNED = Collections.synchronizedSet(new HashSet<>());

    private BadgeLayerResolver() {
    }

    public static List<ResolvedLayer> resolve(BadgeLook look, BadgeRegistry registry) {
        List<ResolvedLayer> below = new ArrayList<>();
        List<ResolvedLayer> above = new ArrayList<>();

        List<SubPartPick> picks = new ArrayList<>(look.subparts());
        // The sort is stable, so picks on the same layer keep their look order. For example, picks
        // A, B and C on layers 1, -2 and -1 sort to B, C, A and give B, C, main, A. Unknown parts
        // sort as layer 0 and are then skipped.
        picks.sort((a, b) -> Integer.compare(layerOf(a, registry), layerOf(b, registry)));

        for (SubPartPick pick : picks) {
            SubPartDefinition sub = registry.subPart(pick.part()).orElse(null);
            if (sub == null) {
                warnOnce(pick.part(), "sub-part");
                continue;
            }
            List<ResolvedLayer> target = sub.layer() < 0 ? below : above;
            target.add(new ResolvedLayer(sub.texture(pick.variant()), pick.tint(), false));
            // The accent layer goes directly after its base, and only when both an accent and its
            // tint are present.
            if (pick.accent().isPresent() && pick.accentTint().isPresent()) {
                target.add(new ResolvedLayer(
                        sub.accentTexture(pick.variant(), pick.accent().get()),
                        pick.accentTint().get(), false));
            }
        }

        List<ResolvedLayer> layers = new ArrayList<>(below);
        MainPartDefinition main = registry.mainPart(look.main().part()).orElse(null);
        // With no main part, no entry has mainPart true and the below and above lists simply join.
        if (main == null) {
            warnOnce(look.main().part(), "main part");
        } else {
            layers.add(new ResolvedLayer(main.texture(look.main().variant()), look.main().tint(), true));
        }
        layers.addAll(above);
        return layers;
    }

    private static int layerOf(SubPartPick pick, BadgeRegistry registry) {
        return registry.subPart(pick.part()).map(SubPartDefinition::layer).orElse(0);
    }

    public static void warnOnce(class_2960 id, String kind) {
        // The set is keyed by id alone, so an id already reported as a sub-part is not reported
        // again as a main part.
        if (WARNED.add(id)) {
            BadgeIt.LOGGER.warn("Badge references unknown {} {} - layer skipped", kind, id);
        }
    }

    public static void resetWarnings() {
        WARNED.clear();
    }
}
