// Stand-in for Fabric API's PayloadTypeRegistry: the packet codec of each payload type, for one direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends ByteBuf> {
    /**
     * Only the play registries exist here; Fabric also has configuration ones, configurationC2S
     * and configurationS2C.
     */
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("play C2S");
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("play S2C");

    private final String direction;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    /** Payloads the client sends to the server. */
    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    /** Payloads the server sends to the client. */
    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    /** Registers the codec of a payload type; a type may be registered once a direction. */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.comp_2242(), codec) != null) {
            throw new IllegalArgumentException("Payload type " + id.comp_2242() + " is already registered for " + direction);
        }
    }

    public boolean isRegistered(class_8710.class_9154<?> id) {
        return codecs.containsKey(id.comp_2242());
    }

    /**
     * Carries a payload across: encodes it with its registered codec into the buffer and decodes it
     * again, as the other side reads it. Fails when the type is not registered for this direction or
     * the codec leaves bytes unread.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload, B buf) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<? super B, T> codec = (class_9139<? super B, T>) codecs.get(id);
        if (codec == null) {
            throw new IllegalStateException("Payload type " + id + " is not registered for " + direction);
        }
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        }
        return decoded;
    }
}
