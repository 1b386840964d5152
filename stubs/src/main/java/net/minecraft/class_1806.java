// Stand-in for Minecraft 1.21.1's FilledMapItem (class_1806): a map item whose MAP_ID names a map state kept by the world.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1806 extends class_1792 {

    public class_1806(class_1793 settings) {
        super(settings);
    }

    /** createMap: a new map state centred on the map grid cell holding (x, z), kept by the world under a new id, and its stack. */
    public static class_1799 method_8005(class_1937 world, int x, int z, byte scale, boolean showIcons, boolean unlimitedTracking) {
        int size = 128 << scale;
        class_9209 id = world.method_17889();
        // showIcons and unlimitedTracking are ignored here, while Minecraft keeps both in the new
        // map state.
        world.method_17890(id, new class_22(Math.floorDiv(x + 64, size) * size + size / 2 - 64,
                Math.floorDiv(z + 64, size) * size + size / 2 - 64, scale, false));
        class_1799 stack = new class_1799(class_1802.field_8204);
        stack.method_57379(class_9334.field_49646, id);
        return stack;
    }

    /** getMapState: the world's map state for the id, null if none. */
    @Nullable
    public static class_22 method_7997(@Nullable class_9209 id, class_1937 world) {
        return id == null ? null : world.method_17891(id);
    }

    /** getMapState of a stack's map id. */
    @Nullable
    public static class_22 method_8001(class_1799 map, class_1937 world) {
        return method_7997(map.method_57824(class_9334.field_49646), world);
    }
}
