// Stand-in for Moonlight's VanillaWoodTypes: the vanilla woods the project names.
package net.mehvahdjukaar.moonlight.api.set.wood;

public final class VanillaWoodTypes {

    /**
     * Only oak, with three children; Moonlight's class lists every vanilla wood.
     */
    public static final WoodType OAK = WoodType.of("minecraft", "oak", "planks", "log", "slab");

    private VanillaWoodTypes() {
    }
}
