/*
 * Creates the mod's blocks with their property sets and registers each one, mostly together with a
 * matching block item under the same badgeit id. Single blocks go into static fields. The stand
 * and corkboard families go into read-only maps, which replace the empty defaults only once
 * register() finishes; ModBlockEntities and ModCreativeTabs read these maps later. Stands get one
 * block per BadgeStandKind, and corkboards get one block per active wood for each cork colour.
 */
package teltero.badgeit.init;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.block.bag.BadgeBagBlock;
import teltero.badgeit.block.checker.BadgeCheckerBlock;
import teltero.badgeit.block.corkboard.CorkColor;
import teltero.badgeit.block.corkboard.CorkboardBlock;
import teltero.badgeit.block.corkboard.CorkboardWood;
import teltero.badgeit.block.corkboard.CorkboardWoods;
import teltero.badgeit.block.forge.BadgeForgeBlock;
import teltero.badgeit.block.stand.BadgeStandBlock;
import teltero.badgeit.block.stand.BadgeStandKind;
import teltero.badgeit.block.station.BadgeStationBlock;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public class ModBlocks {
    private ModBlocks() {}

    public static class_2248 BADGE_STATION;
    public static class_2248 MANUFACTURING_STATION;
    public static class_2248 CORK;
    public static Map<BadgeStandKind, class_2248> BADGE_STANDS = Collections.emptyMap();
    /** Corkboard blocks keyed by block id. */
    public static Map<String, class_2248> CORKBOARDS = Collections.emptyMap();
    public static class_2248 BADGE_CHECKER;
    public static class_2248 BADGE_BAG;

    public static void register() {
        BadgeIt.LOGGER.info("Registering blocks for {}", "badgeit");

        BADGE_STATION = registerBlock("badge_station", new BadgeStationBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(2.5F)
                        .method_9626(class_2498.field_11547)
                        .method_22488()));

        MANUFACTURING_STATION = registerBlock("manufacturing_station", new BadgeForgeBlock(
                class_4970.class_2251.method_9637().method_9632(2.5F).method_9626(class_2498.field_11547).method_22488()));

        CORK = registerBlock("cork", new class_2248(
                class_4970.class_2251.method_9637().method_31710(class_3620.field_15996).method_9632(1.5F).method_9626(class_2498.field_11547)));

        // The EnumMap keeps stands in enum declaration order, which is the order their values are
        // later listed and passed to the stand block entity type.
        Map<BadgeStandKind, class_2248> stands = new EnumMap<>(BadgeStandKind.class);
        for (BadgeStandKind kind : BadgeStandKind.values()) {
            stands.put(kind, registerBlock(kind.id(), new BadgeStandBlock(
                    kind,
                    class_4970.class_2251.method_9637()
                            .method_31710(class_3620.field_16005)
                            .method_9632(1.5F)
                            .method_9626(class_2498.field_11533)
                            .method_22488())));
        }
        // Assigned only after the loop, so the field holds either the empty default or the
        // complete set, never a half-filled map.
        BADGE_STANDS = Collections.unmodifiableMap(stands);

        // One corkboard block per active wood and cork colour.
        Map<String, class_2248> corkboards = new LinkedHashMap<>();
        for (CorkboardWood wood : CorkboardWoods.active()) {
            for (CorkColor color : CorkColor.values()) {
                String id = color.blockId(wood.id());
                // corkboardProperties() is called once per board, so each block gets its own fresh
                // property builder.
                corkboards.put(id, registerBlock(id, new CorkboardBlock(color, corkboardProperties())));
            }
        }
        CORKBOARDS = Collections.unmodifiableMap(corkboards);

        BADGE_CHECKER = registerBlock("badge_checker", new BadgeCheckerBlock(
                class_4970.class_2251.method_9637()
                        .method_31710(class_3620.field_16005)
                        .method_9629(2.0F, 3600000.0F)
                        .method_9626(class_2498.field_11533)
                        .method_50012(class_3619.field_15972)
                        .method_22488()));

        // Registered straight into the block registry, bypassing registerBlock, so no block item
        // is made here. ModItems registers its own BadgeBagItem under the same badge_bag name, and
        // a block item here would duplicate that item id.
        BADGE_BAG = class_2378.method_10230(
                class_7923.field_41175,
                class_2960.method_60655("badgeit", "badge_bag"),
                new BadgeBagBlock(
                        class_4970.class_2251.method_9637()
                                .method_31710(class_3620.field_15977)
                                .method_9632(0.5F)
                                .method_9626(class_2498.field_11543)
                                .method_22488()));
    }

    /**
     * Returns a new property set on every call, with the settings shared by every corkboard wood
     * and colour.
     */
    public static class_4970.class_2251 corkboardProperties() {
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15996)
                .method_9632(1.0F)
                .method_9626(class_2498.field_11547)
                .method_22488();
    }

    /**
     * Registers the block item before the block itself, both under badgeit:<name>, and returns the
     * registered block so it can be stored in a field or map.
     */
    private static class_2248 registerBlock(String name, class_2248 block) {
        registerBlockItem(name, block);
        return class_2378.method_10230(
                class_7923.field_41175, class_2960.method_60655("badgeit", name), block);
    }

    /**
     * Wraps the block in a class_1747 with default item settings; this is how every block except
     * the bag gets its item.
     */
    private static void registerBlockItem(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("badgeit", name),
                new class_1747(block, new class_1792.class_1793()));
    }
}
