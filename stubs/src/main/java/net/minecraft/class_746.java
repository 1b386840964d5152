// Stand-in for Minecraft 1.21.1's ClientPlayerEntity (class_746): the client's own player; closing its menu closes the server player's too.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, GameProfile profile) {
        super(world, profile);
    }

    /** closeHandledScreen: tells the server (whose player closes the same menu), drops the menu and closes the screen. */
    @Override
    public void method_7346() {
        class_3222 server = ClientPlayNetworking.connectedPlayer();
        if (server != null && server.field_7512 != server.field_7498 && server.field_7512.field_7763 == field_7512.field_7763) {
            server.method_7346();
        }
        field_7512 = field_7498;
        class_310.method_1551().method_1507(null);
    }
}
