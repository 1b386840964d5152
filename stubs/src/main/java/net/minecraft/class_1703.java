// Stand-in for Minecraft 1.21.1's ScreenHandler (class_1703): a menu's slots, synced properties, cursor stack and slot clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/**
 * Tracks slots and synced int properties against copies of their last sent values, and tells
 * listeners only of changes. Slot clicks run against a cursor stack kept here. Shift-click repeats
 * a subclass's quickMove, and closing returns the cursor to the player. Unlike Minecraft, the
 * cursor stack is never sent to listeners.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    public final int field_7763; // syncId
    @Nullable
    private final class_3917<?> type;
    private final List<class_3913> propertyDelegates = new ArrayList<>();
    private final List<Integer> propertyIndexes = new ArrayList<>();
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private final List<Integer> trackedProperties = new ArrayList<>();
    private final List<class_1712> listeners = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private int revision;

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    /** getType: null for the player's own inventory menu. */
    @Nullable
    public class_3917<?> method_17358() {
        return type;
    }

    /** canUse(context, player, block): the block is still there and within reach. */
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.method_17395((world, pos) -> world.method_8320(pos).method_27852(block) && player.method_56093(pos, 4.0), true);
    }

    public class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    /** addProperties: each int of the delegate becomes a synced property. */
    protected void method_17360(class_3913 delegate) {
        for (int i = 0; i < delegate.method_17389(); i++) {
            propertyDelegates.add(delegate);
            propertyIndexes.add(i);
            trackedProperties.add(0);
        }
    }

    /** addListener: the host's sync to the client. */
    public void method_7596(class_1712 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            method_34252();
        }
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public int getProperty(int id) {
        return propertyDelegates.get(id).method_17390(propertyIndexes.get(id));
    }

    /** setProperty: what the client does with a synced property. */
    public void method_7606(int id, int value) {
        propertyDelegates.get(id).method_17391(propertyIndexes.get(id), value);
    }

    /** sendContentUpdates: tells the listeners of every slot and property that changed since the last call. */
    public void method_7623() {
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 stack = field_7761.get(i).method_7677();
            if (trackedStacks.get(i) == null || !class_1799.method_7973(trackedStacks.get(i), stack)) {
                class_1799 copy = stack.method_7972();
                trackedStacks.set(i, copy);
                for (class_1712 listener : List.copyOf(listeners)) {
                    listener.method_7635(this, i, copy.method_7972());
                }
            }
        }
        for (int i = 0; i < propertyDelegates.size(); i++) {
            int value = getProperty(i);
            if (trackedProperties.get(i) != value) {
                trackedProperties.set(i, value);
                for (class_1712 listener : List.copyOf(listeners)) {
                    listener.method_7633(this, i, value);
                }
            }
        }
    }

    /** syncState: sends every slot and property again. */
    public void method_34252() {
        for (int i = 0; i < trackedStacks.size(); i++) {
            trackedStacks.set(i, null); // unknown, so it is sent
        }
        for (int i = 0; i < trackedProperties.size(); i++) {
            trackedProperties.set(i, getProperty(i) + 1);
        }
        method_7623();
    }

    /** setStackInSlot: what the client does with a synced slot. */
    public void method_7619(int slot, int revision, class_1799 stack) {
        method_7611(slot).method_7673(stack);
        this.revision = revision;
    }

    public int method_37421() {
        return revision;
    }

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** onClosed: on the server, the cursor stack goes back to the player. */
    public void method_7595(class_1657 player) {
        // Unlike Minecraft, a dead or disconnected player gets no separate handling. The cursor is
        // always offered to the inventory, and any overflow is dropped.
        if (!cursorStack.method_7960() && !player.method_37908().method_8608()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    /** canInsertItemIntoSlot */
    public static boolean method_7592(@Nullable class_1735 slot, class_1799 stack, boolean allowOverflow) {
        boolean empty = slot == null || !slot.method_7681();
        if (!empty && class_1799.method_31577(stack, slot.method_7677())) {
            return slot.method_7677().method_7947() + (allowOverflow ? 0 : stack.method_7947()) <= stack.method_7914();
        }
        return empty;
    }

    /** insertItem: merges into matching stacks of [start, end), then the first empty slot that takes it. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7946()) {
            for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 held = slot.method_7677();
                if (!held.method_7960() && class_1799.method_31577(stack, held)) {
                    int total = held.method_7947() + stack.method_7947();
                    int max = slot.method_7676(held);
                    if (total <= max) {
                        stack.method_7939(0);
                        held.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (held.method_7947() < max) {
                        stack.method_7934(max - held.method_7947());
                        held.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? end - 1 : start; fromLast ? i >= start : i < end; i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                    slot.method_7668();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /**
     * onSlotClick: slot -999 is outside the menu. PICKUP takes, puts, swaps or merges with the cursor;
     * QUICK_MOVE repeats quickMove; SWAP trades with a hotbar slot; THROW drops; CLONE (creative) copies;
     * PICKUP_ALL gathers matching stacks onto the cursor. Clicks on disabled slots do nothing.
     */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        if (slotIndex >= 0 && (slotIndex >= field_7761.size() || !field_7761.get(slotIndex).method_7682())) {
            return;
        }
        class_1661 inventory = player.method_31548();
        boolean left = button == 0;
        // Dragging across slots (QUICK_CRAFT) has no branch here, so such clicks do nothing,
        // unlike Minecraft.
        if ((action == class_1713.field_7790 || action == class_1713.field_7794) && (button == 0 || button == 1)) {
            if (slotIndex == -999) {
                if (!cursorStack.method_7960()) {
                    player.method_7328(left ? cursorStack : cursorStack.method_7971(1), true);
                    if (left) {
                        cursorStack = class_1799.field_8037;
                    }
                }
            } else if (slotIndex >= 0 && action == class_1713.field_7794) {
                class_1735 slot = field_7761.get(slotIndex);
                if (!slot.method_7674(player)) {
                    return;
                }
                class_1799 moved = method_7601(player, slotIndex);
                while (!moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved)) {
                    moved = method_7601(player, slotIndex);
                }
            } else if (slotIndex >= 0) {
                pickup(field_7761.get(slotIndex), left, player);
            }
        } else if (action == class_1713.field_7791 && slotIndex >= 0 && (button >= 0 && button < 9 || button == 40)) {
            swap(field_7761.get(slotIndex), button, inventory, player);
        } else if (action == class_1713.field_7796 && slotIndex >= 0 && player.method_7337() && cursorStack.method_7960()) {
            class_1735 slot = field_7761.get(slotIndex);
            if (slot.method_7681()) {
                cursorStack = slot.method_7677().method_46651(slot.method_7677().method_7914());
            }
        } else if (action == class_1713.field_7795 && slotIndex >= 0 && cursorStack.method_7960()) {
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 taken = slot.method_32755(left ? 1 : slot.method_7677().method_7947(), Integer.MAX_VALUE, player);
            if (!taken.method_7960()) {
                player.method_7328(taken, true);
            }
        } else if (action == class_1713.field_7793 && slotIndex >= 0) {
            gather(field_7761.get(slotIndex), left, player);
        }
    }

    /**
     * Unlike Minecraft, neither the cursor item nor the slot item is first asked to handle the
     * click itself, as a bundle does.
     */
    private void pickup(class_1735 slot, boolean left, class_1657 player) {
        class_1799 held = slot.method_7677();
        class_1799 cursor = cursorStack;
        if (held.method_7960()) {
            if (!cursor.method_7960()) {
                cursorStack = slot.method_32756(cursor, left ? cursor.method_7947() : 1);
            }
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                int count = left ? held.method_7947() : (held.method_7947() + 1) / 2;
                slot.method_32753(count, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    cursorStack = taken;
                    slot.method_7667(player, taken);
                });
            } else if (slot.method_7680(cursor)) {
                if (class_1799.method_31577(held, cursor)) {
                    cursorStack = slot.method_32756(cursor, left ? cursor.method_7947() : 1);
                } else if (cursor.method_7947() <= slot.method_7676(cursor)) {
                    cursorStack = held;
                    slot.method_53512(cursor);
                }
            } else if (class_1799.method_31577(held, cursor)) {
                slot.method_32753(held.method_7947(), cursor.method_7914() - cursor.method_7947(), player).ifPresent(taken -> {
                    cursor.method_7933(taken.method_7947());
                    slot.method_7667(player, taken);
                });
            }
        }
        slot.method_7668();
    }

    private void swap(class_1735 slot, int button, class_1661 inventory, class_1657 player) {
        class_1799 other = inventory.method_5438(button);
        class_1799 held = slot.method_7677();
        if (other.method_7960() && held.method_7960()) {
            return;
        }
        if (other.method_7960()) {
            if (slot.method_7674(player)) {
                inventory.method_5447(button, held);
                slot.method_53512(class_1799.field_8037);
                slot.method_7667(player, held);
            }
        } else if (held.method_7960()) {
            if (slot.method_7680(other)) {
                int max = slot.method_7676(other);
                if (other.method_7947() > max) {
                    slot.method_53512(other.method_7971(max));
                } else {
                    inventory.method_5447(button, class_1799.field_8037);
                    slot.method_53512(other);
                }
            }
        } else if (slot.method_7674(player) && slot.method_7680(other)) {
            int max = slot.method_7676(other);
            if (other.method_7947() > max) {
                slot.method_53512(other.method_7971(max));
                slot.method_7667(player, held);
                if (!inventory.method_7394(held)) {
                    player.method_7328(held, true);
                }
            } else {
                inventory.method_5447(button, held);
                slot.method_53512(other);
                slot.method_7667(player, held);
            }
        }
    }

    private void gather(class_1735 clicked, boolean left, class_1657 player) {
        class_1799 cursor = cursorStack;
        if (cursor.method_7960() || clicked.method_7681() && clicked.method_7674(player)) {
            return;
        }
        for (int pass = 0; pass < 2; pass++) {
            for (int i = left ? 0 : field_7761.size() - 1; i >= 0 && i < field_7761.size()
                    && cursor.method_7947() < cursor.method_7914(); i += left ? 1 : -1) {
                class_1735 slot = field_7761.get(i);
                class_1799 held = slot.method_7677();
                // Slot isEnabled stands where Minecraft asks the menu's canInsertIntoSlot, so a
                // subclass cannot exclude slots from gathering by overriding that.
                if (slot.method_7681() && slot.method_7682() && method_7592(slot, cursor, true) && slot.method_7674(player)
                        && (pass != 0 || held.method_7947() != held.method_7914())) {
                    cursor.method_7933(slot.method_32755(held.method_7947(), cursor.method_7914() - cursor.method_7947(), player).method_7947());
                }
            }
        }
    }
}
