// Stand-in for Accessories' AccessoriesRendererRegistry: one renderer per item, made from its supplier when first needed; renderEquipped draws an entity's equipped accessories (the host calls it when drawing the entity).
package io.wispforest.accessories.api.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.slot.SlotEntryReference;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;

import org.jetbrains.annotations.Nullable;

public final class AccessoriesRendererRegistry {

    private static final Map<class_1792, Supplier<AccessoryRenderer>> SUPPLIERS = new ConcurrentHashMap<>();
    private static final Map<class_1792, AccessoryRenderer> RENDERERS = new ConcurrentHashMap<>();

    private AccessoriesRendererRegistry() {
    }

    public static void registerRenderer(class_1792 item, Supplier<AccessoryRenderer> renderer) {
        SUPPLIERS.put(item, renderer);
        RENDERERS.remove(item);
    }

    /** The item's renderer, or null when none is registered. */
    @Nullable
    public static AccessoryRenderer getRenderer(class_1792 item) {
        Supplier<AccessoryRenderer> supplier = SUPPLIERS.get(item);
        return supplier == null ? null : RENDERERS.computeIfAbsent(item, i -> supplier.get());
    }

    /** Draws every equipped stack of the entity that has a renderer; returns how many were drawn. */
    public static <M extends class_1309> int renderEquipped(M entity, class_4587 pose, class_583<M> model, class_4597 buffers,
                                                            int light, float limbSwing, float limbSwingAmount, float partialTicks,
                                                            float ageInTicks, float netHeadYaw, float headPitch) {
        AccessoriesCapability capability = AccessoriesCapability.get(entity);
        int drawn = 0;
        for (SlotEntryReference entry : capability.getAllEquipped(false)) {
            AccessoryRenderer renderer = getRenderer(entry.stack().method_7909());
            if (renderer != null) {
                renderer.render(entry.stack(), entry.reference(), pose, model, buffers, light,
                        limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
                drawn++;
            }
        }
        return drawn;
    }
}
