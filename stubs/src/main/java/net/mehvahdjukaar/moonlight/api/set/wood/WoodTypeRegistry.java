// Stand-in for Moonlight's WoodTypeRegistry: the woods known in this run: oak, the woods of the stand-in wood mod "standin_woods" (ash with a slab, driftwood without), and Biomes O' Plenty's fir when that mod is switched on.
package net.mehvahdjukaar.moonlight.api.set.wood;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public final class WoodTypeRegistry {

    private WoodTypeRegistry() {
    }

    public static List<WoodType> getTypes() {
        List<WoodType> types = new ArrayList<>(List.of(VanillaWoodTypes.OAK,
                WoodType.of("standin_woods", "ash", "planks", "log", "slab"),
                WoodType.of("standin_woods", "driftwood", "planks", "log")));
        if (FabricLoader.getInstance().isModLoaded("biomesoplenty")) {
            types.add(WoodType.of("biomesoplenty", "fir", "planks", "log", "slab"));
        }
        return types;
    }
}
