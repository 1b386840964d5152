// Stand-in for Minecraft 1.21.1's CauldronBehavior (class_5620): what using an item on a cauldron does, per item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_5620 {

    class_8821 field_27776 = new class_8821("water", new HashMap<>());

    class_9062 interact(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_1799 stack);

    // CauldronBehavior.CauldronBehaviorMap: the name and the item -> behaviour map (the mod adds to it).
    public record class_8821(String comp_1981, Map<class_1792, class_5620> comp_1982) {
    }
}
