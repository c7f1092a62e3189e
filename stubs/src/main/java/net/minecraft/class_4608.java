// Stand-in for client.render.OverlayTexture (yarn name): the packed overlay coordinates that tint a drawn entity red when hurt or white when flashing.
package net.minecraft;

public final class class_4608 {
	// u 0 (no white flash) and v 10 (no hurt tint), packed as u | v << 16.
	public static final int field_21444 = 10 << 16; // DEFAULT_UV

	private class_4608() {
	}
}
