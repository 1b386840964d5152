// Stand-in for Minecraft 1.21.1's DataComponentTypes (class_9334): the vanilla data components the mod uses, registered by id.
package net.minecraft;

import com.mojang.serialization.Codec;

/**
 * This stub registers only these four data component types; the game's class registers many more.
 */
public final class class_9334 {

    /** CUSTOM_NAME: a text, saved as its JSON string. */
    public static final class_9331<class_2561> field_49631 = register("custom_name", Codec.STRING.xmap(
            json -> (class_2561) class_2561.class_2562.method_10877(json, null), text -> class_2561.class_2562.method_10867(text, null)),
            class_9139.method_56437((buf, text) -> class_9135.field_48554.encode(buf, class_2561.class_2562.method_10867(text, null)),
                    buf -> class_2561.class_2562.method_10877(class_9135.field_48554.decode(buf), null)));
    /** ENCHANTMENT_GLINT_OVERRIDE */
    public static final class_9331<Boolean> field_49641 = register("enchantment_glint_override", Codec.BOOL, class_9135.field_48547);
    /** MAP_ID */
    public static final class_9331<class_9209> field_49646 = register("map_id", class_9209.field_49039, class_9209.field_49040);
    /** RARITY */
    public static final class_9331<class_1814> field_50073 = register("rarity", class_1814.field_50001, class_1814.field_50003);

    private class_9334() {
    }

    private static <T> class_9331<T> register(String name, Codec<T> codec, class_9139<? super class_9129, T> packetCodec) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(name),
                class_9331.<T>method_57873().method_57881(codec).method_57882(packetCodec).method_57880());
    }
}
