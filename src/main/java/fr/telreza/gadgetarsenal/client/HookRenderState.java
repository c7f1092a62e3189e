/*
 * Keeps a client-side record of which entities own a loaded hook chain, so rendering can hide a
 * player's held hook while the chain is out. Load and unload events keep LOADED_CHAINS in step
 * with the world. Each client tick end rebuilds ACTIVE_OWNERS from it, so queries see the state as
 * of the last completed tick. register must run once for any of this to fill, and a disconnect
 * empties both sets.
 */
package fr.telreza.gadgetarsenal.client;

import fr.telreza.gadgetarsenal.entity.HookChainEntity;
import fr.telreza.gadgetarsenal.item.ChopperHookItem;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class HookRenderState {
    private static final Set<HookChainEntity> LOADED_CHAINS = new HashSet<>();
    /**
     * Stores entity ids rather than entities, so a query only needs the player's id.
     */
    private static final Set<Integer> ACTIVE_OWNERS = new HashSet<>();

    private HookRenderState() {
    }

    public static void register() {
        ClientEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof HookChainEntity chain) {
                LOADED_CHAINS.add(chain);
            }
        });
        ClientEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            if (entity instanceof HookChainEntity chain) {
                LOADED_CHAINS.remove(chain);
            }
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ACTIVE_OWNERS.clear();
            // Drops chains that are removed or whose world is no longer the client's current world
            // before owners are collected.
            LOADED_CHAINS.removeIf(chain -> chain.method_31481() || chain.method_37908() != client.field_1687);
            // Collects each remaining chain's owner id, skipping negative ones, so a single chain
            // is enough to mark its owner active.
            for (HookChainEntity chain : LOADED_CHAINS) {
                int ownerId = chain.getOwnerEntityId();
                if (ownerId >= 0) {
                    ACTIVE_OWNERS.add(ownerId);
                }
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            LOADED_CHAINS.clear();
            ACTIVE_OWNERS.clear();
        });
    }

    public static boolean hasActiveChain(class_1657 player) {
        return ACTIVE_OWNERS.contains(player.method_5628());
    }

    /**
     * True only for a player holding a ChopperHookItem stack whose id was collected at the last
     * tick; every other entity or item gives false.
     */
    public static boolean shouldHideHeldHook(class_1309 entity, class_1799 stack) {
        if (entity instanceof class_1657 player && stack.method_7909() instanceof ChopperHookItem) {
            return hasActiveChain(player);
        }
        return false;
    }
}
