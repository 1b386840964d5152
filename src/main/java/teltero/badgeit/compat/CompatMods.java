/*
 * Caches, once, which optional companion mods are present, and answers every later compatibility
 * check from those cached flags. init asks the platform service about each mod id and stores the
 * answer in a private static boolean. The getters, isLoaded and describeDetected only read those
 * flags, so they report false for every mod until init has run. Curios keeps its raw flag but
 * counts as active only when Accessories is absent.
 */
package teltero.badgeit.compat;

import java.util.ArrayList;
import java.util.List;

import teltero.badgeit.platform.Services;

public final class CompatMods {
    public static final String COBBLEMON_ID = "cobblemon";
    public static final String COBBLESAFARI_ID = "cobblesafari";
    public static final String ACCESSORIES_ID = "accessories";
    public static final String EXPOSURE_ID = "exposure";
    public static final String BIOMESOPLENTY_ID = "biomesoplenty";
    public static final String BIOMESWEVEGONE_ID = "biomeswevegone";
    public static final String EVERYCOMP_ID = "everycomp";
    public static final String CURIOS_ID = "curios";

    private static boolean cobblemon;
    private static boolean cobblesafari;
    private static boolean accessories;
    private static boolean exposure;
    private static boolean biomesoplenty;
    private static boolean biomeswevegone;
    private static boolean everycomp;
    private static boolean curios;

    private CompatMods() {
    }

    /**
     * Must run before any query. Calling it again re-reads every flag from Services.PLATFORM and
     * overwrites the earlier results.
     */
    public static void init() {
        cobblemon = Services.PLATFORM.isModLoaded(COBBLEMON_ID);
        cobblesafari = Services.PLATFORM.isModLoaded(COBBLESAFARI_ID);
        accessories = Services.PLATFORM.isModLoaded(ACCESSORIES_ID);
        exposure = Services.PLATFORM.isModLoaded(EXPOSURE_ID);
        biomesoplenty = Services.PLATFORM.isModLoaded(BIOMESOPLENTY_ID);
        biomeswevegone = Services.PLATFORM.isModLoaded(BIOMESWEVEGONE_ID);
        everycomp = Services.PLATFORM.isModLoaded(EVERYCOMP_ID);
        curios = Services.PLATFORM.isModLoaded(CURIOS_ID);
    }

    public static boolean isCobblemonLoaded() {
        return cobblemon;
    }

    public static boolean isCobbleSafariLoaded() {
        return cobblesafari;
    }

    public static boolean isAccessoriesLoaded() {
        return accessories;
    }

    public static boolean isExposureLoaded() {
        return exposure;
    }

    public static boolean isBiomesOPlentyLoaded() {
        return biomesoplenty;
    }

    public static boolean isBiomesWeveGoneLoaded() {
        return biomeswevegone;
    }

    public static boolean isEveryCompLoaded() {
        return everycomp;
    }

    /**
     * Raw detection of the loaded {@code curios} mod, regardless of {@code accessories} being present
     */
    public static boolean isCuriosLoaded() {
        return curios;
    }


    /**
     * Curios is only used when Accessories is not loaded
     */
    public static boolean isCuriosActive() {
        // Example: with both curios and accessories loaded this returns false, while
        // isCuriosLoaded still returns true.
        return curios && !accessories;
    }

    /**
     * Maps each of the eight id constants to its cached flag. Any other string, including a
     * differently cased id, throws IllegalArgumentException instead of returning false. A null
     * modId makes the string switch throw NullPointerException.
     */
    public static boolean isLoaded(String modId) {
        return switch (modId) {
            case COBBLEMON_ID -> cobblemon;
            case COBBLESAFARI_ID -> cobblesafari;
            case ACCESSORIES_ID -> accessories;
            case EXPOSURE_ID -> exposure;
            case BIOMESOPLENTY_ID -> biomesoplenty;
            case BIOMESWEVEGONE_ID -> biomeswevegone;
            case EVERYCOMP_ID -> everycomp;
            case CURIOS_ID -> curios;
            default -> throw new IllegalArgumentException("Not an optional mod of Badge It !: " + modId);
        };
    }

    /**
     * Human-readable list of detected optional mods
     */
    public static String describeDetected() {
        // Ids are appended in the order the constants are declared, so the text is stable for the
        // same set of mods.
        List<String> detected = new ArrayList<>();
        if (cobblemon) detected.add(COBBLEMON_ID);
        if (cobblesafari) detected.add(COBBLESAFARI_ID);
        if (accessories) detected.add(ACCESSORIES_ID);
        if (exposure) detected.add(EXPOSURE_ID);
        if (biomesoplenty) detected.add(BIOMESOPLENTY_ID);
        if (biomeswevegone) detected.add(BIOMESWEVEGONE_ID);
        if (everycomp) detected.add(EVERYCOMP_ID);
        // When Accessories is also present, the Curios entry carries a note that agrees with
        // isCuriosActive returning false.
        if (curios) detected.add(accessories ? CURIOS_ID + " (inactive: accessories preferred)" : CURIOS_ID);
        // Example: with only cobblemon and curios loaded the result is "cobblemon, curios", and
        // with no optional mods it is the standalone text.
        return detected.isEmpty() ? "none (standalone)" : String.join(", ", detected);
    }
}
