/*
 * Hooks the client's item-use and attack entry points at HEAD. Two use handlers share doItemUse:
 * one sends a remote-mode request for a distant target, and one routes use through an off-hand
 * Chopper Hook. Each cancels vanilla use only once it has acted. The attack handler sends Scarlet
 * attack orders without cancelling anything. The remote-mode and attack paths share
 * gadgetarsenal$findScarletOrderTarget, which picks the nearest qualifying entity along the look
 * ray, stopping at the first block in the way.
 */
package fr.telreza.gadgetarsenal.mixin.client;

import fr.telreza.gadgetarsenal.config.GadgetConfig;
import fr.telreza.gadgetarsenal.item.ChopperHookItem;
import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.network.ScarletAttackOrderPayload;
import fr.telreza.gadgetarsenal.network.ScarletRemoteModePayload;

import java.util.Optional;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts right-click and attack input on the client so Scarlet and hook
 * abilities can resolve before vanilla's normal use-item and attack paths.
 */
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {

	/**
	 * Reach for attack orders; remote mode uses the shorter SCARLET_REMOTE_MODE_RANGE.
	 */
	private static final double SCARLET_ORDER_RANGE = 128.0;
	private static final double SCARLET_REMOTE_MODE_RANGE = 64.0;
	/**
	 * Equals 4.5 × 4.5. Targets at or inside this squared distance are left to vanilla use instead
	 * of triggering a remote-mode packet.
	 */
	private static final double NORMAL_INTERACTION_RANGE_SQUARED = 20.25;

	@Shadow
	@Nullable
	public class_746 field_1724;

	@Shadow
	@Nullable
	public class_636 field_1761;

	/**
	 * Both use handlers set this to 4 whenever they take over the use.
	 */
	@Shadow
	private int field_1752;

	@Inject(method = "doItemUse", at = @At("HEAD"), cancellable = true)
	private void gadgetarsenal$sendRemoteScarletMode(CallbackInfo callbackInfo) {
		// Both shadowed fields are nullable, so each handler returns before touching them.
		if (field_1724 == null || field_1761 == null) {
			return;
		}
		if (!field_1724.method_6118(class_1304.field_6169).method_31574(ModItems.SCARLET_HOOD)) {
			return;
		}
		// Skips when the connection cannot carry this payload, so nothing is sent to a server
		// without the receiver.
		if (!ClientPlayNetworking.canSend(ScarletRemoteModePayload.ID)) {
			return;
		}

		class_1268 hand;
		// The main hand is checked first, so when both hands hold the recruit hood, the main hand
		// is the one swung.
		if (field_1724.method_6047().method_31574(ModItems.SCARLET_RECRUIT_HOOD)) {
			hand = class_1268.field_5808;
		} else if (field_1724.method_6079().method_31574(ModItems.SCARLET_RECRUIT_HOOD)) {
			hand = class_1268.field_5810;
		} else {
			return;
		}

		class_1309 target = gadgetarsenal$findScarletOrderTarget(field_1724, SCARLET_REMOTE_MODE_RANGE);
		// For example, a value of 9 from method_5858 is at most 20.25, so vanilla use runs; a
		// value of 100 exceeds it, so the packet is sent.
		if (target == null || field_1724.method_5858(target) <= NORMAL_INTERACTION_RANGE_SQUARED) {
			return;
		}

		// The player's method_5715 state becomes toggleSelection; the attack path uses the same
		// call for its cancel flag.
		ClientPlayNetworking.send(new ScarletRemoteModePayload(target.method_5628(), field_1724.method_5715()));
		field_1752 = 4;
		field_1724.method_6104(hand);
		// Cancelling stops vanilla doItemUse, so the held hood is not also used normally.
		callbackInfo.cancel();
	}

	/**
	 * Uses an off-hand Chopper Hook first when configured, unless the main hand
	 * also holds one.
	 */
	@Inject(method = "doItemUse", at = @At("HEAD"), cancellable = true)
	private void gadgetarsenal$prioritizeOffhandHook(CallbackInfo callbackInfo) {
		// The config flag is checked first, so nothing else is read when it is off.
		if (!GadgetConfig.get().prioritizeOffhandHook || field_1724 == null || field_1761 == null) {
			return;
		}

		class_1799 offhandStack = field_1724.method_6079();
		if (!(offhandStack.method_7909() instanceof ChopperHookItem offhandHook)) {
			return;
		}

		class_1799 mainHandStack = field_1724.method_6047();
		if (mainHandStack.method_7909() instanceof ChopperHookItem) {
			return; // Leave the use to the main-hand hook.
		}
		// If the method_7357 tracker flags this hook item, vanilla use proceeds unchanged.
		if (field_1724.method_7357().method_7904(offhandHook)) {
			return;
		}

		// The off-hand use is issued directly through the interaction manager. A result that fails
		// method_23665 returns without cancelling, so vanilla also runs its use path.
		class_1269 result = field_1761.method_2919(field_1724, class_1268.field_5810);
		if (!result.method_23665()) {
			return;
		}

		field_1752 = 4;
		// Only results passing method_23666 swing the off hand; any accepted result still cancels
		// vanilla use.
		if (result.method_23666()) {
			field_1724.method_6104(class_1268.field_5810);
		}
		callbackInfo.cancel();
	}

	/**
	 * Not cancellable, so vanilla's attack still runs after any order is sent.
	 */
	@Inject(method = "doAttack", at = @At("HEAD"))
	private void gadgetarsenal$sendScarletAttackOrder(CallbackInfoReturnable<Boolean> callbackInfo) {
		if (field_1724 == null) {
			return;
		}
		if (!field_1724.method_6118(class_1304.field_6169).method_31574(ModItems.SCARLET_HOOD)) {
			return;
		}
		// Orders are only issued with an empty main hand.
		if (!field_1724.method_6047().method_7960()) {
			return;
		}
		if (!ClientPlayNetworking.canSend(ScarletAttackOrderPayload.ID)) {
			return;
		}

		// When method_5715 is true, it sends id -1 with cancel set and skips the target search.
		if (field_1724.method_5715()) {
			ClientPlayNetworking.send(new ScarletAttackOrderPayload(-1, true));
			return;
		}

		class_1309 target = gadgetarsenal$findScarletOrderTarget(field_1724, SCARLET_ORDER_RANGE);
		// When no target is found, nothing is sent.
		if (target != null) {
			ClientPlayNetworking.send(new ScarletAttackOrderPayload(target.method_5628(), false));
		}
	}
    /**
     * Casts a ray of the given length from the eye along the look vector, capped at the distance
     * of the block hit. It scans entities that pass the living filter inside a box swept along the
     * ray. It returns the candidate whose widened hitbox is hit closest to the eye, or null if
     * none is hit before the cap.
     */
    @Nullable
	private static class_1309 gadgetarsenal$findScarletOrderTarget(class_746 player, double range) {
		class_243 start = player.method_5836(1.0f);
		class_243 look = player.method_5828(1.0f);
		// With range 64, the end point lies 64 look-vector lengths from the eye.
		class_243 end = start.method_1019(look.method_1021(range));

		// Blocks along the look ray limit how far away a target may be.
		double closestDistanceSquared = start.method_1025(player.method_5745(range, 1.0f, false).method_17784());
		class_1309 closest = null;
		// The player's box is stretched by the look vector times range and grown by 1, so it
		// covers the whole ray for the entity query.
		class_238 searchBox = player.method_5829()
				.method_1012(look.field_1352 * range, look.field_1351 * range, look.field_1350 * range)
				.method_1014(1.0);
		for (class_1297 candidate : player.method_37908().method_8333(player, searchBox,
				entity -> entity instanceof class_1309 && entity.method_5805() && !entity.method_7325())) {
			// Each hitbox is widened by 0.3, so rays that narrowly miss still select the entity.
			class_238 hitBox = candidate.method_5829().method_1014(0.3);
			Optional<class_243> hit = hitBox.method_992(start, end);
			if (hitBox.method_1006(start)) {
				// The eye is inside this hitbox, so it counts as a hit at zero distance.
				if (closestDistanceSquared >= 0.0) {
					closest = (class_1309) candidate;
					closestDistanceSquared = 0.0;
				}
				continue;
			}
			if (hit.isEmpty()) {
				continue;
			}
			double distanceSquared = start.method_1025(hit.get());
			// Strict less-than keeps the earlier candidate on ties and rejects any hit at or
			// beyond the current cap, including the block distance.
			if (distanceSquared < closestDistanceSquared) {
				closestDistanceSquared = distanceSquared;
				closest = (class_1309) candidate;
			}
		}
		return closest;
	}
}
