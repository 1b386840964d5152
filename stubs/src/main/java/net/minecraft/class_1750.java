// Stand-in for Minecraft 1.21.1's ItemPlacementContext (class_1750): where a block item would put its block.
package net.minecraft;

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
        // Only the plain replaceable flag is checked. Minecraft asks canReplace with this context.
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
}
