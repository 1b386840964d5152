/*
 * Checks a badge look against the registry and returns the first problem as a message, or empty if
 * the look is acceptable. It checks the main part first and then each sub-part in list order,
 * stopping at the first failure. The private Checker record carries the registry, the creative
 * flag and the disabled content for all colour and material checks. A final step computes the
 * material cost with no style, to reject looks that cost too much or cannot be priced.
 */
package teltero.badgeit.badge;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import teltero.badgeit.badge.cost.BadgeCostCalculator;
import teltero.badgeit.badge.cost.StyleCosts;
import teltero.badgeit.badge.registry.BadgeRegistry;
import teltero.badgeit.badge.registry.DisabledContent;
import teltero.badgeit.badge.registry.MainPartDefinition;
import teltero.badgeit.badge.registry.MaterialDefinition;
import teltero.badgeit.badge.registry.MaterialType;
import teltero.badgeit.badge.registry.SubPartDefinition;

import net.minecraft.class_2960;

public final class BadgeDesignValidator {
    private BadgeDesignValidator() {
    }

    /**
     * When creative is true, restricted parts and disabled materials are accepted, but unknown
     * ids, ranges, types and tints are still checked.
     */
    public static Optional<String> validate(BadgeLook look, BadgeRegistry registry, boolean creative, DisabledContent disabled) {
        Checker checker = new Checker(registry, creative, disabled);
        MainPartDefinition main = registry.mainPart(look.main().part()).orElse(null);
        if (main == null) {
            return Optional.of("unknown main part " + look.main().part());
        }
        if (disabled.restricted(main) && !creative) {
            return Optional.of("creative-only or disabled main part " + main.id());
        }
        // Valid variants run from 1 to main.variants() inclusive. For example, with 3 variants, 0
        // and 4 are rejected.
        if (look.main().variant() < 1 || look.main().variant() > main.variants()) {
            return Optional.of("main variant " + look.main().variant() + " out of range for " + main.id());
        }
        // The look stores its type separately, so it has to agree with the type the chosen main
        // part declares.
        if (!main.type().equals(look.type())) {
            return Optional.of("type " + look.type() + " does not match main part " + main.id());
        }
        Optional<String> mainTint = checker.colour(look.main().tint(), main.tinting(), main.id() + " tint");
        if (mainTint.isPresent()) {
            return mainTint;
        }
        // Collects the layers already used, so that each layer holds at most one sub-part. A
        // second sub-part on the same layer fails as soon as it is reached.
        Set<Integer> layers = new HashSet<>();
        for (SubPartPick pick : look.subparts()) {
            SubPartDefinition sub = registry.subPart(pick.part()).orElse(null);
            if (sub == null) {
                return Optional.of("unknown sub-part " + pick.part());
            }
            if (!sub.appliesTo(main)) {
                return Optional.of(sub.id() + " does not apply to " + main.id());
            }
            if (disabled.restricted(sub) && !creative) {
                return Optional.of("creative-only or disabled sub-part " + sub.id());
            }
            if (!layers.add(sub.layer())) {
                return Optional.of("two sub-parts on layer " + sub.layer());
            }
            if (pick.variant() < 1 || pick.variant() > sub.variants()) {
                return Optional.of("variant " + pick.variant() + " out of range for " + sub.id());
            }
            Optional<String> tint = checker.colour(pick.tint(), sub.tinting(), sub.id() + " tint");
            if (tint.isPresent()) {
                return tint;
            }
            // Accent indices run from 1 to the accent count of the picked variant, so an accent
            // valid for one variant can fail for another.
            if (pick.accent().isPresent()) {
                int accent = pick.accent().get();
                if (accent < 1 || accent > sub.accentCount(pick.variant())) {
                    return Optional.of("accent " + accent + " out of range for " + sub.id() + " variant " + pick.variant());
                }
                // The accent tint is read with orElseThrow, so an accent present without an accent
                // tint throws instead of returning a message.
                Optional<String> accentTint = checker.colour(pick.accentTint().orElseThrow(), sub.effectiveAccentTinting(), sub.id() + " accent tint");
                if (accentTint.isPresent()) {
                    return accentTint;
                }
            }
        }
        // Style is fixed to BadgeStyle.NONE with StyleCosts.NONE so that only the look's materials
        // are counted. An empty cost result becomes its own error message.
        return BadgeCostCalculator.compute(look, BadgeStyle.NONE, StyleCosts.NONE, registry)
            .map(cost -> cost.overCap() ? Optional.<String>of("more than 64 kinds of material") : Optional.<String>empty())
            .orElse(Optional.of("cost cannot be computed"));
    }

    private record Checker(BadgeRegistry registry, boolean creative, DisabledContent disabled) {
        /**
         * Returns empty when the colour is acceptable for a part whose allowed methods are given.
         * The text in what prefixes every message.
         */
        Optional<String> colour(ColourSpec colour, List<TintMethod> allowed, String what) {
            // An uncoloured tint is fine only for parts that allow no colouring. Any part with
            // allowed methods must be coloured.
            if (colour.method() == TintMethod.NONE) {
                return allowed.isEmpty() ? Optional.empty() : Optional.of(what + " must be coloured");
            }
            if (!allowed.contains(colour.method())) {
                return Optional.of(what + " does not allow " + colour.method().method_15434());
            }
            // Material methods map GEM to the gem material type and any other material method to
            // metal, matching the randomizer's mapping.
            if (colour.method().usesMaterial()) {
                MaterialType type = colour.method() == TintMethod.GEM ? MaterialType.GEM : MaterialType.METAL;
                return material(colour.material().orElseThrow(), type);
            }
            // Dye values must fit in 24 bits. For example, 0x01FFFFFF has a top-byte bit set and
            // is rejected, while 0xFFFFFF passes.
            if (colour.method() == TintMethod.DYE && (colour.rgb().orElseThrow() & 0xFF000000) != 0) {
                return Optional.of(what + " rgb out of range");
            }
            return Optional.empty();
        }

        /**
         * The material must exist, be of the expected type, and be enabled unless in creative. The
         * checks run in that order.
         */
        private Optional<String> material(class_2960 id, MaterialType type) {
            MaterialDefinition material = this.registry.material(id).orElse(null);
            if (material == null) {
                return Optional.of("unknown material " + id);
            }
            if (material.type() != type) {
                return Optional.of("material " + id + " is not a " + type.method_15434());
            }
            if (this.disabled.isDisabled(material) && !this.creative) {
                return Optional.of("disabled material " + id);
            }
            return Optional.empty();
        }
    }
}
