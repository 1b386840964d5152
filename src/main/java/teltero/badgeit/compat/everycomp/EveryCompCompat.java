/*
 * Registers BadgeItWoodModule with Every Compat under the badgeit id, supplying the class through
 * a supplier, and logs that corkboards will be generated.
 */
package teltero.badgeit.compat.everycomp;

import teltero.badgeit.BadgeIt;

import net.mehvahdjukaar.every_compat.api.EveryCompatAPI;

public final class EveryCompCompat {

    private EveryCompCompat() {
    }

    public static void register() {
        EveryCompatAPI.registerOptionalModule("badgeit", () -> BadgeItWoodModule.class);
        BadgeIt.LOGGER.info("Every Compat detected: corkboards will be generated for every wood type");
    }
}
