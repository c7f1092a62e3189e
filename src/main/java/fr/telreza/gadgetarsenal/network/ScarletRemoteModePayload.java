/*
 * Client-to-server request to put a Scarlet target into remote mode, carrying the target's entity
 * id and a toggleSelection flag. CODEC writes the int, then the boolean. The client sends it only
 * for targets beyond the close-range check, taking the flag from the player's method_5715 state.
 */
package fr.telreza.gadgetarsenal.network;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ScarletRemoteModePayload(int entityId, boolean toggleSelection) implements class_8710 {
	public static final class_8710.class_9154<ScarletRemoteModePayload> ID =
		new class_8710.class_9154<>(GadgetArsenal.id("scarlet_remote_mode"));

	public static final class_9139<class_9129, ScarletRemoteModePayload> CODEC = class_9139.method_56435(
		class_9135.field_48550,
		ScarletRemoteModePayload::entityId,
		class_9135.field_48547,
		ScarletRemoteModePayload::toggleSelection,
		ScarletRemoteModePayload::new
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
