// Stand-in for Minecraft 1.21.1's RecipeSerializer (class_1865): reads a recipe from data (codec) and from the network (packet codec).
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Only the codec is here; the game's interface also declares a packet codec.
 */
public interface class_1865<T extends class_1860<?>> {

    /** codec */
    MapCodec<T> method_53736();
}
