// Stand-in for Accessories' AccessoriesCapability: the accessory slots of one living entity and the stacks equipped in them.
package io.wispforest.accessories.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.wispforest.accessories.api.slot.SlotEntryReference;
import io.wispforest.accessories.api.slot.SlotReference;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

public final class AccessoriesCapability {

    private static final Map<class_1309, AccessoriesCapability> BY_ENTITY = Collections.synchronizedMap(new WeakHashMap<>());

    private final class_1309 entity;
    /** Slot name to the stack in it (one stack a slot name here). */
    private final Map<String, class_1799> slots = new LinkedHashMap<>();

    private AccessoriesCapability(class_1309 entity) {
        this.entity = entity;
    }

    /** Every living entity has accessory slots here; null only for a null entity. */
    @Nullable
    public static AccessoriesCapability get(@Nullable class_1309 entity) {
        return entity == null ? null : BY_ENTITY.computeIfAbsent(entity, AccessoriesCapability::new);
    }

    /** Puts the stack in the named slot (an empty stack clears it) and returns what was there before. */
    public synchronized class_1799 equip(String slotName, class_1799 stack) {
        class_1799 previous = stack.method_7960() ? slots.remove(slotName) : slots.put(slotName, stack);
        return previous == null ? class_1799.field_8037 : previous;
    }

    /** Makes these slots hold copies of the other entity's (the server syncing a player's accessories to its client). */
    public void copyFrom(AccessoriesCapability other) {
        Map<String, class_1799> copy = new LinkedHashMap<>();
        synchronized (other) {
            other.slots.forEach((name, stack) -> copy.put(name, stack.method_7972()));
        }
        synchronized (this) {
            slots.clear();
            slots.putAll(copy);
        }
    }

    /**
     * Every non-empty equipped stack with its slot, in equip order. The flag asks for stacks nested inside
     * accessories too; no accessory holds others here, so it changes nothing.
     */
    public synchronized List<SlotEntryReference> getAllEquipped(boolean recursiveStackLookup) {
        List<SlotEntryReference> all = new ArrayList<>();
        slots.forEach((name, stack) -> {
            if (!stack.method_7960()) {
                all.add(new SlotEntryReference(new SlotReference(entity, name, 0), stack));
            }
        });
        return all;
    }
}
