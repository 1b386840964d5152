// Stand-in for Minecraft 1.21.1's SimpleInventory (class_1277): a fixed list of stacks that tells its listeners when changed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1277 implements class_1263 {
    private final int size;
    private final class_2371<class_1799> heldStacks;
    private final List<class_1265> listeners = new ArrayList<>();

    public class_1277(int size) {
        this.size = size;
        this.heldStacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    public class_1277(class_1799... items) {
        this.size = items.length;
        this.heldStacks = class_2371.method_10213(size, class_1799.field_8037);
        for (int i = 0; i < items.length; i++) {
            heldStacks.set(i, items[i]);
        }
    }

    public void method_5489(class_1265 listener) {
        listeners.add(listener);
    }

    /** getHeldStacks: the live list. */
    public class_2371<class_1799> method_54454() {
        return heldStacks;
    }

    @Override
    public int method_5439() {
        return size;
    }

    @Override
    public boolean method_5442() {
        return heldStacks.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < size ? heldStacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = class_1262.method_5430(heldStacks, slot, amount);
        if (!taken.method_7960()) {
            method_5431();
        }
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = heldStacks.get(slot);
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        heldStacks.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        heldStacks.set(slot, stack);
        stack.method_58408(method_58350(stack));
        method_5431();
    }

    @Override
    public void method_5431() {
        for (class_1265 listener : List.copyOf(listeners)) {
            listener.method_5453(this);
        }
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        heldStacks.clear();
        method_5431();
    }

    @Override
    public String toString() {
        return heldStacks.stream().filter(stack -> !stack.method_7960()).toList().toString();
    }
}
