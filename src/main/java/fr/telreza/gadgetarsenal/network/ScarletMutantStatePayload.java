/*
 * Server-to-client update saying whether an entity, identified by its UUID as a string, is
 * controlled. CODEC writes the string, then the boolean. ScarletMutantClientState stores the
 * string as received, so it must be in UUID.toString form for isControlled to find it.
 */
package fr.telreza.gadgetarsenal.network;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ScarletMutantStatePayload(String entityUuid, boolean controlled) implements class_8710 {
	public static final class_8710.class_9154<ScarletMutantStatePayload> ID =
		new class_8710.class_9154<>(GadgetArsenal.id("scarlet_mutant_state"));

	public static final class_9139<class_9129, ScarletMutantStatePayload> CODEC = class_9139.method_56435(
		class_9135.field_48554,
		ScarletMutantStatePayload::entityUuid,
		class_9135.field_48547,
		ScarletMutantStatePayload::controlled,
		ScarletMutantStatePayload::new
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
