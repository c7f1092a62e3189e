/*
 * Registers the mod's payload types with their codecs: three client-to-server types and one
 * server-to-client type. It then binds server receivers that unpack each client payload and pass
 * its fields to ScarletHoodManager or HookManager. register must run before any of these payloads
 * are sent or handled. The client receiver for ScarletMutantStatePayload is registered separately,
 * in ScarletMutantClientState.
 */
package fr.telreza.gadgetarsenal.network;

import fr.telreza.gadgetarsenal.hook.HookManager;
import fr.telreza.gadgetarsenal.item.ScarletHoodManager;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class ModNetworking {
	private ModNetworking() {
	}

	public static void register() {
		PayloadTypeRegistry.playC2S().register(ScarletAttackOrderPayload.ID, ScarletAttackOrderPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(ScarletRemoteModePayload.ID, ScarletRemoteModePayload.CODEC);
		PayloadTypeRegistry.playC2S().register(ArachnidRopeControlPayload.ID, ArachnidRopeControlPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(ScarletMutantStatePayload.ID, ScarletMutantStatePayload.CODEC);

		// Each receiver passes the sender from context.player() together with the decoded fields,
		// so every order acts on behalf of the player who sent it.
		ServerPlayNetworking.registerGlobalReceiver(ScarletAttackOrderPayload.ID,
			(payload, context) -> ScarletHoodManager.handleRemoteAttackOrder(context.player(), payload.entityId(), payload.cancel()));
		ServerPlayNetworking.registerGlobalReceiver(ScarletRemoteModePayload.ID,
			(payload, context) -> ScarletHoodManager.handleRemoteModeChange(context.player(), payload.entityId(), payload.toggleSelection()));
		ServerPlayNetworking.registerGlobalReceiver(ArachnidRopeControlPayload.ID,
			(payload, context) -> HookManager.setArachnidSwingControls(context.player(),
				payload.retracting(), payload.forward(), payload.backward(), payload.left(), payload.right()));
	}
}
