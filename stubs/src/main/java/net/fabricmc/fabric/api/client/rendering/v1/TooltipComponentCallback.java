// Stand-in for Fabric API's TooltipComponentCallback: maps tooltip data to the component that draws it (first non-null wins).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_5632;
import net.minecraft.class_5684;
import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface TooltipComponentCallback {
    Event<TooltipComponentCallback> EVENT = Event.create(listeners -> data -> {
        for (TooltipComponentCallback listener : listeners) {
            class_5684 component = listener.getComponent(data);
            if (component != null) {
                return component;
            }
        }
        return null;
    });

    @Nullable
    class_5684 getComponent(class_5632 data);
}
