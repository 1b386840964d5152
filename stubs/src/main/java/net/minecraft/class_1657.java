// Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657): inventory (hands are its slots), menus, messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

/**
 * Keeps the profile, inventory, abilities and the open menu, which falls back to the inventory
 * menu on close. Messages are recorded in a list rather than sent.
 */
public abstract class class_1657 extends class_1309 {

    private final GameProfile profile;
    private final class_1661 inventory;
    private final class_1656 abilities = new class_1656();
    public final class_1723 field_7498;
    public class_1703 field_7512;
    private boolean sneaking;
    private int nextSyncId;
    /** Chat and action-bar messages this player received, in order (action-bar ones start with "[actionbar] "). */
    public final List<String> messages = new ArrayList<>();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        this.uuid = profile.getId();
        this.inventory = new class_1661(this);
        this.field_7498 = new class_1723(inventory);
        this.field_7512 = field_7498;
    }

    public GameProfile method_7334() {
        return profile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_7337() {
        return abilities.field_7477;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.field_7544.get(0);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.field_7547.set(inventory.field_7545, stack);
        } else {
            inventory.field_7544.set(0, stack);
        }
    }

    @Override
    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_21823() {
        return sneaking;
    }

    /**
     * Measures from the eyes to the block's centre with a fixed 4.5, where Minecraft measures to
     * the block's box and uses the player's interaction-range attribute.
     */
    public boolean method_56093(class_2338 pos, double margin) {
        return class_243.method_24953(pos).method_1025(method_5836(1.0F)) < (4.5 + margin) * (4.5 + margin);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[actionbar] " : "") + message.getString());
    }

    /** incrementStat: no statistics are kept here (nothing reads them). */
    public void method_7281(class_2960 stat) {
    }

    /**
     * retainOwnership is ignored and the item gets no velocity, unlike Minecraft, which records
     * the thrower and tosses the item forward.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), method_5836(1.0F).field_1351 - 0.3, method_23321(), stack);
        item.method_6988();
        method_37908().method_8649(item);
        return item;
    }

    /** Opens the factory's menu as the server does; the host shows it on the client. */
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        if (field_7512 != field_7498) {
            method_7346();
        }
        nextSyncId = nextSyncId % 100 + 1;
        class_1703 menu = factory.createMenu(nextSyncId, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        field_7512 = menu;
        onMenuOpened(factory, menu);
        return OptionalInt.of(nextSyncId);
    }

    protected void onMenuOpened(class_3908 factory, class_1703 menu) {
    }

    public void method_7346() {
        field_7512.method_7595(this);
        field_7512 = field_7498;
    }
}
