/*
 * Carries the ARACHNID rope controls as a single int, with one bit per control. The compact
 * constructor masks the value to the five known bits. Each accessor tests one bit. CODEC encodes
 * only that int and rebuilds the record through the constructor.
 */
package fr.telreza.gadgetarsenal.network;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client-to-server ARACHNID rope controls, sent as a bit mask.
 */
public record ArachnidRopeControlPayload(int controlMask) implements class_8710 {
	public static final int RETRACT = 1;
	public static final int FORWARD = 2;
	public static final int BACKWARD = 4;
	public static final int LEFT = 8;
	public static final int RIGHT = 16;
	/**
	 * 1 + 2 + 4 + 8 + 16 = 31, the union of all five bits.
	 */
	public static final int ALL_CONTROLS = RETRACT | FORWARD | BACKWARD | LEFT | RIGHT;

	public static final class_8710.class_9154<ArachnidRopeControlPayload> ID =
		new class_8710.class_9154<>(GadgetArsenal.id("arachnid_rope_control"));
	public static final class_9139<class_9129, ArachnidRopeControlPayload> CODEC =
		class_9139.method_56434(class_9135.field_48550, ArachnidRopeControlPayload::controlMask, ArachnidRopeControlPayload::new);

	public ArachnidRopeControlPayload {
		// This runs for both direct construction and CODEC decoding, so any bit above 16 is
		// dropped; for example, 35 (32 + 2 + 1) becomes 3, meaning retract plus forward.
		controlMask &= ALL_CONTROLS;
	}

	public boolean retracting() {
		return (controlMask & RETRACT) != 0;
	}

	public boolean forward() {
		return (controlMask & FORWARD) != 0;
	}

	public boolean backward() {
		return (controlMask & BACKWARD) != 0;
	}

	public boolean left() {
		return (controlMask & LEFT) != 0;
	}

	public boolean right() {
		return (controlMask & RIGHT) != 0;
	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
