// Stand-in for Minecraft 1.21.1's WorldAccess (class_1936): block, entity, sound and tick calls of a world, with ModifiableWorld and EntityView folded in.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public interface class_1936 extends class_4538 {

    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8649(class_1297 entity);

    @Nullable
    MinecraftServer method_8503();

    void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    void method_39279(class_2338 pos, class_2248 block, int delay);

    List<? extends class_1657> method_18456();

    @Nullable
    class_1657 method_18470(UUID uuid);

    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate);

    default <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        // Keeps every entity, spectators too, where the game's getNonSpectatingEntities leaves
        // spectators out.
        return method_8390(type, box, entity -> true);
    }
}
