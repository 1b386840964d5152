// Stand-in for Minecraft 1.21.1's MapUpdateS2CPacket (class_2683): a map's scale, lock, decorations and a rectangle of its colours, for the client.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import org.jetbrains.annotations.Nullable;

public record class_2683(class_9209 mapId, byte scale, boolean locked, Optional<List<class_20>> decorations,
        Optional<class_22.class_5637> updateData) implements class_2596<class_2602> {

    public class_2683(class_9209 mapId, byte scale, boolean locked, @Nullable Collection<class_20> decorations,
            @Nullable class_22.class_5637 updateData) {
        this(mapId, scale, locked, Optional.ofNullable(decorations).map(List::copyOf),
                Optional.ofNullable(updateData).map(d -> new class_22.class_5637(d.comp_3191(), d.comp_3192(), d.comp_3193(), d.comp_3194(), d.comp_3195().clone())));
    }
}
