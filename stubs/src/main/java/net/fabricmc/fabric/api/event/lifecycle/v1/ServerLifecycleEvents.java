// Stand-in for Fabric API's ServerLifecycleEvents: the data pack sync event (join and reload).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerLifecycleEvents {

    public static final Event<SyncDataPackContents> SYNC_DATA_PACK_CONTENTS = Event.create(listeners -> (player, joined) ->
            listeners.forEach(listener -> listener.onSyncDataPackContents(player, joined)));

    private ServerLifecycleEvents() {
    }

    @FunctionalInterface
    public interface SyncDataPackContents {
        void onSyncDataPackContents(class_3222 player, boolean joined);
    }
}
