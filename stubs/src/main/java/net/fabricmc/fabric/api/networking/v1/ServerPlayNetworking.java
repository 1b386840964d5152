// Stand-in for Fabric API's ServerPlayNetworking: server receivers of client payloads, and sending payloads to a player through their codec.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    /** Registers the receiver of a client-to-server payload type (whose codec must be registered); false if one already is. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playC2S().isRegistered(type)) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \""
                    + type.comp_2242() + "\" for play C2S");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** Sends a payload to the player: through its S2C codec, recorded on the player's handler, then to the client's receiver. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload,
                new class_9129(Unpooled.buffer(), player.field_13995.method_30611()));
        player.field_13987.recordPayload(received);
        // The client's receiver runs here, on this thread, before send returns; in Fabric it runs
        // later on the client's main thread once the packet arrives.
        ClientPlayNetworking.receive(player, received);
    }

    /** The server side of a payload that came across from the player's client: hands it to its receiver, if any. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler != null) {
            handler.receive(payload, new Context(player));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** What a receiver gets along with the payload: the sending player and its server. */
    public record Context(class_3222 player) {
        public MinecraftServer server() {
            return player.field_13995;
        }
    }
}
