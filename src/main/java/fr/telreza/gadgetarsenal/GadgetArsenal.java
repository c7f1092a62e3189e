/*
 * Entry point that the Fabric loader calls once through ModInitializer. It loads the
 * configuration, then calls each feature class's register method in a fixed sequence. It also
 * exposes the shared mod id, the logger and an id helper that other classes use to name their
 * registry entries. ModBlocks.register, for instance, only logs, but calling it makes ModBlocks
 * initialise, and that is when its blocks are registered.
 */
package fr.telreza.gadgetarsenal;

import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.config.GadgetConfig;
import fr.telreza.gadgetarsenal.enchantment.HookEnchantmentManager;
import fr.telreza.gadgetarsenal.enchantment.MinerLuckExperienceHandler;
import fr.telreza.gadgetarsenal.entity.IceFreezeManager;
import fr.telreza.gadgetarsenal.entity.ModEntities;
import fr.telreza.gadgetarsenal.entity.SkeletonRicochetArrowManager;
import fr.telreza.gadgetarsenal.hook.HookManager;
import fr.telreza.gadgetarsenal.item.AllayCompanionManager;
import fr.telreza.gadgetarsenal.item.CartoonBagItem;
import fr.telreza.gadgetarsenal.item.CartoonEffectManager;
import fr.telreza.gadgetarsenal.item.LanternBridgeManager;
import fr.telreza.gadgetarsenal.item.ModArmorMaterials;
import fr.telreza.gadgetarsenal.item.ModItemGroups;
import fr.telreza.gadgetarsenal.item.ModItems;
import fr.telreza.gadgetarsenal.item.ScarletHoodManager;
import fr.telreza.gadgetarsenal.item.ScarletLightningSpeedManager;
import fr.telreza.gadgetarsenal.loot.EndCityLootInjector;
import fr.telreza.gadgetarsenal.loot.MinerLuckLootInjector;
import fr.telreza.gadgetarsenal.loot.RicochetArrowLootInjector;
import fr.telreza.gadgetarsenal.loot.StrongholdLootInjector;
import fr.telreza.gadgetarsenal.network.ModNetworking;
import fr.telreza.gadgetarsenal.sound.ModSounds;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GadgetArsenal implements ModInitializer {
    public static final String MOD_ID = "gadgetarsenal";
    /**
     * One logger for the whole mod, named after MOD_ID so its output is tagged with the mod id.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // The config loads ahead of every register call, so anything read from it during those
        // calls already sees the loaded values.
        GadgetConfig.load();
        // Each call here triggers that class's static initialisation if it has not yet run, so its
        // registry entries exist from this point on; ModBlocks runs before ModItems.
        ModBlocks.register();
        ModSounds.register();
        ModEntities.register();
        ModArmorMaterials.register();
        IceFreezeManager.register();
        ModItems.register();
        AllayCompanionManager.register();
        ModNetworking.register();
        ScarletHoodManager.register();
        ScarletLightningSpeedManager.register();
        CartoonEffectManager.register();
        CartoonBagItem.register();
        LanternBridgeManager.register();
        EndCityLootInjector.register();
        StrongholdLootInjector.register();
        MinerLuckLootInjector.register();
        RicochetArrowLootInjector.register();
        SkeletonRicochetArrowManager.register();
        MinerLuckExperienceHandler.register();
        ModItemGroups.register();
        HookManager.register();
        HookEnchantmentManager.register();
        LOGGER.info("Aditions Nawak est chargé.");
    }

    /**
     * Pairs MOD_ID with the given path, e.g. id("fire_flower") gives namespace gadgetarsenal and
     * path fire_flower, the key ModBlocks registers under.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
