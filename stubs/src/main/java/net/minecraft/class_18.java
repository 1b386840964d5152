// Stand-in for Minecraft 1.21.1's PersistentState (class_18): world data saved as NBT when dirty.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

/**
 * This stub only keeps the dirty flag, while Minecraft's PersistentState also saves itself to a
 * file.
 */
public abstract class class_18 {

    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public void method_80() {
        dirty = true;
    }

    public void method_78(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean method_79() {
        return dirty;
    }

    // PersistentState.Type
    public record class_8645<T extends class_18>(Supplier<T> comp_1963, BiFunction<class_2487, class_7225.class_7874, T> comp_1964, Object comp_1965) {
    }
}
