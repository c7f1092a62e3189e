package fr.telreza.gadgetarsenal.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class TemporaryCactusBlock extends class_2248 {
    /**
     * The codec rebuilds the block from its settings alone, because the block keeps no other
     * fields.
     */
    public static final MapCodec<TemporaryCactusBlock> CODEC = method_54094(TemporaryCactusBlock::new);

    public TemporaryCactusBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * Hands back the one shared CODEC, so every instance serializes the same way.
     */
    @Override
    public MapCodec<TemporaryCactusBlock> method_53969() {
        return CODEC;
    }

    // Goes away on the block tick that CartoonEffectManager schedules when it places the cactus.
    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // The type check skips the removal if something else already replaced this block; flag 3
        // notifies neighbours and clients.
        if (state.method_27852(this)) {
            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }
}
