// Stand-in for Minecraft 1.21.1's SpecialRecipeSerializer (class_1866): makes a code-defined crafting recipe from its category alone.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Lacks the game's packet codec; only the data codec exists here.
 */
public class class_1866<T extends class_3955> implements class_1865<T> {
    private final MapCodec<T> codec;

    public class_1866(class_7711<T> factory) {
        this.codec = RecordCodecBuilder.mapCodec(i -> i.group(
                class_7710.CODEC.optionalFieldOf("category", class_7710.field_40250).forGetter(class_3955::method_45441)
        ).apply(i, factory::create));
    }

    @Override
    public MapCodec<T> method_53736() {
        return codec;
    }

    // SpecialRecipeSerializer.Factory
    @FunctionalInterface
    public interface class_7711<T extends class_1860<?>> {
        T create(class_7710 category);
    }
}
