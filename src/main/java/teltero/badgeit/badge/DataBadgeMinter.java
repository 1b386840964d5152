package teltero.badgeit.badge;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import teltero.badgeit.badge.db.DataBadgeCounters;
import teltero.badgeit.badge.registry.DataBadgeDefinition;
import teltero.badgeit.init.ModDataComponents;
import teltero.badgeit.init.ModItems;

import net.minecraft.class_1799;
import net.minecraft.server.MinecraftServer;

/**
 * Turns a data badge definition into item stacks. Numbered designs draw
 * ordinals from the {@link DataBadgeCounters} sequence and split into one
 * stack per badge.
 */
public final class DataBadgeMinter {
    private DataBadgeMinter() {
    }

    /**
     * @param count how many badges to mint; unnumbered designs come as a single
     *              stack of that size
     */
    public static List<class_1799> mint(MinecraftServer server, DataBadgeDefinition definition, int count) {
        // An unnumbered design touches no counter, so minting it never uses up ordinals.
        if (!definition.numbered()) {
            return List.of(stack(definition, Optional.empty(), count));
        }
        // Counter state comes from the server, so numbered minting needs a running server.
        DataBadgeCounters counters = DataBadgeCounters.get(server);
        List<class_1799> out = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each badge takes its own ordinal, so every numbered stack has size one and a count
            // of zero returns an empty list.
            out.add(stack(definition, Optional.of(counters.next(definition.id())), 1));
        }
        return out;
    }

    private static class_1799 stack(DataBadgeDefinition definition, Optional<Integer> number, int count) {
        class_1799 stack = new class_1799(ModItems.BADGE, count);
        stack.method_57379(ModDataComponents.DATA_BADGE, new DataBadge(definition.id(), number));
        // Rarity and glint are stamped after the component is set, so both come from the
        // definition.
        BadgeStacks.stamp(stack, definition.rarity(), definition.glint());
        return stack;
    }
}
