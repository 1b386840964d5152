/*
 * Common start-up sequence shared by the loader entry points: initEarly detects optional mods and
 * hooks EveryComp, then init fills the registries before loading config and wiring gameplay logic.
 * BadgeItFabric calls initEarly before init, so CompatMods.init has run before the loaded checks
 * here are read.
 */
package teltero.badgeit;

import teltero.badgeit.compat.CompatMods;
import teltero.badgeit.compat.accessories.AccessoriesCompat;
import teltero.badgeit.compat.everycomp.EveryCompCompat;
import teltero.badgeit.config.BadgeItConfig;
import teltero.badgeit.init.ModBlockEntities;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModCreativeTabs;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModEntities;
import teltero.badgeit.init.ModItems;
import teltero.badgeit.init.ModLootFunctions;
import teltero.badgeit.init.ModMenus;
import teltero.badgeit.init.ModRecipes;
import teltero.badgeit.item.bag.BadgeBagItem;
import teltero.badgeit.platform.Services;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BadgeIt {

    public static final String MOD_ID = "badgeit";
    /**
     * Shared logger named after MOD_ID, used for the start-up messages below.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private BadgeIt() {
    }

    public static void initEarly() {
        CompatMods.init();
        if (CompatMods.isEveryCompLoaded()) {
            EveryCompCompat.register();
        }
    }

    /**
     * Registries are filled before initLogic, so config loading and the compat hooks run with
     * every item and block already registered.
     */
    public static void init() {
        initRegistries();
        initLogic();
    }

    public static void initRegistries() {
        LOGGER.info("Badge It ! registering game objects...");
        ModDataComponents.register();
        ModBlocks.register();
        ModItems.register();
        ModBlockEntities.register();
        ModEntities.register();
        ModMenus.register();
        ModRecipes.register();
        ModLootFunctions.register();
        ModCreativeTabs.register();
    }

    public static void initLogic() {
        BadgeItConfig.load();
        BadgeBagItem.registerCauldronInteraction();
        if (CompatMods.isAccessoriesLoaded()) {
            AccessoriesCompat.register();
        }
        // Logs the platform name, the environment and CompatMods.describeDetected once every
        // start-up step above has run.
        LOGGER.info("Badge It ! loaded on {} ({}). Optional compat detected: {}",
                Services.PLATFORM.getPlatformName(),
                Services.PLATFORM.getEnvironmentName(),
                CompatMods.describeDetected());
    }
}
