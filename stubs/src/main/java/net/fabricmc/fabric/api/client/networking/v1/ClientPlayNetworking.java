// Stand-in for Fabric API's ClientPlayNetworking: client receivers of server payloads, and sending payloads to the server through their codec.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import org.jetbrains.annotations.Nullable;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** The client's connection while it is in a world (the host connects it when its player joins). */
    private static @Nullable class_634 connection;

    private ClientPlayNetworking() {
    }

    /** Registers the receiver of a server-to-client payload type (whose codec must be registered); false if one already is. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playS2C().isRegistered(type)) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \""
                    + type.comp_2242() + "\" for play S2C");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** Sends a payload to the server: through its C2S codec, then to the server's receiver with the client's server player. */
    public static void send(class_8710 payload) {
        if (connection == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        class_3222 player = connection.serverPlayer();
        class_8710 received = PayloadTypeRegistry.playC2S().transfer(payload,
                new class_9129(Unpooled.buffer(), player.field_13995.method_30611()));
        // The server's receiver runs right here, on the calling thread, before send returns; in
        // Fabric the payload goes over the connection and its receiver runs later on the server
        // thread.
        ServerPlayNetworking.receive(player, received);
    }

    /** The client side of a payload sent to a server player: handed to its receiver if this client plays as that player. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        if (connection == null || connection.serverPlayer() != player) {
            return;
        }
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler != null) {
            class_310 client = class_310.method_1551();
            handler.receive(payload, new Context(client, client.field_1724));
        }
    }

    /** Host: the client joins the server as this player. */
    public static void connect(class_3222 player) {
        connection = new class_634(player);
    }

    /** Host: the client leaves the server; fires ClientPlayConnectionEvents.DISCONNECT. */
    public static void disconnect() {
        class_634 handler = connection;
        connection = null;
        if (handler != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, class_310.method_1551());
        }
    }

    /** The server player this client plays as, or null when not in a world. */
    public static @Nullable class_3222 connectedPlayer() {
        return connection == null ? null : connection.serverPlayer();
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** What a receiver gets along with the payload: the client and its player. */
    public record Context(class_310 client, class_746 player) {
    }
}
