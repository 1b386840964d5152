/*
 * Lists the two material kinds, each with its serialized name and the TintMethod that a main
 * part's tinting must contain before it accepts such a material.
 */
package teltero.badgeit.badge.registry;

import com.mojang.serialization.Codec;

import teltero.badgeit.badge.TintMethod;

import net.minecraft.class_3542;

public enum MaterialType implements class_3542 {
    METAL("metal", TintMethod.METAL),
    GEM("gem", TintMethod.GEM);

    /**
     * Built from values(), with each constant's method_15434 returning "metal" or "gem".
     */
    public static final Codec<MaterialType> CODEC = class_3542.method_28140(MaterialType::values);

    private final String name;
    private final TintMethod method;

    MaterialType(String name, TintMethod method) {
        this.name = name;
        this.method = method;
    }

    @Override
    public String method_15434() {
        return name;
    }

    public TintMethod method() {
        return method;
    }
}
