/*
 * Injects at each return of convertTo on class_1308 and hands both the original mob and the mob it
 * returned to ScarletHoodManager.transferControlAfterConversion, so Scarlet control follows the
 * mob into its new form.
 */
package fr.telreza.gadgetarsenal.mixin;

import fr.telreza.gadgetarsenal.item.ScarletHoodManager;

import net.minecraft.class_1299;
import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Carries Scarlet control over to the mob created by a conversion.
 */
@Mixin(class_1308.class)
public abstract class ScarletMobConversionMixin {
    @Inject(method = "convertTo", at = @At("RETURN"))
    private <T extends class_1308> void gadgetarsenal$keepScarletControlAfterConversion(
            class_1299<T> entityType,
            boolean keepEquipment,
            CallbackInfoReturnable<T> callbackInfo
    ) {
        T converted = callbackInfo.getReturnValue();

        // A null return means there is no new mob to receive control, so the transfer is skipped.
        if (converted != null) {
            ScarletHoodManager.transferControlAfterConversion((class_1308) (Object) this, converted);
        }
    }
}
