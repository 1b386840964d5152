// Stand-in for Minecraft 1.21.1's SpecialRecipeSerializer (class_1866): makes a code-defined crafting recipe from its category alone.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class class_1866<T extends class_3955> implements class_1865<T> {
    private final MapCodec<T> codec;
    private final class_9139<class_9129, T> packetCodec;

    public class_1866(class_7711<T> factory) {
        this.codec = RecordCodecBuilder.mapCodec(i -> i.group(
                class_7710.CODEC.optionalFieldOf("category", class_7710.field_40250).forGetter(class_3955::method_45441)
        ).apply(i, factory::create));
        this.packetCodec = class_9139.method_56437((buf, recipe) -> class_7710.PACKET_CODEC.encode(buf, recipe.method_45441()),
                buf -> factory.create(class_7710.PACKET_CODEC.decode(buf)));
    }

    @Override
    public MapCodec<T> method_53736() {
        return codec;
    }

    @Override
    public class_9139<class_9129, T> method_56104() {
        return packetCodec;
    }

    // SpecialRecipeSerializer.Factory
    @FunctionalInterface
    public interface class_7711<T extends class_1860<?>> {
        T create(class_7710 category);
    }
}
