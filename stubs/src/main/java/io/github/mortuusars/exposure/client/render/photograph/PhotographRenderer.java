// Stand-in for Exposure's PhotographRenderer: draws photographs; here each draw is recorded (stack, paper and back flags, light) so the host and tests can see what was drawn.
package io.github.mortuusars.exposure.client.render.photograph;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public final class PhotographRenderer {

    public record Drawn(class_1799 stack, boolean renderPaper, boolean renderBackside, int light) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    public synchronized void render(class_1799 stack, boolean renderPaper, boolean renderBackside, class_4587 pose,
                                    class_4597 buffers, int light) {
        drawn.add(new Drawn(stack.method_7972(), renderPaper, renderBackside, light));
    }

    /** Everything drawn since the last clear, oldest first. */
    public synchronized List<Drawn> drawn() {
        return List.copyOf(drawn);
    }

    public synchronized void clear() {
        drawn.clear();
    }
}
