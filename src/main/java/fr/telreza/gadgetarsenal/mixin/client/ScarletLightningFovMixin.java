/*
 * Overrides the player's FOV multiplier while Scarlet Lightning boots are worn. A target is built
 * from sprinting and the client charge ratio, then clamped to 0.9–1.22. A per-player smoothed
 * value moves toward that target by at most 0.01 per call. Without the boots, vanilla's value is
 * returned untouched, and the smoothed value is reset so wearing the boots again starts from
 * vanilla.
 */
package fr.telreza.gadgetarsenal.mixin.client;

import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.item.ScarletLightningSpeedManager;

import net.minecraft.class_1304;
import net.minecraft.class_3532;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_742.class)
public abstract class ScarletLightningFovMixin {
	@Unique
	private float gadgetarsenal$smoothedScarletLightningFov = 1.0f;
	@Unique
	private boolean gadgetarsenal$scarletLightningFovInitialized = false;

	@Inject(method = "getFovMultiplier", at = @At("RETURN"), cancellable = true)
	private void gadgetarsenal$smoothScarletLightningFov(CallbackInfoReturnable<Float> cir) {
		class_742 player = (class_742) (Object) this;
		float vanillaTarget = cir.getReturnValue();

		if (!player.method_6118(class_1304.field_6166).method_31574(ModItems.SCARLET_LIGHTNING_BOOTS)) {
			// Clearing the flag makes the next boots call reseed from vanilla's value.
			gadgetarsenal$smoothedScarletLightningFov = vanillaTarget;
			gadgetarsenal$scarletLightningFovInitialized = false;
			return;
		}

		float charge = ScarletLightningSpeedManager.getClientChargeRatio(player);
		float sprintContribution = player.method_5624() ? 0.055f : 0.0f;
		// For example, sprinting at full charge gives 1 + 0.055 + 0.145 = 1.2, and standing with
		// no charge gives 1.0.
		float scarletLightningTarget = 1.0f + sprintContribution + (charge * 0.145f);
		scarletLightningTarget = class_3532.method_15363(scarletLightningTarget, 0.9f, 1.22f);

		if (!gadgetarsenal$scarletLightningFovInitialized) {
			// The first boots frame eases from the current vanilla value instead of a stale one.
			gadgetarsenal$smoothedScarletLightningFov = vanillaTarget;
			gadgetarsenal$scarletLightningFovInitialized = true;
		}

		float difference = scarletLightningTarget - gadgetarsenal$smoothedScarletLightningFov;
		float maxChange = 0.01f;
		// For example, with smoothed at 1.0 and the target at 1.2, each call adds 0.01, so the
		// target is reached after 20 calls.
		difference = class_3532.method_15363(difference, -maxChange, maxChange);
		gadgetarsenal$smoothedScarletLightningFov += difference;

		cir.setReturnValue(gadgetarsenal$smoothedScarletLightningFov);
	}
}
