// Stand-in for Minecraft 1.21.1's RegistryKeys (class_7924): the keys of the registries.
package net.minecraft;

/**
 * Holds only ten keys, unlike Minecraft's RegistryKeys, which declares a key for each of the
 * game's registries.
 */
public final class class_7924 {

    public static final class_5321<class_2378<class_2248>> field_41254 = of("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = of("item");
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = of("block_entity_type");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = of("entity_type");
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = of("menu");
    public static final class_5321<class_2378<class_1865<?>>> field_41216 = of("recipe_serializer");
    public static final class_5321<class_2378<class_5339<?>>> field_41215 = of("loot_function_type");
    public static final class_5321<class_2378<class_9331<?>>> field_49659 = of("data_component_type");
    public static final class_5321<class_2378<class_1761>> field_44688 = of("creative_mode_tab");
    public static final class_5321<class_2378<class_3414>> field_41225 = of("sound_event");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> of(String name) {
        return class_5321.method_29180(class_2960.method_60656(name));
    }
}
