// Stand-in for util.ActionResult (yarn name): the outcome of a use/attack/interaction, and whether the hand swings.
package net.minecraft;

public enum class_1269 {
	field_5812(true, true), // SUCCESS
	// No intermediary name in the mod's symbols: what success without a swing (server side) gives.
	CONSUME(true, false),
	field_5811(false, false), // PASS
	field_5814(false, false); // FAIL

	private final boolean accepted;
	private final boolean swingHand;

	class_1269(boolean accepted, boolean swingHand) {
		this.accepted = accepted;
		this.swingHand = swingHand;
	}

	public boolean method_23665() { return this.accepted; } // isAccepted
	public boolean method_23666() { return this.swingHand; } // shouldSwingHand
}
