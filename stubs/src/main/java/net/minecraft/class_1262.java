// Stand-in for Minecraft 1.21.1's Inventories (class_1262): taking from stack lists and saving them as an "Items" NBT list.
package net.minecraft;

import java.util.List;

public final class class_1262 {

    private class_1262() {
    }

    /** splitStack */
    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).method_7960() && amount > 0
                ? stacks.get(slot).method_7971(amount) : class_1799.field_8037;
    }

    /** removeStack */
    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.set(slot, class_1799.field_8037) : class_1799.field_8037;
    }

    /** writeNbt: each non-empty stack with its "Slot", under "Items". */
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (!stack.method_7960()) {
                class_2487 entry = (class_2487) stack.method_57358(registries);
                entry.method_10566("Slot", class_2481.method_23233((byte) i));
                list.add(entry);
            }
        }
        nbt.method_10566("Items", list);
        return nbt;
    }

    /** readNbt: fills the slots named in "Items"; unreadable stacks are left out. */
    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = nbt.method_10554("Items", class_2520.field_33260);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10550("Slot") & 255;
            if (slot < stacks.size()) {
                // An unreadable stack empties the slot here; the game leaves the slot's current
                // stack in place.
                stacks.set(slot, class_1799.method_57360(registries, entry).orElse(class_1799.field_8037));
            }
        }
    }
}
