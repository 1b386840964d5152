/*
 * Defines the mod's creative tabs: a main tab that is always registered, and a modded-wood tab
 * registered only when hasModdedWoodTab() holds. The tab objects are built when the class loads.
 * Their entry lambdas and icon suppliers, however, read ModBlocks, ModItems and ModDataComponents
 * only when contents or icons are requested, so those classes' register() methods must have run by
 * then. Corkboard entries are fetched with the same color.blockId(wood.id()) key that ModBlocks
 * used, so both sides must agree on which woods are active.
 */
package teltero.badgeit.init;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.block.corkboard.CorkColor;
import teltero.badgeit.block.corkboard.CorkboardWood;
import teltero.badgeit.block.corkboard.CorkboardWoods;
import teltero.badgeit.compat.CompatMods;

import net.minecraft.class_1761;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public class ModCreativeTabs {
    private ModCreativeTabs() {}

    /**
     * The key is built from the tab registry's own key, so registering with MAIN_KEY places
     * MAIN_TAB at badgeit:main.
     */
    public static final class_5321<class_1761> MAIN_KEY = class_5321.method_29179(
            class_7923.field_44687.method_30517(),
            class_2960.method_60655("badgeit", "main"));
    public static final class_5321<class_1761> MODDED_WOOD_KEY = class_5321.method_29179(
            class_7923.field_44687.method_30517(),
            class_2960.method_60655("badgeit", "modded_wood"));

    /** Dye colours in a fixed, alphabetical order (independent of enum order). */
    private static final List<class_1767> DYES_BY_NAME = Arrays.stream(class_1767.values())
            .sorted(Comparator.comparing(class_1767::method_15434))
            .toList();

    /** Cork colours listed per wood. */
    private static final List<CorkColor> CORK_LISTING =
            List.of(CorkColor.NATURAL, CorkColor.BLACK, CorkColor.WHITE);

    /** Stations, cork, bags in every dye colour, stands, vanilla corkboards, then drawing pins. */
    public static final class_1761 MAIN_TAB = class_1761.method_47307(class_1761.class_7915.field_41049, 0)
            .method_47321(class_2561.method_43471("itemGroup.badgeit.main"))
            .method_47320(() -> new class_1799(ModItems.BADGE))
            .method_47317((parameters, output) -> {
                output.method_45421(ModBlocks.BADGE_STATION);
                output.method_45421(ModBlocks.MANUFACTURING_STATION);

                output.method_45421(ModItems.CORK_FRAGMENT);
                output.method_45421(ModBlocks.CORK);
                output.method_45421(ModBlocks.BADGE_CHECKER);
                // The plain bag comes first, with no BAG_COLOR component; the loop below then adds
                // one dyed copy per colour.
                output.method_45421(ModItems.BADGE_BAG);

                // DYES_BY_NAME is sorted by method_15434(), so the dyed bags appear alphabetically
                // by that name rather than in enum order. Counting the plain bag, there is one
                // more bag entry than there are dye colours.
                for (class_1767 dye : DYES_BY_NAME) {
                    class_1799 bag = new class_1799(ModItems.BADGE_BAG);
                    bag.method_57379(ModDataComponents.BAG_COLOR, dye);
                    output.method_45420(bag);
                }

                // BADGE_STANDS is an EnumMap, so stands are listed in BadgeStandKind declaration
                // order.
                ModBlocks.BADGE_STANDS.values().forEach(output::method_45421);

                // Colour is the outer loop, so the natural boards of all vanilla woods come first,
                // then all black ones, then all white ones.
                for (CorkColor color : CORK_LISTING) {
                    for (CorkboardWood wood : CorkboardWoods.VANILLA) {
                        output.method_45421(ModBlocks.CORKBOARDS.get(color.blockId(wood.id())));
                    }
                }

                // Each pin is looked up by dye in the EnumMap filled by ModItems.register(), which
                // holds a pin for every colour.
                for (class_1767 dye : DYES_BY_NAME) {
                    output.method_45421(ModItems.DRAWING_PINS.get(dye));
                }
            })
            .method_47324();

    /**
     * Corkboards from non-vanilla woods. The tab registers only through {@link #hasModdedWoodTab}.
     */
    public static final class_1761 MODDED_WOOD_TAB = class_1761.method_47307(class_1761.class_7915.field_41049, 1)
            .method_47321(class_2561.method_43471("itemGroup.badgeit.modded_wood"))
            .method_47320(ModCreativeTabs::moddedWoodIcon)
            .method_47317((parameters, output) -> {
                for (CorkColor color : CORK_LISTING) {
                    for (CorkboardWood wood : CorkboardWoods.active()) {
                        // Vanilla woods are already listed in the main tab, so they are skipped
                        // here; if every active wood is vanilla, this tab has no entries.
                        if (wood.isVanilla()) continue;
                        output.method_45421(ModBlocks.CORKBOARDS.get(color.blockId(wood.id())));
                    }
                }
            })
            .method_47324();

    /** Tab icon: the natural corkboard of the first modded wood, else the natural oak one. */
    private static class_1799 moddedWoodIcon() {
        // Takes the first non-vanilla wood in CorkboardWoods.active() order. If there is none, as
        // when the tab exists only because EveryComp is loaded, it falls back to the id of the
        // natural oak board.
        for (CorkboardWood wood : CorkboardWoods.active()) {
            if (!wood.isVanilla()) {
                return new class_1799(ModBlocks.CORKBOARDS.get(CorkColor.NATURAL.blockId(wood.id())));
            }
        }
        return new class_1799(ModBlocks.CORKBOARDS.get(CorkColor.NATURAL.blockId("oak")));
    }

    /** Whether EveryComp is loaded or any active wood is not vanilla; gates the modded wood tab. */
    public static boolean hasModdedWoodTab() {
        // Either condition is enough, so EveryComp being loaded registers the tab even when no
        // active wood is modded.
        return CompatMods.isEveryCompLoaded()
                || CorkboardWoods.active().stream().anyMatch(wood -> !wood.isVanilla());
    }

    public static void register() {
        BadgeIt.LOGGER.info("Registering creative tabs for {}", "badgeit");
        class_2378.method_39197(class_7923.field_44687, MAIN_KEY, MAIN_TAB);
        // Checked once, at registration time, while the main tab above is registered
        // unconditionally.
        if (hasModdedWoodTab()) {
            class_2378.method_39197(class_7923.field_44687, MODDED_WOOD_KEY, MODDED_WOOD_TAB);
        }
    }
}
