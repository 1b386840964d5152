/*
 * Chooses how SubPartDefinition.appliesTo matches its parents: TYPE compares against a main part's
 * type, and PART compares against a main part's id.
 */
package teltero.badgeit.badge.registry;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum ParentMode implements class_3542 {
    TYPE("type"),
    PART("part");

    public static final Codec<ParentMode> CODEC = class_3542.method_28140(ParentMode::values);

    private final String name;

    ParentMode(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
