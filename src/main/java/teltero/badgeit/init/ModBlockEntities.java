/*
 * Creates and registers the mod's five block entity types, each pairing a block entity constructor
 * with the blocks that may host it. The types are stored in static fields, which stay null until
 * register() runs. register() reads the block fields and maps that ModBlocks.register() fills, so
 * ModBlocks.register() must run first. If it has not, BADGE_STANDS and CORKBOARDS are still empty
 * maps and the single-block fields are still null.
 */
package teltero.badgeit.init;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.block.bag.BadgeBagBlockEntity;
import teltero.badgeit.block.checker.BadgeCheckerBlockEntity;
import teltero.badgeit.block.corkboard.CorkboardBlockEntity;
import teltero.badgeit.block.forge.BadgeForgeBlockEntity;
import teltero.badgeit.block.stand.BadgeStandBlockEntity;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlockEntities {
    private ModBlockEntities() {}

    public static class_2591<BadgeStandBlockEntity> BADGE_STAND;
    public static class_2591<CorkboardBlockEntity> CORKBOARD;
    public static class_2591<BadgeBagBlockEntity> BADGE_BAG;
    public static class_2591<BadgeCheckerBlockEntity> BADGE_CHECKER;
    public static class_2591<BadgeForgeBlockEntity> BADGE_FORGE;

    public static void register() {
        BadgeIt.LOGGER.info("Registering block entities for {}", "badgeit");

        // All stand kinds share one type, and all corkboards (every wood and colour) share
        // another, because the whole map's values are passed as the valid block array.
        BADGE_STAND = register(
                "badge_stand",
                class_2591.class_2592.method_20528(
                        BadgeStandBlockEntity::new,
                        ModBlocks.BADGE_STANDS.values().toArray(class_2248[]::new)
                )
        );

        CORKBOARD = register(
                "corkboard",
                class_2591.class_2592.method_20528(
                        CorkboardBlockEntity::new,
                        ModBlocks.CORKBOARDS.values().toArray(class_2248[]::new)
                )
        );

        BADGE_BAG = register(
                "badge_bag",
                class_2591.class_2592.method_20528(BadgeBagBlockEntity::new, ModBlocks.BADGE_BAG)
        );

        BADGE_CHECKER = register(
                "badge_checker",
                class_2591.class_2592.method_20528(BadgeCheckerBlockEntity::new, ModBlocks.BADGE_CHECKER)
        );

        BADGE_FORGE = register(
                "badge_forge",
                class_2591.class_2592.method_20528(BadgeForgeBlockEntity::new, ModBlocks.MANUFACTURING_STATION)
        );
    }

    /**
     * Builds the type by calling method_11034 on the builder with a null argument, then registers
     * it in class_7923.field_41181 under badgeit:<name>. The registered value is returned so the
     * caller can store it in one step.
     */
    private static <T extends class_2586> class_2591<T> register(String name, class_2591.class_2592<T> builder) {
        return class_2378.method_10230(
                class_7923.field_41181,
                class_2960.method_60655("badgeit", name),
                builder.method_11034(null)
        );
    }
}
