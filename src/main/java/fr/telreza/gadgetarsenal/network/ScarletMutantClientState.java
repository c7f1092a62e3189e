/*
 * Client-side set of entity UUID strings that the server reports as controlled. The receiver adds
 * or removes entries on the client thread, a disconnect clears the set, and isControlled converts
 * the UUID with toString so it matches the stored form.
 */
package fr.telreza.gadgetarsenal.network;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class ScarletMutantClientState {
	private static final Set<String> CONTROLLED_MUTANTS = ConcurrentHashMap.newKeySet();

	private ScarletMutantClientState() {
	}

	public static void register() {
		ClientPlayNetworking.registerGlobalReceiver(ScarletMutantStatePayload.ID, (payload, context) ->
			context.client().execute(() -> {
				if (payload.controlled()) {
					CONTROLLED_MUTANTS.add(payload.entityUuid());
				} else {
					CONTROLLED_MUTANTS.remove(payload.entityUuid());
				}
			}));
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CONTROLLED_MUTANTS.clear());
	}

	public static boolean isControlled(UUID entityUuid) {
		// A UUID whose string was never received, or was later removed, returns false.
		return CONTROLLED_MUTANTS.contains(entityUuid.toString());
	}
}
