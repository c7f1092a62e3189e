/*
 * Holds the mod's tuning values in one shared instance, which load replaces from a JSON file in
 * the config directory. load first reads the file as raw text to note which keys it contains, then
 * parses it through Gson into a new object. On that object it resets absent keys and some specific
 * older values to the current defaults. The result is clamped by sanitize and written back by
 * save, so after a good load the file lists every field with an in-range value. On any IO or
 * runtime error the instance falls back to plain defaults.
 */
package fr.telreza.gadgetarsenal.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Mod tuning, loaded from and saved to gadgetarsenal.json in the config directory. */
public final class GadgetConfig {
    /**
     * Pretty printing keeps the rewritten file readable for hand edits.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("gadgetarsenal.json");

    /**
     * Starts as defaults so get works before load; load swaps this reference, so an object
     * obtained from get earlier keeps its old values.
     */
    private static GadgetConfig INSTANCE = new GadgetConfig();

    /**
     * Field names double as JSON keys and as the literal strings searched in load, so renaming a
     * field means changing both places.
     */
    public double hookRange = 20.0;
    public int cooldownTicks = 50;
    public int pullDurationTicks = 14;
    public double pullStrength = 0.62;
    public double stopDistance = 2.0;
    public boolean canHookPlayers = true;
    public boolean prioritizeOffhandHook = true;
    public int particlesPerSegment = 12;

    public double hookLaunchSpeed = 3.2;
    public double mouseSteeringStrength = 5.2;
    public double mouseSteeringMaxImpulse = 1.85;
    public double quickReleaseAngleDegrees = 18.0;
    public int quickReleaseMinTicks = 1;
    public double quickReleaseVelocityMultiplier = 1.55;
    public double quickReleaseMaxSpeed = 3.4;

    /**
     * Impact snare: a base slow of 50%, plus 12.5% per level above the first.
     * Brutal pull bonus: 20% per level.
     */
    public int impactSnareDurationTicks = 80;
    public int impactSnareAirborneTimeoutTicks = 200;
    /**
     * By the rule above, level 3 gives 0.50 + 2 × 0.125 = 0.75; sanitize caps the base at 0.90 and
     * the step at 0.40.
     */
    public double impactSnareBaseSlow = 0.50;
    public double impactSnareSlowPerExtraLevel = 0.125;
    public double brutalPullBonusPerLevel = 0.20;

    public int arachnidSwingMaxDurationTicks = 600;
    public double arachnidSwingRopeShortening = 1.0;
    public double arachnidSwingTension = 0.075;
    public double arachnidSwingStretchTension = 0.24;

    public double arachnidSwingSteering = 0.014;
    public double arachnidSwingSprintMultiplier = 1.55;
    public double arachnidSwingAirDrag = 0.9995;
    public double arachnidSwingMaxSpeed = 4.5;

    /** Impulse applied when the swing attaches. */
    public double arachnidSwingAttachImpulse = 1.65;
    public double arachnidSwingAttachTangentialImpulse = 1.1;
    public double arachnidSwingDirectionalAcceleration = 0.06;
    public double arachnidSwingRopeRetractSpeed = 0.18;
    public double arachnidSwingMinRopeLength = 2.5;

    private GadgetConfig() {}

    /**
     * Returns whatever instance the latest load left in place.
     */
    public static GadgetConfig get() { return INSTANCE; }

    /**
     * The directory is created first so save can write on first launch. With no file, the defaults
     * are sanitized and saved, which creates the file.
     */
    public static void load() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            if (Files.exists(CONFIG_PATH)) {
                String rawConfig = Files.readString(CONFIG_PATH);
                // These presence flags come from the raw text before Gson parses it, because the
                // parsed object cannot tell a missing key from one that holds its default value.
                boolean hadOffhandSetting = rawConfig.contains("\"prioritizeOffhandHook\"");
                boolean hadStopDistance = rawConfig.contains("\"stopDistance\"");
                boolean hadImpactDuration = rawConfig.contains("\"impactSnareDurationTicks\"");
                boolean hadImpactTimeout = rawConfig.contains("\"impactSnareAirborneTimeoutTicks\"");
                boolean hadImpactBaseSlow = rawConfig.contains("\"impactSnareBaseSlow\"");
                boolean hadImpactExtraSlow = rawConfig.contains("\"impactSnareSlowPerExtraLevel\"");
                boolean hadBrutalPullBonus = rawConfig.contains("\"brutalPullBonusPerLevel\"");
                boolean hadHookLaunchSpeed = rawConfig.contains("\"hookLaunchSpeed\"");
                boolean hadMouseSteeringStrength = rawConfig.contains("\"mouseSteeringStrength\"");
                boolean hadMouseSteeringMaxImpulse = rawConfig.contains("\"mouseSteeringMaxImpulse\"");
                boolean hadQuickReleaseAngle = rawConfig.contains("\"quickReleaseAngleDegrees\"");
                boolean hadQuickReleaseMinTicks = rawConfig.contains("\"quickReleaseMinTicks\"");
                boolean hadQuickReleaseMultiplier = rawConfig.contains("\"quickReleaseVelocityMultiplier\"");
                boolean hadQuickReleaseMaxSpeed = rawConfig.contains("\"quickReleaseMaxSpeed\"");
                boolean hadArachnidSwingMaxDuration = rawConfig.contains("\"arachnidSwingMaxDurationTicks\"");
                boolean hadArachnidSwingRopeShortening = rawConfig.contains("\"arachnidSwingRopeShortening\"");
                boolean hadArachnidSwingTension = rawConfig.contains("\"arachnidSwingTension\"");
                boolean hadArachnidSwingStretchTension = rawConfig.contains("\"arachnidSwingStretchTension\"");
                boolean hadArachnidSwingSteering = rawConfig.contains("\"arachnidSwingSteering\"");
                boolean hadArachnidSwingSprintMultiplier = rawConfig.contains("\"arachnidSwingSprintMultiplier\"");
                boolean hadArachnidSwingAirDrag = rawConfig.contains("\"arachnidSwingAirDrag\"");
                boolean hadArachnidSwingMaxSpeed = rawConfig.contains("\"arachnidSwingMaxSpeed\"");
                boolean hadArachnidSwingAttachImpulse = rawConfig.contains("\"arachnidSwingAttachImpulse\"");
                boolean hadArachnidSwingAttachTangentialImpulse = rawConfig.contains("\"arachnidSwingAttachTangentialImpulse\"");
                boolean hadArachnidSwingDirectionalAcceleration = rawConfig.contains("\"arachnidSwingDirectionalAcceleration\"");
                boolean hadArachnidSwingRopeRetractSpeed = rawConfig.contains("\"arachnidSwingRopeRetractSpeed\"");
                boolean hadArachnidSwingMinRopeLength = rawConfig.contains("\"arachnidSwingMinRopeLength\"");
                // The file is opened a second time for Gson; an empty file parses to null, which
                // leaves INSTANCE unchanged but still sanitized and saved.
                try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                    GadgetConfig loaded = GSON.fromJson(reader, GadgetConfig.class);
                    if (loaded != null) {
                        if (!hadOffhandSetting) loaded.prioritizeOffhandHook = true;

                        // Missing keys and older default values are replaced by the current defaults.
                        if (!hadStopDistance || Math.abs(loaded.stopDistance - 2.2) < 0.0001) {
                            loaded.stopDistance = 2.0;
                        }
                        if (!hadImpactDuration) loaded.impactSnareDurationTicks = 80;
                        if (!hadImpactTimeout) loaded.impactSnareAirborneTimeoutTicks = 200;
                        if (!hadImpactBaseSlow) loaded.impactSnareBaseSlow = 0.50;
                        if (!hadImpactExtraSlow) loaded.impactSnareSlowPerExtraLevel = 0.125;
                        if (!hadBrutalPullBonus) loaded.brutalPullBonusPerLevel = 0.20;
                        if (!hadHookLaunchSpeed) loaded.hookLaunchSpeed = 3.2;
                        if (!hadMouseSteeringStrength) loaded.mouseSteeringStrength = 5.2;
                        if (!hadMouseSteeringMaxImpulse) loaded.mouseSteeringMaxImpulse = 1.85;
                        if (!hadQuickReleaseAngle) loaded.quickReleaseAngleDegrees = 18.0;
                        if (!hadQuickReleaseMinTicks) loaded.quickReleaseMinTicks = 1;
                        if (!hadQuickReleaseMultiplier) loaded.quickReleaseVelocityMultiplier = 1.55;
                        if (!hadQuickReleaseMaxSpeed) loaded.quickReleaseMaxSpeed = 3.4;
                        if (!hadArachnidSwingMaxDuration) loaded.arachnidSwingMaxDurationTicks = 600;
                        // Same pattern: a stored 0.90 is rewritten to 1.0 on every load, so
                        // exactly 0.90 cannot persist while 0.91 can.
                        if (!hadArachnidSwingRopeShortening || Math.abs(loaded.arachnidSwingRopeShortening - 0.90) < 0.0001) {
                            loaded.arachnidSwingRopeShortening = 1.0;
                        }
                        if (!hadArachnidSwingTension || Math.abs(loaded.arachnidSwingTension - 0.18) < 0.0001) {
                            loaded.arachnidSwingTension = 0.075;
                        }
                        if (!hadArachnidSwingStretchTension || Math.abs(loaded.arachnidSwingStretchTension - 0.22) < 0.0001) {
                            loaded.arachnidSwingStretchTension = 0.24;
                        }
                        if (!hadArachnidSwingSteering || Math.abs(loaded.arachnidSwingSteering - 0.026) < 0.0001) {
                            loaded.arachnidSwingSteering = 0.014;
                        }
                        if (!hadArachnidSwingSprintMultiplier || Math.abs(loaded.arachnidSwingSprintMultiplier - 1.35) < 0.0001) {
                            loaded.arachnidSwingSprintMultiplier = 1.55;
                        }
                        if (!hadArachnidSwingAirDrag || Math.abs(loaded.arachnidSwingAirDrag - 0.998) < 0.0001) {
                            loaded.arachnidSwingAirDrag = 0.9995;
                        }
                        // Two older values, 2.7 and 3.2, both map to 4.5.
                        if (!hadArachnidSwingMaxSpeed || Math.abs(loaded.arachnidSwingMaxSpeed - 2.7) < 0.0001
                                || Math.abs(loaded.arachnidSwingMaxSpeed - 3.2) < 0.0001) {
                            loaded.arachnidSwingMaxSpeed = 4.5;
                        }
                        // Both 0.52 and 0.85 map to 1.65.
                        if (!hadArachnidSwingAttachImpulse || Math.abs(loaded.arachnidSwingAttachImpulse - 0.52) < 0.0001
                                || Math.abs(loaded.arachnidSwingAttachImpulse - 0.85) < 0.0001) {
                            loaded.arachnidSwingAttachImpulse = 1.65;
                        }
                        // No older value is checked here, so any stored value is kept.
                        if (!hadArachnidSwingAttachTangentialImpulse) {
                            loaded.arachnidSwingAttachTangentialImpulse = 1.1;
                        }
                        if (!hadArachnidSwingDirectionalAcceleration) {
                            loaded.arachnidSwingDirectionalAcceleration = 0.06;
                        }
                        if (!hadArachnidSwingRopeRetractSpeed || Math.abs(loaded.arachnidSwingRopeRetractSpeed - 0.075) < 0.0001) {
                            loaded.arachnidSwingRopeRetractSpeed = 0.18;
                        }
                        if (!hadArachnidSwingMinRopeLength) {
                            loaded.arachnidSwingMinRopeLength = 2.5;
                        }
                        // Reached only with a non-null parse; the swap happens before sanitize, so
                        // the clamping below acts on the loaded object.
                        INSTANCE = loaded;
                    }
                }
            }
            // Runs on the current instance, which is either the loaded one or the defaults when
            // the file was missing or empty. Because it follows the resets above, replaced values
            // are clamped too.
            INSTANCE.sanitize();
            // Saving on every load adds missing keys and writes clamped values; e.g. hookRange 100
            // becomes 64.0 on disk.
            save();
        } catch (IOException | RuntimeException exception) {
            GadgetArsenal.LOGGER.error("Impossible de charger la configuration du mod.", exception);
            INSTANCE = new GadgetConfig();
        }
    }

    /**
     * Opens with the default options, so an existing file is truncated and fully replaced by
     * INSTANCE; only load calls this, after sanitize.
     */
    private static void save() throws IOException {
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(INSTANCE, writer);
        }
    }

    /**
     * Bounds each numeric field in place, and the two booleans need no bounds. E.g. cooldownTicks
     * -5 becomes 0 and pullDurationTicks 0 becomes 1.
     */
    private void sanitize() {
        hookRange = clamp(hookRange, 3.0, 64.0);
        cooldownTicks = clamp(cooldownTicks, 0, 1200);
        pullDurationTicks = clamp(pullDurationTicks, 1, 100);
        pullStrength = clamp(pullStrength, 0.05, 3.0);
        stopDistance = clamp(stopDistance, 0.5, 8.0);
        particlesPerSegment = clamp(particlesPerSegment, 2, 40);
        hookLaunchSpeed = clamp(hookLaunchSpeed, 0.5, 12.0);
        quickReleaseAngleDegrees = clamp(quickReleaseAngleDegrees, 5.0, 90.0);
        quickReleaseMinTicks = clamp(quickReleaseMinTicks, 0, 20);
        quickReleaseVelocityMultiplier = clamp(quickReleaseVelocityMultiplier, 0.25, 3.0);
        quickReleaseMaxSpeed = clamp(quickReleaseMaxSpeed, 0.5, 8.0);
        impactSnareDurationTicks = clamp(impactSnareDurationTicks, 20, 1200);
        impactSnareAirborneTimeoutTicks = clamp(impactSnareAirborneTimeoutTicks, 20, 1200);
        impactSnareBaseSlow = clamp(impactSnareBaseSlow, 0.05, 0.90);
        impactSnareSlowPerExtraLevel = clamp(impactSnareSlowPerExtraLevel, 0.0, 0.40);
        brutalPullBonusPerLevel = clamp(brutalPullBonusPerLevel, 0.0, 1.0);
        mouseSteeringStrength = clamp(mouseSteeringStrength, 0.0, 8.0);
        mouseSteeringMaxImpulse = clamp(mouseSteeringMaxImpulse, 0.0, 4.0);
        arachnidSwingMaxDurationTicks = clamp(arachnidSwingMaxDurationTicks, 20, 6000);
        arachnidSwingRopeShortening = clamp(arachnidSwingRopeShortening, 0.55, 1.0);
        arachnidSwingTension = clamp(arachnidSwingTension, 0.02, 0.80);
        arachnidSwingStretchTension = clamp(arachnidSwingStretchTension, 0.01, 0.80);
        arachnidSwingSteering = clamp(arachnidSwingSteering, 0.0, 0.20);
        arachnidSwingSprintMultiplier = clamp(arachnidSwingSprintMultiplier, 1.0, 3.0);
        arachnidSwingAirDrag = clamp(arachnidSwingAirDrag, 0.90, 1.00);
        arachnidSwingMaxSpeed = clamp(arachnidSwingMaxSpeed, 0.5, 10.0);
        arachnidSwingAttachImpulse = clamp(arachnidSwingAttachImpulse, 0.0, 4.0);
        arachnidSwingAttachTangentialImpulse = clamp(arachnidSwingAttachTangentialImpulse, 0.0, 3.0);
        arachnidSwingDirectionalAcceleration = clamp(arachnidSwingDirectionalAcceleration, 0.0, 0.25);
        arachnidSwingRopeRetractSpeed = clamp(arachnidSwingRopeRetractSpeed, 0.01, 0.75);
        arachnidSwingMinRopeLength = clamp(arachnidSwingMinRopeLength, 1.5, 8.0);
    }

    /**
     * Caps at max first, then raises to min, so min wins if min exceeds max; no call here passes
     * such bounds.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * NaN would pass through Math.min and Math.max unchanged, so it is mapped to min; e.g. a NaN
     * hookRange becomes 3.0. Infinities clamp normally to max or min.
     */
    private static double clamp(double value, double min, double max) {
        return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
    }
}
