/*
 * Replaces the texture that the allay renderer's getTexture returns. Any allay whose
 * AllayCompanionState reports it as a bottle companion gets the mod's orange texture, and
 * vanilla's lookup is skipped. Every other allay falls through to the normal texture.
 */
package fr.telreza.gadgetarsenal.mixin.client;

import fr.telreza.gadgetarsenal.GadgetArsenal;
import fr.telreza.gadgetarsenal.item.AllayCompanionState;

import net.minecraft.class_2960;
import net.minecraft.class_7298;
import net.minecraft.class_7310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7310.class)
public abstract class AllayEntityRendererMixin {

	/**
	 * Built once when the mixin class loads and shared by every render call.
	 */
	private static final class_2960 GADGETARSENAL_ORANGE_ALLAY = GadgetArsenal.id("textures/entity/allay/allay_orange.png");

	@Inject(method = "getTexture(Lnet/minecraft/entity/passive/AllayEntity;)Lnet/minecraft/util/Identifier;", at = @At("HEAD"), cancellable = true)
	private void gadgetarsenal$useOrangeCompanionTexture(class_7298 allay, CallbackInfoReturnable<class_2960> cir) {
		// The cast only works while AllayCompanionState is mixed into the allay class; otherwise
		// it throws ClassCastException.
		if (((AllayCompanionState) allay).gadgetarsenal$isBottleCompanion()) {
			cir.setReturnValue(GADGETARSENAL_ORANGE_ALLAY);
		}
	}
}
