// Stand-in for Minecraft 1.21.1's Properties (class_2741): the shared block-state properties the blocks here use.
package net.minecraft;

public final class class_2741 {

    public static final class_2746 field_12484 = class_2746.method_11825("powered");
    public static final class_2753 field_12481 = class_2753.method_11844("facing", class_2350.class_2353.field_11062);
    public static final class_2754<class_2738> field_12555 = class_2754.method_11850("face", class_2738.class);
    public static final class_2758 field_27220 = class_2758.method_11867("level", 1, 3);

    private class_2741() {
    }
}
