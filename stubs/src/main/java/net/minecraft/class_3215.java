// Stand-in for Minecraft's server.world.ServerChunkManager (yarn name): keeps the block positions whose changes are waiting to be sent to players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3215 {
	private final List<class_2338> positionsToUpdate = new ArrayList<>();

	/**
	 * Only records the position here, unlike Minecraft, whose manager queues it to be sent to the
	 * players watching that chunk.
	 */
	public void method_14128(class_2338 pos) { this.positionsToUpdate.add(pos.method_10062()); } // markForUpdate

	/** The positions marked for update, in order; a test reads them. */
	public List<class_2338> getPositionsToUpdate() {
		return this.positionsToUpdate;
	}
}
