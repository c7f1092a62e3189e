// Stand-in for Minecraft's util.math.BlockPointer (yarn name): a dispenser as its behaviours see it: world, position and block state.
package net.minecraft;

/**
 * Unlike the game's, this carries no dispenser block entity.
 */
public record class_2342(class_3218 comp_1967, class_2338 pos, class_2680 comp_1969) {
	public class_243 method_53906() { return class_243.method_24953(this.pos); } // centerPos
}
