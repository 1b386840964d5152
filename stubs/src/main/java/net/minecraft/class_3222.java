// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222): a player on the host's server.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {

    public final MinecraftServer field_13995;
    public final class_3244 field_13987;
    private int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        this.field_13987 = new class_3244(this);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public int permissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    /** Set by the host: shows a menu the server opened for this player on its client. */
    public static MenuOpened menuOpened = (player, factory, menu) -> { };

    public interface MenuOpened {
        void open(class_3222 player, class_3908 factory, class_1703 menu);
    }

    @Override
    protected void onMenuOpened(class_3908 factory, class_1703 menu) {
        menuOpened.open(this, factory, menu);
    }

    /** tick: an open menu that is no longer valid closes, as the player closing it would. */
    @Override
    public void method_5773() {
        // Only the menu check; Minecraft's tick also sends the open menu's content updates.
        if (!field_7512.method_7597(this)) {
            method_7346();
        }
    }

    public class_5513 method_31273() {
        return class_5513.PASS_THROUGH;
    }
}
