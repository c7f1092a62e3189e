/*
 * Spreads the same way as the fire flower, with a three-entry pool and an extra biome condition on
 * where the ice flower itself may stand. Growth is always allowed. Each attempt picks a blank spot
 * within the 7x3x7 box and rolls between this block and the pool. It keeps the result only if the
 * chosen state's placement rule passes.
 */
package fr.telreza.gadgetarsenal.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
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

public final class IceFlowerBlock extends class_2261 implements class_2256 {
    public static final MapCodec<IceFlowerBlock> CODEC = method_54094(IceFlowerBlock::new);
    private static final class_265 SHAPE = class_2248.method_9541(3.0, 0.0, 3.0, 13.0, 15.0, 13.0);
    /**
     * Only three candidates, so a placement that is not an ice flower picks each one a third of
     * the time.
     */
    private static final class_2248[] BLUE_FLOWER_POOL = {
            class_2246.field_10086,
            class_2246.field_9995,
            class_2246.field_10573
    };

    public IceFlowerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public MapCodec<IceFlowerBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    // Also requires the biome check at the given position to pass.
    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // The parent rule is checked first, and because of && the biome test runs only when the
        // parent rule passes.
        class_1959 biome = world.method_23753(pos).comp_349();
        return super.method_9558(state, world, pos) && biome.method_33599(pos);
    }

    /**
     * Growth eligibility is unconditional, as in FireFlowerBlock.
     */
    @Override
    public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state) {
        return true;
    }

    @Override
    public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
        return true;
    }

    // Spreads up to 7 blue flowers into empty spots around this one, sometimes another ice flower.
    @Override
    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        // 10 to 16 attempts, with placements capped at 7 by the loop condition.
        int attempts = 10 + random.method_43048(7);
        int placed = 0;
        for (int attempt = 0; attempt < attempts && placed < 7; attempt++) {
            // Candidates lie within ±3 horizontally and ±1 vertically of pos.
            class_2338 candidate = pos.method_10069(random.method_43048(7) - 3, random.method_43048(3) - 1, random.method_43048(7) - 3);
            // Skips pos itself and any non-empty spot, so nothing already there is overwritten.
            if (candidate.equals(pos) || !world.method_8320(candidate).method_26215()) {
                continue;
            }

            // About one placement in four is another ice flower.
            class_2680 flowerState = random.method_43057() < 0.25F
                    ? ModBlocks.ICE_FLOWER.method_9564()
                    : BLUE_FLOWER_POOL[random.method_43048(BLUE_FLOWER_POOL.length)].method_9564();
            // For a new ice flower this check goes through the override above, so the biome test
            // applies there too; pooled flowers face only their own rules.
            if (!flowerState.method_26184(world, candidate)) {
                continue;
            }

            world.method_8652(candidate, flowerState, 3);
            placed++;
        }
    }
}
