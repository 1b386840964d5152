// Stand-in for Fabric API's ExtendedScreenHandlerType: a menu type whose client menu is built from opening data sent through its packet codec.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<T extends class_1703, D> extends class_3917<T> {
    private final ExtendedFactory<T, D> factory;
    private final class_9139<? super class_9129, D> packetCodec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, class_9139<? super class_9129, D> packetCodec) {
        super((syncId, inventory) -> {
            throw new IllegalStateException("An extended menu type needs its opening data");
        });
        this.factory = factory;
        this.packetCodec = packetCodec;
    }

    /** The client's menu from already decoded opening data. */
    public T create(int syncId, class_1661 inventory, D data) {
        return factory.create(syncId, inventory, data);
    }

    /** The client's menu from the server's opening data: written into buf with the packet codec, read back, then built. */
    @SuppressWarnings("unchecked")
    public T createThroughCodec(int syncId, class_1661 inventory, Object data, class_9129 buf) {
        // Both ends share one buffer here; in the game the server encodes and the client decodes
        // the open-screen packet.
        packetCodec.encode(buf, (D) data);
        return create(syncId, inventory, packetCodec.decode(buf));
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends class_1703, D> {
        T create(int syncId, class_1661 inventory, D data);
    }
}
