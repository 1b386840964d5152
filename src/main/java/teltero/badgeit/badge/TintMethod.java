/*
 * Lists the four ways a piece's colour can be obtained. Each constant carries a lowercase name,
 * and CODEC uses that name as the constant's stored form.
 */
package teltero.badgeit.badge;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_3542;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * How a piece's colour is obtained. {@link #METAL} and {@link #GEM} name a
 * registry material.
 */
public enum TintMethod implements class_3542 {
    NONE("none"),
    METAL("metal"),
    GEM("gem"),
    DYE("dye");

    public static final Codec<TintMethod> CODEC = class_3542.method_28140(TintMethod::values);
    /**
     * On the network a constant travels as its ordinal. Reordering or inserting constants changes
     * what existing buffers decode to.
     */
    public static final class_9139<ByteBuf, TintMethod> STREAM_CODEC =
            class_9135.method_56375(ordinal -> values()[ordinal], Enum::ordinal);

    private final String name;

    TintMethod(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }

    public boolean usesMaterial() {
        return switch (this) {
            case METAL, GEM -> true;
            default -> false;
        };
    }
}
