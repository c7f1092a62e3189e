/*
 * Tints the held-item slot of the allay companion screen. After the container screen finishes
 * drawing its background, it checks the screen title and the handler shape. When both match, it
 * fills a translucent square over slot 0. Other screens that use this class are left untouched.
 */
package fr.telreza.gadgetarsenal.mixin.client;

import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_476;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_476.class)
public abstract class AllayInventoryScreenMixin extends class_465<class_1707> {

	/**
	 * Side length of the filled square, used for both width and height.
	 */
	private static final int SLOT_CONTENT_SIZE = 16;
	private static final int HELD_SLOT_TINT = 0x99F2A044;

	protected AllayInventoryScreenMixin(class_1707 handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
	}

	/**
	 * Injected at TAIL so the tint paints over the finished background rather than under it.
	 */
	@Inject(method = "drawBackground", at = @At("TAIL"))
	private void gadgetarsenal$highlightHeldItemSlot(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
		// Titles that are not translatable text cannot carry the companion key, so they stop here
		// before the key is read.
		if (!(this.field_22785.method_10851() instanceof class_2588 translated)) {
			return;
		}
		// Both the translation key and a method_17388 value of 3 must match before slot 0 is
		// treated as the held item.
		if (!"container.gadgetarsenal.allay_companion".equals(translated.method_11022()) || this.field_2797.method_17388() != 3) {
			return;
		}
		// The held item sits in the first slot of the companion inventory.
		class_1735 heldSlot = this.field_2797.method_7611(0);
		// Slot coordinates are offset from the screen's field_2776/field_2800 origin, so adding
		// them gives the absolute corner. For example, an origin x of 100 and a slot x of 8 give a
		// fill from 108 to 124.
		int left = this.field_2776 + heldSlot.field_7873;
		int top = this.field_2800 + heldSlot.field_7872;
		context.method_25294(left, top, left + SLOT_CONTENT_SIZE, top + SLOT_CONTENT_SIZE, HELD_SLOT_TINT);
	}
}
