/*
 * Client-to-server Scarlet attack order, holding a target entity id and a cancel flag. The client
 * sends -1 with cancel set to clear an order instead of naming a target.
 */
package fr.telreza.gadgetarsenal.network;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ScarletAttackOrderPayload(int entityId, boolean cancel) implements class_8710 {
	public static final class_8710.class_9154<ScarletAttackOrderPayload> ID =
		new class_8710.class_9154<>(GadgetArsenal.id("scarlet_attack_order"));

	/**
	 * The order of fields in the codec fixes the wire order: int first, then boolean.
	 */
	public static final class_9139<class_9129, ScarletAttackOrderPayload> CODEC = class_9139.method_56435(
		class_9135.field_48550,
		ScarletAttackOrderPayload::entityId,
		class_9135.field_48547,
		ScarletAttackOrderPayload::cancel,
		ScarletAttackOrderPayload::new
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
