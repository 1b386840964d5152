/*
 * Draws an equipped badge on its wearer by passing the stack, the slot's entity and the model to
 * WornBadgeRenderer.renderBadge.
 */
package teltero.badgeit.compat.accessories;

import io.wispforest.accessories.api.client.AccessoryRenderer;
import io.wispforest.accessories.api.slot.SlotReference;

import teltero.badgeit.client.render.worn.WornBadgeRenderer;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_583;

public class BadgeSlotRenderer implements AccessoryRenderer {

    @Override
    public <M extends class_1309> void render(class_1799 stack, SlotReference reference, class_4587 pose, class_583<M> model, class_4597 buffers, int light, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only models matching the humanoid pattern are drawn, and the cast model is what
        // renderBadge receives. With any other model type the badge is silently skipped.
        if (model instanceof class_572<?> humanoid) {
            WornBadgeRenderer.renderBadge(stack, reference.entity(), humanoid, pose, buffers, light);
        }
    }
}
