/*
 * Defines the fixed set of woods a corkboard can be made from. Vanilla woods carry no mod id, and
 * optional ones name the mod that must be loaded. active() builds the usable list from both each
 * time it is called.
 */
package teltero.badgeit.block.corkboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import teltero.badgeit.compat.CompatMods;

/**
 * Every wood a corkboard can be built from. Vanilla woods are always active;
 * optional ones only when their mod is loaded.
 */
public final class CorkboardWoods {

    /**
     * Each entry is built with a null mod id, so isVanilla is true for all of them.
     */
    public static final List<CorkboardWood> VANILLA = vanilla(
            "oak", "spruce", "birch", "jungle", "acacia", "dark_oak",
            "mangrove", "cherry", "bamboo", "crimson", "warped");

    /**
     * Names may repeat across mods, for example "fir". CorkboardWood.id() prefixes the mod id,
     * giving "biomesoplenty_fir" and "biomeswevegone_fir", so the ids stay distinct.
     */
    public static final List<CorkboardWood> OPTIONAL = List.of(
            // Cobblesafari.
            new CorkboardWood("hyperspace", "cobblesafari"),
            // Cobblemon woods.
            new CorkboardWood("apricorn", "cobblemon"),
            new CorkboardWood("saccharine", "cobblemon"),
            // Biomes O' Plenty.
            bop("dead"), bop("empyreal"), bop("fir"), bop("hellbark"), bop("jacaranda"),
            bop("magic"), bop("mahogany"), bop("maple"), bop("palm"), bop("pine"),
            bop("redwood"), bop("umbran"), bop("willow"),
            // Oh The Biomes We've Gone.
            bwg("aspen"), bwg("baobab"), bwg("blue_enchanted"), bwg("cika"),
            bwg("cypress"), bwg("ebony"), bwg("fir"), bwg("florus"),
            bwg("green_enchanted"), bwg("holly"), bwg("ironwood"), bwg("jacaranda"),
            bwg("mahogany"), bwg("maple"), bwg("palm"), bwg("pine"),
            bwg("rainbow_eucalyptus"), bwg("redwood"), bwg("sakura"), bwg("skyris"),
            bwg("spirit"), bwg("white_mangrove"), bwg("willow"), bwg("witch_hazel"),
            bwg("zelkova"));

    private CorkboardWoods() {
    }

    /** Vanilla woods, then the optional ones whose mod is loaded. */
    public static List<CorkboardWood> active() {
        // Vanilla woods come first and keep their order, followed by the loaded optional woods in
        // list order.
        List<CorkboardWood> woods = new ArrayList<>(VANILLA);
        for (CorkboardWood wood : OPTIONAL) {
            if (CompatMods.isLoaded(wood.modId())) {
                woods.add(wood);
            }
        }
        // Returns an unmodifiable copy, so callers cannot change the result.
        return List.copyOf(woods);
    }

    private static List<CorkboardWood> vanilla(String... names) {
        return Arrays.stream(names).map(name -> new CorkboardWood(name, null)).toList();
    }

    /**
     * Helpers that attach a fixed mod id to a wood name.
     */
    private static CorkboardWood bop(String name) {
        return new CorkboardWood(name, "biomesoplenty");
    }

    private static CorkboardWood bwg(String name) {
        return new CorkboardWood(name, "biomeswevegone");
    }
}
