/*
 * Runs PickBlockClient.pick at the start of the client's pick handling, and cancels the rest of
 * that handling whenever pick returns true.
 */
package teltero.badgeit.mixin.client;

import teltero.badgeit.client.PickBlockClient;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
abstract class PickBlockMixin {

	@Inject(method = "method_1511", at = @At("HEAD"), cancellable = true)
	private void badgeit$pickBadge(CallbackInfo ci) {
		if (PickBlockClient.pick((class_310) (Object) this)) {
			ci.cancel();
		}
	}
}
