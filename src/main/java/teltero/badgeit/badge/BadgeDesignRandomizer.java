/*
 * Builds a random badge look from the registry while honouring disabled content. It first filters
 * main parts down to those that are not restricted and can be coloured, then picks one. For each
 * sub-part slot of that main part it may pick a sub-part, a variant, a tint and an optional
 * accent. A private Picker record holds the registry, the disabled set and the random source, so
 * that colour and material choices use the same filters throughout.
 */
package teltero.badgeit.badge;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import teltero.badgeit.badge.registry.BadgeRegistry;
import teltero.badgeit.badge.registry.DisabledContent;
import teltero.badgeit.badge.registry.MainPartDefinition;
import teltero.badgeit.badge.registry.MaterialDefinition;
import teltero.badgeit.badge.registry.MaterialType;
import teltero.badgeit.badge.registry.SubPartDefinition;

import net.minecraft.class_5819;

public final class BadgeDesignRandomizer {
    private BadgeDesignRandomizer() {
    }

    /**
     * Returns empty only when no main part survives the filter. Sub-part slots are optional, so a
     * look with no sub-parts is a valid result.
     */
    public static Optional<BadgeLook> random(BadgeRegistry registry, DisabledContent disabled, class_5819 random) {
        Picker picker = new Picker(registry, disabled, random);
        List<MainPartDefinition> mains = registry.mainParts().values().stream()
            .filter(main -> !disabled.restricted(main) && picker.colourable(main.tinting()))
            .toList();
        if (mains.isEmpty()) {
            return Optional.empty();
        }
        MainPartDefinition main = picker.pick(mains);
        // Variants are numbered from 1, as the validator checks, hence the +1 on the random index.
        MainPick mainPick = new MainPick(main.id(), 1 + random.method_43048(main.variants()),
            picker.colour(main.tinting()));
        List<SubPartPick> subparts = new ArrayList<>();
        for (List<SubPartDefinition> slot : registry.slotsFor(main).values()) {
            List<SubPartDefinition> options = slot.stream()
                .filter(sub -> !disabled.restricted(sub) && picker.colourable(sub.tinting()))
                .toList();
            // A slot with no usable option is skipped, and otherwise the slot is left empty at
            // random, so roughly half of the usable slots get a sub-part.
            if (options.isEmpty() || random.method_43056()) {
                continue;
            }
            SubPartDefinition sub = picker.pick(options);
            int variant = 1 + random.method_43048(sub.variants());
            ColourSpec tint = picker.colour(sub.tinting());
            // The accent count depends on the chosen variant, so it must be read after the variant
            // is picked.
            int accents = sub.accentCount(variant);
            // An accent is added only when the variant has accents, its accent tinting can be
            // satisfied, and a second random choice agrees. The accent index is 1-based, like the
            // variant.
            if (accents > 0 && picker.colourable(sub.effectiveAccentTinting()) && random.method_43056()) {
                subparts.add(SubPartPick.withAccent(sub.id(), variant, tint,
                    1 + random.method_43048(accents), picker.colour(sub.effectiveAccentTinting())));
            } else {
                subparts.add(SubPartPick.plain(sub.id(), variant, tint));
            }
        }
        return Optional.of(new BadgeLook(main.type(), mainPick, subparts));
    }

    private static MaterialType materialType(TintMethod method) {
        return method == TintMethod.GEM ? MaterialType.GEM : MaterialType.METAL;
    }

    private record Picker(BadgeRegistry registry, DisabledContent disabled, class_5819 random) {
        /**
         * An empty allowed list means the part takes no colour at all, so it stays usable. A
         * non-empty list needs at least one method that can actually be produced.
         */
        boolean colourable(List<TintMethod> allowed) {
            return allowed.isEmpty() || !usable(allowed).isEmpty();
        }

        /**
         * Falls back to none when nothing is usable, for example a part whose only allowed method
         * is GEM while every gem material is disabled.
         */
        ColourSpec colour(List<TintMethod> allowed) {
            List<TintMethod> usable = usable(allowed);
            if (usable.isEmpty()) {
                return ColourSpec.none();
            }
            return switch (pick(usable)) {
                // The bound 0x1000000 gives any 24-bit RGB value from 0 to 0xFFFFFF, which leaves
                // the top byte zero, as the validator requires.
                case DYE -> ColourSpec.dye(random.method_43048(0x1000000));
                case METAL -> ColourSpec.metal(pick(materials(MaterialType.METAL)).id());
                case GEM -> ColourSpec.gem(pick(materials(MaterialType.GEM)).id());
                case NONE -> ColourSpec.none();
            };
        }

        /**
         * Dye is always producible, and a material method counts only while its material type has
         * at least one enabled material. Other methods are dropped.
         */
        private List<TintMethod> usable(List<TintMethod> allowed) {
            return allowed.stream()
                .filter(method -> method == TintMethod.DYE
                    || (method.usesMaterial() && !materials(BadgeDesignRandomizer.materialType(method)).isEmpty()))
                .toList();
        }

        private List<MaterialDefinition> materials(MaterialType type) {
            return this.registry.materialsOfType(type).stream().filter(material -> !this.disabled.isDisabled(material)).toList();
        }

        <T> T pick(List<T> options) {
            // A uniform choice by index. Every caller passes a list it has already checked to be
            // non-empty.
            return options.get(this.random.method_43048(options.size()));
        }
    }
}
