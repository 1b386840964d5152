// Stand-in for Minecraft 1.21.1's RegistryWrapper (class_7225): only its WrapperLookup is used, as the handle that makes RegistryOps.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225<T> {

    // RegistryWrapper.WrapperLookup: registries are global in this single-JVM host, so it only hands out ops.
    public interface class_7874 {

        /** getOps */
        default <V> class_6903<V> method_57093(DynamicOps<V> delegate) {
            return class_6903.method_46632(delegate, this);
        }
    }
}
