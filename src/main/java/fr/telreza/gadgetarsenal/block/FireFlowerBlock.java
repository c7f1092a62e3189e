/*
 * A flower block with a fixed outline that scatters random flowers into nearby empty spots when
 * its growth action runs. Both eligibility checks return true, so every growth request reaches the
 * spreading loop. Each pass of the loop picks a blank position and chooses either this block or
 * one from a fixed pool. It places that choice only if the state's own placement rule accepts the
 * spot.
 */
package fr.telreza.gadgetarsenal.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class FireFlowerBlock extends class_2261 implements class_2256 {
    /**
     * Codec built from the settings constructor and handed back by method_53969.
     */
    public static final MapCodec<FireFlowerBlock> CODEC = method_54094(FireFlowerBlock::new);
    /**
     * Outline box in pixel units, 10 wide and 15 tall, centred on the block's footprint.
     */
    private static final class_265 SHAPE = class_2248.method_9541(3.0, 0.0, 3.0, 13.0, 15.0, 13.0);
    /**
     * Twelve candidates; every placement that is not a fire flower picks one of them uniformly.
     */
    private static final class_2248[] FLOWER_POOL = {
            class_2246.field_10182,
            class_2246.field_10449,
            class_2246.field_10086,
            class_2246.field_10226,
            class_2246.field_10573,
            class_2246.field_10270,
            class_2246.field_10048,
            class_2246.field_10156,
            class_2246.field_10315,
            class_2246.field_10554,
            class_2246.field_9995,
            class_2246.field_10548
    };

    public FireFlowerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public MapCodec<FireFlowerBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    /**
     * Both eligibility checks return true with no condition, so growth is never refused because of
     * the world, position or state.
     */
    @Override
    public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state) {
        return true;
    }

    @Override
    public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
        return true;
    }

    // Spreads up to 7 flowers into empty spots around this one, sometimes another fire flower.
    @Override
    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        // Between 10 and 16 attempts, since a random bound of 7 yields 0 to 6.
        int attempts = 10 + random.method_43048(7);
        int placed = 0;
        // Stops at 7 placements even if attempts remain; e.g. with 14 attempts and the seventh
        // flower placed on attempt nine, the loop ends after nine.
        for (int attempt = 0; attempt < attempts && placed < 7; attempt++) {
            // Offsets span -3..3 on both horizontal axes and -1..1 vertically, so candidates lie
            // in a 7x3x7 box around the flower.
            class_2338 candidate = pos.method_10069(random.method_43048(7) - 3, random.method_43048(3) - 1, random.method_43048(7) - 3);
            // Skips the flower's own position and any spot whose current state is not empty, so
            // existing blocks are never replaced.
            if (candidate.equals(pos) || !world.method_8320(candidate).method_26215()) {
                continue;
            }

            // On average one placement in four is another fire flower; the rest draw from
            // FLOWER_POOL.
            class_2680 flowerState = random.method_43057() < 0.25F
                    ? ModBlocks.FIRE_FLOWER.method_9564()
                    : FLOWER_POOL[random.method_43048(FLOWER_POOL.length)].method_9564();
            // The chosen state's own placement rule decides; a failed check still uses up an
            // attempt.
            if (!flowerState.method_26184(world, candidate)) {
                continue;
            }

            world.method_8652(candidate, flowerState, 3);
            placed++;
        }
    }
}
