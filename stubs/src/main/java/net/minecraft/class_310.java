// Stand-in for Minecraft 1.21.1's MinecraftClient (class_310): the one client of the host: its world, player, current
// screen (laid out at a 427x240 scaled window), text renderer, textures, sounds, client resources and key state.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import standin.Host;
import standin.Mixins;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** player: the client's player while in a world. */
    public class_746 field_1724;
    public @Nullable class_638 field_1687;   // world
    public @Nullable class_636 field_1761;   // interactionManager
    public @Nullable class_239 field_1765;   // crosshairTarget
    public @Nullable class_437 field_1755;   // currentScreen
    public final class_315 field_1690 = new class_315();   // options
    public final class_327 field_1772 = new class_327();   // textRenderer
    public final class_757 field_1773 = new class_757();   // gameRenderer
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private final class_776 blockRenderManager = new class_776();
    private @Nullable class_3300 resourceManager;
    /** The scaled window size screens are laid out in. */
    public int width = 427, height = 240;
    /** Modifier keys held (the host sets them around key and mouse input) and the clipboard's text. */
    public boolean shiftDown, controlDown;
    public String clipboard = "";

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Host: the client enters its player's (client) world as that player, or leaves it with null. */
    public void setPlayer(@Nullable class_746 player) {
        field_1724 = player;
        field_1687 = player == null ? null : (class_638) player.method_37908();
        field_1761 = player == null ? null : new class_636(this);
        field_1765 = null;
    }

    /** setScreen: the old screen is removed, the new one laid out (null closes). */
    public void method_1507(@Nullable class_437 screen) {
        class_437 old = field_1755;
        field_1755 = screen;
        if (old != null) {
            old.method_25432();
        }
        if (screen != null) {
            screen.method_25423(this, width, height);
        }
    }

    /** doItemPick: in creative, the targeted block's pick stack to the hand; otherwise selects it if it is on the hotbar. */
    public void method_1511() {
        // Block targets only; Minecraft also picks entities and, with control held, block entity
        // data.
        if (Mixins.head(this, "method_1511") || field_1724 == null || field_1687 == null || !(field_1765 instanceof class_3965 hit)) {
            return;
        }
        class_2680 state = field_1687.method_8320(hit.method_17777());
        class_1799 stack = state.method_26204().method_9574(field_1687, hit.method_17777(), state);
        if (stack.method_7960()) {
            return;
        }
        class_1661 inventory = field_1724.method_31548();
        if (field_1724.method_31549().field_7477) {
            inventory.method_7374(stack);
            field_1761.method_2909(field_1724.method_5998(class_1268.field_5808), 36 + inventory.field_7545);
        } else {
            int slot = inventory.method_7395(stack);
            // Only hotbar slots are selected; Minecraft moves a stack from the main inventory into
            // the hand.
            if (slot >= 0 && slot < 9) {
                inventory.field_7545 = slot;
            }
        }
    }

    /** getResourceManager: the client resources (assets/ on the class path unless the host set others). */
    public class_3300 method_1478() {
        if (resourceManager == null) {
            resourceManager = class_3300.of(class_3264.field_14188, Host.classPathRoots("assets"));
        }
        return resourceManager;
    }

    /** Host: the client resources after a resource reload. */
    public void setResourceManager(class_3300 manager) {
        this.resourceManager = manager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_776 method_1541() {
        return blockRenderManager;
    }

    /** Runs the task on the client thread: here, at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
