// Stand-in for Minecraft 1.21.1's TextStream (class_5513): the chat filter; the host's filters nothing.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface class_5513 {

    class_5513 PASS_THROUGH = texts -> CompletableFuture.completedFuture(texts.stream().map(class_5837::new).toList());

    CompletableFuture<List<class_5837>> method_31289(List<String> texts);
}
