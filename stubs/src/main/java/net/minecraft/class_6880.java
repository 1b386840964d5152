// Stand-in for Minecraft 1.21.1's RegistryEntry (class_6880): a holder of a registry value.
package net.minecraft;

public interface class_6880<T> {

    T comp_349();

    // RegistryEntry.Reference
    final class class_6883<T> implements class_6880<T> {

        private final T value;

        public class_6883(T value) {
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }
    }
}
