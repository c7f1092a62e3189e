/*
 * Pays out a random bonus when a player breaks a block in XP_ORES with a tool carrying miner luck.
 * The BEFORE callback records a pending break for the player's UUID when every condition holds.
 * The AFTER callback consumes that record, checks that it matches the broken block, and passes the
 * bonus to class_1303.method_31493 at the block's center. The CANCELED callback discards the
 * record, and server stop clears all records.
 */
package fr.telreza.gadgetarsenal.enchantment;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1303;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class MinerLuckExperienceHandler {
    /**
     * Built from a registry key and the mod's own id. A block state qualifies only if method_26164
     * returns true for it.
     */
    public static final class_6862<class_2248> XP_ORES = class_6862.method_40092(class_7924.field_41254, GadgetArsenal.id("miner_luck_xp_ores"));
    /**
     * Silk touch is looked up by its vanilla id through the same level reader, and its presence
     * blocks the bonus.
     */
    private static final class_2960 SILK_TOUCH = class_2960.method_60655("minecraft", "silk_touch");
    private static final Map<UUID, PendingBreak> PENDING_BREAKS = new HashMap<>();

    private MinerLuckExperienceHandler() {
    }

    public static void register() {
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> PENDING_BREAKS.clear());

        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            // Clearing first drops any leftover record from an earlier attempt, so a break
            // rejected below cannot inherit stale state.
            PENDING_BREAKS.remove(player.method_5667());

            // Every path returns true, so this callback never cancels the break. It only decides
            // whether to record one.
            if (!(world instanceof class_3218 serverWorld) || !(player instanceof class_3222) || player.method_7337()) {
                return true;
            }

            class_1799 tool = player.method_6047();
            int level = MinerLuckEnchantments.getLevel(tool);
            boolean silkTouch = MinerLuckEnchantments.getLevel(tool, SILK_TOUCH) > 0;

            // Recording needs all four conditions: a positive level, no silk touch, a block in
            // XP_ORES, and tool.method_7951 returning true for the state.
            if (level <= 0 || silkTouch || !state.method_26164(XP_ORES) || !tool.method_7951(state)) {
                return true;
            }

            // The world key, position, level and state are stored so the AFTER callback can check
            // that the break it sees is the same one.
            PENDING_BREAKS.put(player.method_5667(), new PendingBreak(serverWorld.method_27983(), pos.method_10062(), level, state));
            return true;
        });

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            PendingBreak pending = PENDING_BREAKS.remove(player.method_5667());

            // matches compares the world key, the position and the block from method_26204, not
            // the full state, so a state change on the same block still counts.
            if (pending == null || !(world instanceof class_3218 serverWorld) || !(player instanceof class_3222) || !pending.matches(serverWorld, pos, state)) {
                return;
            }

            // The bonus uses the world's method_8409 random. At level 1 it lies between 1 and 4.
            int bonus = MinerLuckEnchantments.getRandomBonus(pending.level(), serverWorld.method_8409());

            if (bonus <= 0) {
                return;
            }

            class_1303.method_31493(serverWorld, class_243.method_24953(pos), bonus);
        });

        // A canceled break drops its record, so a later AFTER event cannot pay out for it.
        PlayerBlockBreakEvents.CANCELED.register((world, player, pos, state, blockEntity) -> PENDING_BREAKS.remove(player.method_5667()));
    }

    private record PendingBreak(class_5321<class_1937> worldKey, class_2338 pos, int level, class_2680 state) {
        private boolean matches(class_3218 world, class_2338 brokenPos, class_2680 brokenState) {
            return worldKey.equals(world.method_27983())
                    && pos.equals(brokenPos)
                    && state.method_26204() == brokenState.method_26204();
        }
    }
}
