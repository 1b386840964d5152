// Stand-in for Accessories' AccessoriesCapability: the accessory slots of one living entity and the stacks equipped in them.
// A player has Accessories' own "back" slot and the slots the data packs define (accessories/slot/<name>.json) and bind
// to players (accessories/entity/*.json); a slot takes the items of its item tag (accessories:<slot>).
package io.wispforest.accessories.api;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.wispforest.accessories.api.slot.SlotEntryReference;
import io.wispforest.accessories.api.slot.SlotReference;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3518;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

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

    /**
     * Puts the stack in the named slot (an empty stack clears it) and returns what was there before; a stack the slot
     * does not take, or a slot the entity does not have, is refused and returned.
     */
    public synchronized class_1799 equip(String slotName, class_1799 stack) {
        if (!stack.method_7960() && !takes(slotName, stack)) {
            return stack;
        }
        class_1799 previous = stack.method_7960() ? slots.remove(slotName) : slots.put(slotName, stack);
        return previous == null ? class_1799.field_8037 : previous;
    }

    private static JsonObject read(class_3298 file) {
        try (var reader = file.method_43039()) {
            return class_3518.method_15255(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Whether the entity has the slot (Accessories' own back slot on players, or one a data pack defines and binds to
     * players) and the slot's item tag, accessories:<slot>, lists the stack's item.
     */
    private boolean takes(String slotName, class_1799 stack) {
        MinecraftServer server = entity.method_37908().method_8503();
        if (!(entity instanceof class_1657) || server == null) {
            return false;
        }
        class_3300 data = server.dataManager();
        boolean bound = slotName.equals("back")
                || !data.method_14488("accessories/slot", id -> id.method_12832().equals("accessories/slot/" + slotName + ".json")).isEmpty()
                && data.method_14488("accessories/entity", id -> id.method_12832().endsWith(".json")).values().stream()
                        .map(AccessoriesCapability::read)
                        .anyMatch(binding -> binding.getAsJsonArray("entities").asList().stream().anyMatch(e -> e.getAsString().equals("minecraft:player"))
                                && binding.getAsJsonArray("slots").asList().stream().anyMatch(s -> s.getAsString().equals(slotName)));
        String item = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        return bound && data.method_14486(class_2960.method_60655("accessories", "tags/item/" + slotName + ".json"))
                .map(tag -> read(tag).getAsJsonArray("values").asList().stream().anyMatch(v -> v.getAsString().equals(item)))
                .orElse(false);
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
