// Stand-in for Minecraft 1.21.1's Registries (class_7923): the game's registries, plain maps frozen after boot.
package net.minecraft;

import java.util.List;

/**
 * Holds only ten registries, unlike Minecraft's Registries, which has one field for each of the
 * game's many registries.
 */
public final class class_7923 {

    public static final class_7922<class_2248> field_41175 = new class_2370<>(class_7924.field_41254, class_2960.method_60656("air"));
    public static final class_7922<class_1792> field_41178 = new class_2370<>(class_7924.field_41197, class_2960.method_60656("air"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2370<>(class_7924.field_41255, null);
    public static final class_7922<class_1299<?>> field_41177 = new class_2370<>(class_7924.field_41266, class_2960.method_60656("pig"));
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>(class_7924.field_41207, null);
    public static final class_2378<class_1865<?>> field_41189 = new class_2370<>(class_7924.field_41216, null);
    public static final class_2378<class_5339<?>> field_41134 = new class_2370<>(class_7924.field_41215, null);
    public static final class_2378<class_9331<?>> field_49658 = new class_2370<>(class_7924.field_49659, null);
    public static final class_2378<class_1761> field_44687 = new class_2370<>(class_7924.field_44688, null);
    public static final class_2378<class_3414> field_41172 = new class_2370<>(class_7924.field_41225, null);

    /** Every registry, for the host to freeze after boot. */
    public static final List<class_2378<?>> ALL = List.of(field_41175, field_41178, field_41181, field_41177,
            field_41187, field_41189, field_41134, field_49658, field_44687, field_41172);

    private class_7923() {
    }
}
