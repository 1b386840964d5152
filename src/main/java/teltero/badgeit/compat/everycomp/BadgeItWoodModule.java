/*
 * Builds the Every Compat entry sets for three corkboard colors. Each set uses the registered oak
 * corkboard of its color as the template and oak as the base wood. Each one makes a fresh
 * CorkboardBlock per wood, shares the corkboard block entity, and adds a tag, the modded-wood
 * creative tab and default recipes. The black and white sets are chained to the natural set built
 * before them.
 */
package teltero.badgeit.compat.everycomp;

import java.util.List;

import teltero.badgeit.block.corkboard.CorkColor;
import teltero.badgeit.block.corkboard.CorkboardBlock;
import teltero.badgeit.compat.CompatMods;
import teltero.badgeit.init.ModBlockEntities;
import teltero.badgeit.init.ModBlocks;
import teltero.badgeit.init.ModCreativeTabs;

import net.mehvahdjukaar.every_compat.api.SimpleEntrySet;
import net.mehvahdjukaar.every_compat.api.SimpleModule;
import net.mehvahdjukaar.every_compat.api.TabAddMode;
import net.mehvahdjukaar.moonlight.api.set.wood.VanillaWoodTypes;
import net.mehvahdjukaar.moonlight.api.set.wood.WoodType;
import net.minecraft.class_3481;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * Generates every corkboard color for every wood type. The natural corkboard is generated
 * first and requires the wood's slab; the black and white corkboards follow the natural ones.
 */
public final class BadgeItWoodModule extends SimpleModule {

    public final SimpleEntrySet<WoodType, CorkboardBlock> corkboards;

    public final SimpleEntrySet<WoodType, CorkboardBlock> blackCorkboards;
    public final SimpleEntrySet<WoodType, CorkboardBlock> whiteCorkboards;

    public BadgeItWoodModule(String modId) {
        super(modId, "bi", "everycomp");

        // Order matters. corkboards must be assigned before the next two calls read it. Otherwise
        // they would receive null and take the slab requirement instead of depending on the
        // natural set.
        this.corkboards = corkboardSet(CorkColor.NATURAL, null);
        this.blackCorkboards = corkboardSet(CorkColor.BLACK, corkboards);
        this.whiteCorkboards = corkboardSet(CorkColor.WHITE, corkboards);
    }

    private SimpleEntrySet<WoodType, CorkboardBlock> corkboardSet(CorkColor color,
                                                                  @Nullable SimpleEntrySet<WoodType, CorkboardBlock> natural) {
        // The entry name is the oak block id without its first four characters. For example, an id
        // such as oak_white_corkboard would give white_corkboard, so the id must start with
        // "oak_".
        String base = color.blockId("oak");
        String name = base.substring("oak_".length());

        // The template and base-wood suppliers are evaluated only when Every Compat invokes them,
        // not here. The ModBlocks.CORKBOARDS lookup by base therefore happens at that later point.
        var builder = SimpleEntrySet
                .builder(WoodType.class, name,
                        () -> (CorkboardBlock) ModBlocks.CORKBOARDS.get(base),
                        () -> VanillaWoodTypes.OAK,
                        wood -> new CorkboardBlock(color, ModBlocks.corkboardProperties()))
                .addTile(() -> ModBlockEntities.CORKBOARD)
                .addTag(class_3481.field_33713, class_7924.field_41254)
                .setTab(() -> ModCreativeTabs.MODDED_WOOD_TAB)
                .setTabMode(TabAddMode.AFTER_ALL)
                .defaultRecipe();

        if (natural == null) {
            // the natural corkboard needs the wood's slab
            builder.requiresChildren("slab");
        } else {
            // Derived colors depend on the natural set's generated blocks, so a wood type without
            // a natural corkboard gets no black or white one either.
            builder.requiresFromMap(natural.blocks);
        }
        // addEntry registers the built set with this module, and the same set is returned for
        // storing in a field.
        return addEntry(builder.build());
    }

    @Override
    public List<String> getAlreadySupportedMods() {
        // Reports these four CompatMods ids to Every Compat through the module's already-supported
        // hook. Using the constants keeps the ids identical to the ones CompatMods checks.
        return List.of(CompatMods.COBBLESAFARI_ID, CompatMods.COBBLEMON_ID,
                CompatMods.BIOMESOPLENTY_ID, CompatMods.BIOMESWEVEGONE_ID);
    }

}
