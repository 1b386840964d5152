/*
 * Holds the class_2960 ids switched off for badge types, materials and parts, and answers whether
 * a given definition is disabled or restricted. STREAM_CODEC writes and reads the three sets in
 * the order types, materials, parts.
 */
package teltero.badgeit.badge.registry;

import io.netty.buffer.ByteBuf;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record DisabledContent(Set<class_2960> types, Set<class_2960> materials, Set<class_2960> parts) {

    public static final DisabledContent NONE = new DisabledContent(Set.of(), Set.of(), Set.of());

    /**
     * Each set is decoded into a HashSet, which the compact constructor then copies.
     */
    private static final class_9139<ByteBuf, Set<class_2960>> IDS = class_2960.field_48267.method_56433(class_9135.method_56374(HashSet::new));

    public static final class_9139<ByteBuf, DisabledContent> STREAM_CODEC =
            class_9139.method_56436(IDS, DisabledContent::types, IDS, DisabledContent::materials, IDS, DisabledContent::parts,
                    DisabledContent::new);

    /**
     * Set.copyOf makes each set unmodifiable and throws on a null set or a null element, so NONE
     * and decoded values cannot be changed afterwards.
     */
    public DisabledContent {
        types = Set.copyOf(types);
        materials = Set.copyOf(materials);
        parts = Set.copyOf(parts);
    }

    public boolean isEmpty() {
        return types.isEmpty() && materials.isEmpty() && parts.isEmpty();
    }

    /**
     * A main part counts as disabled when either its type or its own id is listed.
     */
    public boolean isDisabled(MainPartDefinition main) {
        return types.contains(main.type()) || parts.contains(main.id());
    }

    public boolean isDisabled(SubPartDefinition sub) {
        return parts.contains(sub.id());
    }

    public boolean isDisabled(MaterialDefinition material) {
        return materials.contains(material.id());
    }

    /**
     * Restricted adds creative-only definitions to disabled ones; materials have no restricted
     * check.
     */
    public boolean restricted(MainPartDefinition main) {
        return main.creativeOnly() || isDisabled(main);
    }

    public boolean restricted(SubPartDefinition sub) {
        return sub.creativeOnly() || isDisabled(sub);
    }
}
