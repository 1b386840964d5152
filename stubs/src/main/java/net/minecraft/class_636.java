// Stand-in for Minecraft 1.21.1's ClientPlayerInteractionManager (class_636): sends the client player's menu clicks and
// creative slot sets to the server, where they run on the server player (the menu's sync brings the result back).
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import org.jetbrains.annotations.Nullable;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) {
        this.client = client;
    }

    /** The server player's open menu if it has this sync id. */
    private @Nullable class_1703 serverMenu(int syncId) {
        class_3222 player = ClientPlayNetworking.connectedPlayer();
        return player != null && player.field_7512.field_7763 == syncId ? player.field_7512 : null;
    }

    /** clickSlot */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        class_1703 menu = serverMenu(syncId);
        if (menu != null) {
            menu.method_7593(slotId, button, action, ClientPlayNetworking.connectedPlayer());
            menu.method_7623();
        }
    }

    /** clickButton */
    public void method_2900(int syncId, int buttonId) {
        class_1703 menu = serverMenu(syncId);
        if (menu != null && menu.method_7604(ClientPlayNetworking.connectedPlayer(), buttonId)) {
            menu.method_7623();
        }
    }

    /** clickCreativeStack: a creative player sets a slot of its inventory menu (9-35 main, 36-44 hotbar). */
    public void method_2909(class_1799 stack, int slotId) {
        class_3222 player = ClientPlayNetworking.connectedPlayer();
        // Only main and hotbar slots are taken, while Minecraft's server also sets crafting,
        // armour and offhand slots.
        if (player != null && player.method_31549().field_7477 && slotId >= 9 && slotId < 45) {
            player.method_31548().method_5447(slotId >= 36 ? slotId - 36 : slotId, stack.method_7972());
            player.field_7512.method_7623();
        }
    }
}
