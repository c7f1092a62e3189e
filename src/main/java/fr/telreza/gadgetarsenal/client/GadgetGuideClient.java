/*
 * Opens GadgetGuideScreen when the gadget guide book is used, and only where world.method_8608()
 * is true. Every other stack is returned through method_22430 untouched.
 */
package fr.telreza.gadgetarsenal.client;

import fr.telreza.gadgetarsenal.item.ModItems;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_310;

public final class GadgetGuideClient {
    private GadgetGuideClient() {
    }

    public static void register() {
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (!stack.method_31574(ModItems.GADGET_GUIDE_BOOK)) return class_1271.method_22430(stack);
            if (world.method_8608()) class_310.method_1551().method_1507(new GadgetGuideScreen());
            // The method_8608 flag is passed to method_29237 along with the stack, so the result
            // differs between the two sides.
            return class_1271.method_29237(stack, world.method_8608());
        });
    }
}
