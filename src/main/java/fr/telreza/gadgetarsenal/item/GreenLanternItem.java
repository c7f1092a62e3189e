/*
 * Builds short-lived 3x3 platforms of LANTERN_CONSTRUCT blocks, colored from an RGB stored on the
 * lantern stack. Using the lantern while sneaking with a dye in the other hand writes that dye's
 * color instead. Any other use places a platform four blocks ahead of and one below the user and
 * starts an 18-tick cooldown, or shows a message when nothing fit. createAutomaticPlatform and
 * findEnchantedLantern are public entry points for placing platforms ahead of a moving player
 * holding a lantern with will bridge; the stored RGB is snapped back to the nearest dye whenever
 * blocks are placed.
 */
package fr.telreza.gadgetarsenal.item;

import fr.telreza.gadgetarsenal.block.LanternConstructBlock;
import fr.telreza.gadgetarsenal.block.ModBlocks;
import fr.telreza.gadgetarsenal.enchantment.HookEnchantments;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

public final class GreenLanternItem extends class_1792 {
    public static final class_1767 DEFAULT_COLOR = class_1767.field_7942;
    /**
     * Delay passed to method_39279 for each placed construct, so every block of one platform gets
     * the same scheduled tick.
     */
    public static final int PLATFORM_LIFETIME_TICKS = 240;
    private static final double PLATFORM_DISTANCE = 4.0D;
    /**
     * A little shorter than PLATFORM_DISTANCE, used only by the movement-driven path.
     */
    private static final double AUTOMATIC_PLATFORM_DISTANCE = 3.8D;

    public GreenLanternItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public int method_7837() {
        return 18;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 lanternStack = user.method_5998(hand);
        class_1268 otherHand = hand == class_1268.field_5808 ? class_1268.field_5810 : class_1268.field_5808;
        class_1799 otherStack = user.method_5998(otherHand);
        // Sneaking with a dye in the other hand recolors the lantern
        if (user.method_5715() && otherStack.method_7909() instanceof class_1769 dyeItem) {
            if (!world.method_8608()) {
                class_1767 dyeColor = dyeItem.method_7802();
                // The dye's exact RGB is stored, so getDyeColor later maps it back to the same dye
                // at distance 0.
                lanternStack.method_57379(class_9334.field_49644, new class_9282(dyeColor.method_7790(), false));
                // When field_7477 is set, the dye is not consumed.
                if (!user.method_31549().field_7477) {
                    otherStack.method_7934(1);
                }
                user.method_7353(class_2561.method_43469("item.gadgetarsenal.green_lantern.color_changed", new Object[]{class_2561.method_43471("color.minecraft." + dyeColor.method_7792())})
                        .method_27692(class_124.field_1060), true);
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_26980, class_3419.field_15248, 0.8F, 1.15F);
            }
            // Recoloring returns before the cooldown check, so it works during a cooldown and
            // never starts one.
            user.method_6104(hand);
            return class_1271.method_29237(lanternStack, world.method_8608());
        }

        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(lanternStack);
        }
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            class_1767 color = getDyeColor(lanternStack);
            int placed = createManualPlatform(serverWorld, user, color);
            // On failure there is no cooldown and no sound, so the player can retry at once.
            if (placed <= 0) {
                user.method_7353(class_2561.method_43471("item.gadgetarsenal.green_lantern.no_space").method_27692(class_124.field_1061), true);
                return class_1271.method_22431(lanternStack);
            }
            user.method_7357().method_7906(this, 18);
            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14703, class_3419.field_15248, 0.75F, 1.35F);
        }
        user.method_6104(hand);
        return class_1271.method_29237(lanternStack, world.method_8608());
    }

    private static int createManualPlatform(class_3218 world, class_1657 user, class_1767 color) {
        class_243 look = user.method_5828(1.0F);
        // The vertical component is dropped so pitch does not move the platform; look (0.6, -0.8,
        // 0) becomes (1, 0, 0) after normalizing. Looking straight up or down leaves a near-zero
        // vector, which falls back to +Z instead of normalizing zero.
        class_243 horizontal = new class_243(look.field_1352, 0.0D, look.field_1350);
        if (horizontal.method_1027() < 0.0001D) {
            horizontal = new class_243(0.0D, 0.0D, 1.0D);
        } else {
            horizontal = horizontal.method_1029();
        }
        class_2338 center = class_2338.method_49637(user.method_23317() + horizontal.field_1352 * PLATFORM_DISTANCE, user.method_23318() - 1.0D, user.method_23321() + horizontal.field_1350 * PLATFORM_DISTANCE);
        return createPlatformAt(world, user, color, center);
    }

    public static int createAutomaticPlatform(class_3218 world, class_1657 user, class_1799 lanternStack, class_2338 steppedBlock, class_243 horizontalMovement) {
        // Standing still (squared horizontal movement under 0.0001) places nothing and returns 0.
        if (horizontalMovement.method_1027() < 0.0001D) {
            return 0;
        }
        class_243 direction = horizontalMovement.method_1029();
        // The center uses the stepped block's Y rather than the player's, so a walk produces a
        // level path 3.8 blocks along the movement direction.
        class_2338 center = class_2338.method_49637(user.method_23317() + direction.field_1352 * AUTOMATIC_PLATFORM_DISTANCE, steppedBlock.method_10264(), user.method_23321() + direction.field_1350 * AUTOMATIC_PLATFORM_DISTANCE);
        int created = createPlatformAt(world, user, getDyeColor(lanternStack), center);
        // The sound plays only when at least one block was placed, so repeated calls over a
        // finished platform stay silent.
        if (created > 0) {
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_26980, class_3419.field_15248, 0.28F, 1.65F);
        }
        return created;
    }

    // Places a 3x3 layer of temporary constructs around center; returns how many were placed
    private static int createPlatformAt(class_3218 world, class_1657 user, class_1767 color, class_2338 center) {
        class_2680 baseConstruct = ModBlocks.LANTERN_CONSTRUCT.method_9564().method_11657(LanternConstructBlock.COLOR, color);
        int created = 0;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                class_2338 pos = center.method_10069(x, 0, z);
                // Positions where method_31606 is true or where method_8505 denies the user are
                // skipped without counting.
                if (world.method_31606(pos) || !world.method_8505(user, pos)) {
                    continue;
                }
                class_2680 current = world.method_8320(pos);
                // Only cells that are not already a construct, have an empty fluid state, and are
                // method_26215 or method_45474 are replaced; existing constructs are not counted
                // again.
                if (!current.method_27852(ModBlocks.LANTERN_CONSTRUCT) && current.method_26227().method_15769() && (current.method_26215() || current.method_45474())) {
                    // Each cell is set before the next iteration, so withConnections on later
                    // cells sees the constructs already placed in this loop.
                    class_2680 connectedConstruct = ModBlocks.LANTERN_CONSTRUCT.withConnections(world, pos, baseConstruct);
                    world.method_8652(pos, connectedConstruct, 3);
                    world.method_39279(pos, ModBlocks.LANTERN_CONSTRUCT, PLATFORM_LIFETIME_TICKS);
                    created++;
                }
            }
        }
        return created;
    }

    public static int getRgb(class_1799 stack) {
        // Falls back to DEFAULT_COLOR's RGB when the stack stores none.
        return class_9282.method_57470(stack, DEFAULT_COLOR.method_7790());
    }

    // Nearest dye color to the stack's RGB by squared distance
    public static class_1767 getDyeColor(class_1799 stack) {
        int rgb = getRgb(stack);
        class_1767 closest = DEFAULT_COLOR;
        long closestDistance = Long.MAX_VALUE;
        // Splits packed 0xRRGGBB into channels; 0x80FF20 gives red 128, green 255, blue 32.
        int red = rgb >> 16 & 255;
        int green = rgb >> 8 & 255;
        int blue = rgb & 255;
        for (class_1767 color : class_1767.values()) {
            int candidate = color.method_7790();
            int candidateRed = candidate >> 16 & 255;
            int candidateGreen = candidate >> 8 & 255;
            int candidateBlue = candidate & 255;
            long deltaRed = red - candidateRed;
            long deltaGreen = green - candidateGreen;
            long deltaBlue = blue - candidateBlue;
            long distance = deltaRed * deltaRed + deltaGreen * deltaGreen + deltaBlue * deltaBlue;
            // Strict < keeps the earliest color in values() order on ties; an exact match reaches
            // 0 and cannot be beaten.
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = color;
            }
        }
        return closest;
    }

    /**
     * The main hand is checked before the off hand; returns class_1799.field_8037 when neither
     * holds a GREEN_LANTERN with will bridge level above 0.
     */
    public static class_1799 findEnchantedLantern(class_1657 player) {
        class_1799 mainHand = player.method_6047();
        if (mainHand.method_31574(ModItems.GREEN_LANTERN) && HookEnchantments.getWillBridgeLevel(mainHand) > 0) {
            return mainHand;
        }
        class_1799 offHand = player.method_6079();
        if (offHand.method_31574(ModItems.GREEN_LANTERN) && HookEnchantments.getWillBridgeLevel(offHand) > 0) {
            return offHand;
        }
        return class_1799.field_8037;
    }
}
