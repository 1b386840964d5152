// Stand-in for Minecraft 1.21.1's ClientWorld (class_638): the client's own copy of the world (isClient true), which
// the host fills from the server; its players are the client's player while it is in this world.
package net.minecraft;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_638 extends class_1937 {

    public class_638() {
        super(true);
    }

    @Override
    public List<class_746> method_18456() {
        class_746 player = class_310.method_1551().field_1724;
        // Other players are never listed, unlike Minecraft.
        return player != null && player.method_37908() == this ? List.of(player) : List.of();
    }

    /** getServer: none on the client. */
    @Override
    public @Nullable MinecraftServer method_8503() {
        return null;
    }
}
