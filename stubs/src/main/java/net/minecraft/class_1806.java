// Stand-in for Minecraft 1.21.1's FilledMapItem (class_1806): a map item whose MAP_ID names a map state kept by the world.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1806 extends class_1792 {

    public class_1806(class_1793 settings) {
        super(settings);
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
