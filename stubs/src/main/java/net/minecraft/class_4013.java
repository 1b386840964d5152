// Stand-in for Minecraft 1.21.1's SynchronousResourceReloader (class_4013): reloads in the apply step.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * Reloads on the apply executor once the synchronizer passes.
 */
public interface class_4013 extends class_3302 {

    void method_14491(class_3300 manager);

    @Override
    default CompletableFuture<Void> method_25931(class_4045 synchronizer, class_3300 manager, class_3695 prepareProfiler,
            class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
        return synchronizer.method_18352(null).thenRunAsync(() -> method_14491(manager), applyExecutor);
    }
}
