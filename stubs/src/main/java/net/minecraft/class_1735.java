// Stand-in for Minecraft 1.21.1's Slot (class_1735): one inventory slot shown in a menu, with its put/take rules.
package net.minecraft;

import java.util.Optional;

public class class_1735 {
    private final int index;
    public final class_1263 field_7871; // inventory
    public int field_7874; // id in the menu
    public final int field_7873; // x
    public final int field_7872; // y

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    /** onTakeItem */
    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }

    /** canInsert */
    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    /** setStack */
    public void method_53512(class_1799 stack) {
        method_7673(stack);
    }

    /** setStackNoCallbacks */
    public void method_7673(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    public void method_7668() {
        field_7871.method_5431();
    }

    /** getMaxItemCount */
    public int method_7675() {
        return field_7871.method_5444();
    }

    /** getMaxItemCount for a stack */
    public int method_7676(class_1799 stack) {
        return Math.min(method_7675(), stack.method_7914());
    }

    /** takeStack */
    public class_1799 method_7671(int amount) {
        return field_7871.method_5434(index, amount);
    }

    /** canTakeItems */
    public boolean method_7674(class_1657 player) {
        return true;
    }

    /** isEnabled: disabled slots are not shown and cannot be clicked. */
    public boolean method_7682() {
        return true;
    }

    public int method_34266() {
        return index;
    }

    public boolean method_51306() {
        return true;
    }

    /** canTakePartial */
    public boolean method_32754(class_1657 player) {
        return method_7674(player) && method_7680(method_7677());
    }

    /** tryTakeStackRange: takes min items (all or nothing when partial takes are not allowed and max is short). */
    public Optional<class_1799> method_32753(int min, int max, class_1657 player) {
        if (!method_7674(player) || !method_32754(player) && max < method_7677().method_7947()) {
            return Optional.empty();
        }
        class_1799 taken = method_7671(Math.min(min, max));
        if (taken.method_7960()) {
            return Optional.empty();
        }
        if (method_7677().method_7960()) {
            method_53512(class_1799.field_8037);
        }
        return Optional.of(taken);
    }

    /** takeStackRange: as tryTakeStackRange, then the take hook. */
    public class_1799 method_32755(int min, int max, class_1657 player) {
        Optional<class_1799> taken = method_32753(min, max, player);
        taken.ifPresent(stack -> method_7667(player, stack));
        return taken.orElse(class_1799.field_8037);
    }

    /** insertStack: moves up to count items of the stack in; returns what is left. */
    public class_1799 method_32756(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) {
            return stack;
        }
        class_1799 held = method_7677();
        int moved = Math.min(Math.min(count, stack.method_7947()), method_7676(stack) - held.method_7947());
        if (moved <= 0) {
            return stack;
        }
        if (held.method_7960()) {
            method_53512(stack.method_7971(moved));
        } else if (class_1799.method_31577(held, stack)) {
            stack.method_7934(moved);
            held.method_7933(moved);
            method_53512(held);
        }
        return stack;
    }
}
