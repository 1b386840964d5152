// Stand-in for Fabric API's BlockRenderLayerMap: the render layer each block is drawn in (solid unless put here).
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import org.jetbrains.annotations.Nullable;

public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();
    private final Map<class_2248, class_1921> layers = new HashMap<>();

    private BlockRenderLayerMap() {
    }

    public void putBlock(class_2248 block, class_1921 layer) {
        layers.put(block, layer);
    }

    /** The layer put for the block, or null for the default solid one. */
    public @Nullable class_1921 get(class_2248 block) {
        return layers.get(block);
    }
}
