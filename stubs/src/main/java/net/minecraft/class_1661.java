// Stand-in for Minecraft 1.21.1's PlayerInventory (class_1661): 36 main slots (0-8 hotbar), 4 armour, the offhand (40), the selected slot.
package net.minecraft;

import java.util.List;

/**
 * Maps one index over three lists: 0-35 main (0-8 hotbar), 36-39 armour and 40 offhand.
 * Out-of-range slots read as empty and are ignored on set. Insertion first fills stacks with room,
 * then empty slots.
 */
public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037); // main
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037); // armor
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037); // offHand
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);
    public int field_7545; // selectedSlot
    public final class_1657 field_7546; // player
    private int changeCount;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** isValidHotbarIndex */
    public static boolean method_7380(int slot) {
        return slot >= 0 && slot < 9;
    }

    /** getMainHandStack */
    public class_1799 method_7391() {
        return method_7380(field_7545) ? field_7547.get(field_7545) : class_1799.field_8037;
    }

    /** getEmptySlot: the first empty main slot, or -1. */
    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) {
                return i;
            }
        }
        return -1;
    }

    /** getSlotWithStack: the first main slot with the same item and components, or -1. */
    public int method_7395(class_1799 stack) {
        for (int i = 0; i < field_7547.size(); i++) {
            if (!field_7547.get(i).method_7960() && class_1799.method_31577(stack, field_7547.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** contains: any slot holds the same item and components. */
    public boolean method_7379(class_1799 stack) {
        return combined.stream().flatMap(List::stream)
                .anyMatch(held -> !held.method_7960() && class_1799.method_31577(held, stack));
    }

    /** getSwappableHotbarSlot: the first empty hotbar slot from the selected one on, else the selected one. */
    public int method_7386() {
        for (int i = 0; i < 9; i++) {
            int slot = (field_7545 + i) % 9;
            if (field_7547.get(slot).method_7960()) {
                return slot;
            }
        }
        return field_7545;
    }

    /** addPickBlock: selects the stack if on the hotbar, else brings it (or puts the given one) into the hotbar. */
    public void method_7374(class_1799 stack) {
        int slot = method_7395(stack);
        if (method_7380(slot)) {
            field_7545 = slot;
            return;
        }
        if (slot == -1) {
            field_7545 = method_7386();
            if (!field_7547.get(field_7545).method_7960()) {
                int empty = method_7376();
                if (empty != -1) {
                    field_7547.set(empty, field_7547.get(field_7545));
                }
            }
            field_7547.set(field_7545, stack);
        } else {
            method_7365(slot);
        }
    }

    /** swapSlotWithHotbar */
    public void method_7365(int slot) {
        field_7545 = method_7386();
        class_1799 held = field_7547.get(field_7545);
        field_7547.set(field_7545, field_7547.get(slot));
        field_7547.set(slot, held);
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack) && existing.method_7946()
                && existing.method_7947() < method_58350(existing);
    }

    /** getOccupiedSlotWithRoomForStack: main hand, offhand, then the main slots. */
    public int method_7390(class_1799 stack) {
        if (canStackAddMore(method_5438(field_7545), stack)) {
            return field_7545;
        }
        if (canStackAddMore(method_5438(40), stack)) {
            return 40;
        }
        for (int i = 0; i < field_7547.size(); i++) {
            if (canStackAddMore(field_7547.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    /** Adds what fits into the slot; returns the count left over. */
    private int addStack(int slot, class_1799 stack) {
        int left = stack.method_7947();
        class_1799 existing = method_5438(slot);
        if (existing.method_7960()) {
            existing = stack.method_46651(0);
            method_5447(slot, existing);
        }
        int moved = Math.min(left, method_58350(existing) - existing.method_7947());
        existing.method_7933(moved);
        return left - moved;
    }

    private int addStack(class_1799 stack) {
        int slot = method_7390(stack);
        if (slot == -1) {
            slot = method_7376();
        }
        return slot == -1 ? stack.method_7947() : addStack(slot, stack);
    }

    /** insertStack: as much as fits, taken from the given stack; a creative player's stack is used up. */
    public boolean method_7394(class_1799 stack) {
        return method_7367(-1, stack);
    }

    public boolean method_7367(int slot, class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        int before;
        do {
            before = stack.method_7947();
            stack.method_7939(slot == -1 ? addStack(stack) : addStack(slot, stack));
        } while (!stack.method_7960() && stack.method_7947() < before);
        if (stack.method_7947() == before && field_7546.method_7337()) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    /** offerOrDrop: into the inventory, and what does not fit is dropped at the player. */
    public void method_7398(class_1799 stack) {
        while (!stack.method_7960()) {
            int slot = method_7390(stack);
            if (slot == -1) {
                slot = method_7376();
            }
            if (slot == -1) {
                field_7546.method_7328(stack, false);
                break;
            }
            // Unlike Minecraft, no slot update is sent to the client when part of the stack goes
            // in.
            method_7367(slot, stack.method_7971(stack.method_7914() - method_5438(slot).method_7947()));
        }
    }

    private class_2371<class_1799> listOf(int slot) {
        return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544;
    }

    private int indexOf(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int method_5439() {
        return 41;
    }

    @Override
    public boolean method_5442() {
        return combined.stream().flatMap(List::stream).allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < 41 ? listOf(slot).get(indexOf(slot)) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return slot >= 0 && slot < 41 ? class_1262.method_5430(listOf(slot), indexOf(slot), amount) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return slot >= 0 && slot < 41 ? class_1262.method_5428(listOf(slot), indexOf(slot)) : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < 41) {
            listOf(slot).set(indexOf(slot), stack);
        }
    }

    @Override
    public void method_5431() {
        changeCount++;
    }

    /**
     * Only the owning player may use it, while Minecraft allows any player within reach of the
     * owner.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        return !field_7546.method_31481() && player == field_7546;
    }

    @Override
    public void method_5448() {
        combined.forEach(List::clear);
    }
}
