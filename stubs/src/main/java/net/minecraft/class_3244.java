// Stand-in for Minecraft 1.21.1's ServerPlayNetworkHandler (class_3244): a player's server end of the connection; hands packets to the host's client side and records the payloads sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

public class class_3244 {
    /** The host's client side: given each packet sent to a player (the host applies those for its client's player). */
    public static BiConsumer<class_3222, class_2596<?>> clientSide = (player, packet) -> {
    };

    public final class_3222 field_14140;
    private final List<class_8710> payloads = new ArrayList<>();

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    /** sendPacket: handed to the client side. */
    public void method_14364(class_2596<?> packet) {
        // Handed over unencoded; no connection or codec runs.
        clientSide.accept(field_14140, packet);
    }

    /** Mod payloads sent to this player (as decoded from the wire), in order. */
    public List<class_8710> sentPayloads() {
        return Collections.unmodifiableList(payloads);
    }

    /** Records a payload that went to this player through its codec. */
    public void recordPayload(class_8710 payload) {
        payloads.add(payload);
    }
}
