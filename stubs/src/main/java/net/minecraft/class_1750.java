// Stand-in for Minecraft 1.21.1's ItemPlacementContext (class_1750): where a block item would put its block.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    /** Whether the clicked block itself is replaced (e.g. clicking into grass). */
    protected boolean field_7904;

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344());
    }

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this(player.method_37908(), player, hand, stack, hit);
    }

    public class_1750(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        this.field_7904 = world.method_8320(hit.method_17777()).method_45474();
        this.placementPos = field_7904 ? hit.method_17777() : hit.method_17777().method_10093(hit.method_17780());
    }

    @Override
    public class_2338 method_8037() {
        return placementPos;
    }

    /** canPlace: the target space can be replaced. */
    public boolean method_7716() {
        return field_7904 || method_8045().method_8320(method_8037()).method_45474();
    }

    /** canReplaceExisting */
    public boolean method_7717() {
        return field_7904;
    }

    /** getPlayerLookDirection: the horizontal facing of the player. */
    public class_2350 method_7715() {
        return method_8042();
    }

    /** getPlacementDirections: against the clicked face first, then the player's facing, then the rest. */
    public class_2350[] method_7718() {
        List<class_2350> order = new ArrayList<>();
        if (!field_7904) {
            order.add(method_8038().method_10153());
        }
        if (!order.contains(method_8042())) {
            order.add(method_8042());
        }
        for (class_2350 direction : class_2350.values()) {
            if (!order.contains(direction)) {
                order.add(direction);
            }
        }
        return order.toArray(new class_2350[0]);
    }
}
