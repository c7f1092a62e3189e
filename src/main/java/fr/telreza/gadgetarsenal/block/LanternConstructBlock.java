/*
 * A coloured block that records, for each horizontal side, whether the adjacent block is the same
 * block with the same colour. withConnections fills all four flags from the world at once. The
 * neighbour-update override keeps one flag current each time a neighbour changes, and the side
 * comparison treats a matching neighbour as joined. Its tick callback removes the block.
 */
package fr.telreza.gadgetarsenal.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1767;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class LanternConstructBlock extends class_2248 {
    public static final MapCodec<LanternConstructBlock> CODEC = method_54094(LanternConstructBlock::new);
    /**
     * Colour is part of the state, and connections form only between equal colours.
     */
    public static final class_2754<class_1767> COLOR = class_2754.method_11850("color", class_1767.class);
    public static final class_2746 NORTH = class_2746.method_11825("north");
    public static final class_2746 EAST = class_2746.method_11825("east");
    public static final class_2746 SOUTH = class_2746.method_11825("south");
    public static final class_2746 WEST = class_2746.method_11825("west");

    public LanternConstructBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state has the colour set here and no connections; a state needs
        // withConnections to reflect its real neighbours.
        this.method_9590(this.method_9595().method_11664()
                .method_11657(COLOR, class_1767.field_7942)
                .method_11657(NORTH, false)
                .method_11657(EAST, false)
                .method_11657(SOUTH, false)
                .method_11657(WEST, false));
    }

    @Override
    public MapCodec<LanternConstructBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // All five properties must be declared here, or setting them in the constructor and
        // elsewhere would fail on an unknown property.
        builder.method_11667(COLOR, NORTH, EAST, SOUTH, WEST);
    }

    // Links the state to horizontal neighbours of the same block and colour.
    public class_2680 withConnections(class_1922 world, class_2338 pos, class_2680 state) {
        // Reads each horizontal neighbour from the world; e.g. a red block with a red lantern to
        // the east and a blue one to the west gets east true and west false.
        return state
                .method_11657(NORTH, this.connectsTo(state, world.method_8320(pos.method_10095())))
                .method_11657(EAST, this.connectsTo(state, world.method_8320(pos.method_10078())))
                .method_11657(SOUTH, this.connectsTo(state, world.method_8320(pos.method_10072())))
                .method_11657(WEST, this.connectsTo(state, world.method_8320(pos.method_10067())));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Only horizontal directions map to a flag; up and down yield null and fall through to the
        // parent handling.
        class_2746 connection = connectionProperty(direction);
        if (connection != null) {
            return state.method_11657(connection, this.connectsTo(state, neighborState));
        }
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    protected boolean method_9522(class_2680 state, class_2680 stateFrom, class_2350 direction) {
        // A same-colour neighbour of this block returns true at once; anything else takes the
        // parent's answer.
        if (this.connectsTo(state, stateFrom)) {
            return true;
        }
        return super.method_9522(state, stateFrom, direction);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Checks that the ticked state is still this block before removing it.
        if (state.method_27852(this)) {
            world.method_8650(pos, false);
        }
    }

    private boolean connectsTo(class_2680 state, class_2680 neighborState) {
        // Needs both the same block and an equal colour; a block of another type never connects,
        // whatever its state.
        return neighborState.method_27852(this) && neighborState.method_11654(COLOR) == state.method_11654(COLOR);
    }

    /**
     * Maps each horizontal side to its flag and returns null for any other direction.
     */
    private static class_2746 connectionProperty(class_2350 direction) {
        return switch (direction) {
            case field_11043 -> NORTH;
            case field_11034 -> EAST;
            case field_11035 -> SOUTH;
            case field_11039 -> WEST;
            default -> null;
        };
    }
}
