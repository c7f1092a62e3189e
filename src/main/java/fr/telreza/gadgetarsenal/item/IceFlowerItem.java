/*
 * Makes a placeable block item also throwable: using it on the server launches a freezing ice ball
 * that carries an ice-ball-core stack, plays a sound, uses up one item outside creative mode and
 * starts a 12-tick cooldown. The cooldown check runs on both sides, so a cooling item fails
 * everywhere, while spawning only happens on the server world.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.entity.FreezingIceBallEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class IceFlowerItem extends class_1747 {
	public IceFlowerItem(class_2248 block, class_1792.class_1793 settings) {
		super(block, settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		// While the cooldown set below is still running, the use fails before any swing or throw.
		if (user.method_7357().method_7904(this)) {
			return class_1271.method_22431(stack);
		}

		if (!world.method_8608() && world instanceof class_3218 serverWorld) {
			FreezingIceBallEntity iceBall = new FreezingIceBallEntity(serverWorld, user);
			iceBall.method_16940(new class_1799(ModItems.ICEBALL_CORE));
			// Aims along the player's pitch and yaw with speed 1.35 and a 0.3 spread; the zero
			// argument adds no pitch offset.
			iceBall.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 1.35F, 0.3F);
			serverWorld.method_8649(iceBall);
			if (!user.method_31549().field_7477) {
				stack.method_7934(1);
			}

			serverWorld.method_43128(
				null,
				user.method_23317(),
				user.method_23318(),
				user.method_23321(),
				class_3417.field_14873,
				class_3419.field_15248,
				0.85F,
				0.9F
			);
			// Started only on the server, after the throw, so a use that fails the check above
			// never resets it.
			user.method_7357().method_7906(this, 12);
		}

		user.method_6104(hand);
		// Succeeds on both sides; the flag is true only on the client.
		return class_1271.method_29237(stack, world.method_8608());
	}
}
