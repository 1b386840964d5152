// Stand-in for Fabric API's ResourceManagerHelper: the reload listeners of client resources and server data,
// run in registration order by the host's reload.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;

public final class ResourceManagerHelper {

    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);

    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() {
    }

    public static ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        listeners.add(listener);
    }

    /** Runs every listener's prepare and apply steps and waits for them. */
    public void reload(class_3300 manager, Executor executor) {
        class_3302.class_4045 synchronizer = CompletableFuture::completedFuture;
        // Each listener applies before the next one prepares; in vanilla every listener prepares
        // before any applies.
        for (IdentifiableResourceReloadListener listener : listeners) {
            listener.method_25931(synchronizer, manager, class_3695.NONE, class_3695.NONE, executor, executor).join();
        }
    }
}
