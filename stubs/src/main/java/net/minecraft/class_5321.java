// Stand-in for Minecraft 1.21.1's RegistryKey (class_5321): a registry's id plus an entry's id.
package net.minecraft;

/**
 * Not interned, unlike the game's keys.
 */
public record class_5321<T>(class_2960 registry, class_2960 value) {

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.value, id);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) {
        return new class_5321<>(class_2960.method_60656("root"), id);
    }

    public class_2960 method_29177() {
        return value;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
