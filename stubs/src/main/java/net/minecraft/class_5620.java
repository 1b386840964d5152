// Stand-in for Minecraft 1.21.1's CauldronBehavior (class_5620).
package net.minecraft;

public interface class_5620 {

    // CauldronBehavior.CauldronBehaviorMap
    public record class_8821(String comp_1982, java.util.Map<class_1792, class_5620> comp_1983) {
    }
}
