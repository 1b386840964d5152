// Stand-in for Minecraft 1.21.1's DyeItem (class_1769): the dye item of one colour, found back by colour.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1769 extends class_1792 {
    private static final Map<class_1767, class_1769> DYES = new EnumMap<>(class_1767.class);
    private final class_1767 color;

    public class_1769(class_1767 color, class_1793 settings) {
        super(settings);
        this.color = color;
        DYES.put(color, this);
    }

    public class_1767 method_7802() {
        return color;
    }

    /** byColor */
    public static class_1769 method_7803(class_1767 color) {
        class_1802.DYES.size(); // loading Items makes the dyes
        return DYES.get(color);
    }
}
