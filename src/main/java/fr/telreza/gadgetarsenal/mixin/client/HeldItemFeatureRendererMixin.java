package fr.telreza.gadgetarsenal.mixin.client;

import fr.telreza.gadgetarsenal.client.HookRenderState;

import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_989;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_989.class)
public abstract class HeldItemFeatureRendererMixin {

	/**
	 * Runs at HEAD and cancels only for a chopper hook whose player has a chain out, so the hook is
	 * not drawn both in hand and at the chain's end.
	 */
	@Inject(method = "renderItem", at = @At("HEAD"), cancellable = true)
	private void gadgetarsenal$hideHeldHook(class_1309 entity, class_1799 stack, class_811 transformationMode, class_1306 arm, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		// Cancelling at HEAD skips this call's whole draw; the check is made for each entity and
		// stack passed in, so stacks it turns down render as usual.
		if (HookRenderState.shouldHideHeldHook(entity, stack)) {
			ci.cancel();
		}
	}
}
