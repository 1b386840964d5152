// Stand-in for Minecraft 1.21.1's RegistryByteBuf (class_9129): a packet buffer that also carries the registry lookup codecs may need.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    private final class_7225.class_7874 registries;

    public class_9129(ByteBuf buf, class_7225.class_7874 registries) {
        super(buf);
        this.registries = registries;
    }
}
