// Stand-in for Minecraft's entity.effect.StatusEffectInstance (yarn name): an effect on an entity with its remaining ticks and amplifier.
package net.minecraft;

public class class_1293 {
	// A duration that never runs out.
	public static final int INFINITE = -1;

	private final class_6880<class_1291> effect;
	private int duration;
	private final int amplifier;
	private final boolean ambient;
	private final boolean showParticles;

	public class_1293(class_6880<class_1291> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); } // constructor

	public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles) { // constructor
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.showParticles = showParticles;
	}

	public class_6880<class_1291> getEffectType() {
		return this.effect;
	}

	public int getAmplifier() {
		return this.amplifier;
	}

	public boolean isAmbient() {
		return this.ambient;
	}

	public boolean shouldShowParticles() {
		return this.showParticles;
	}

	/** Counts one tick down; false once the effect has run out. */
	public boolean tick() {
		if (this.duration == INFINITE) {
			return true;
		}
		return --this.duration > 0;
	}

	/** Whether this should replace the other: a higher amplifier, or the same one for longer. */
	public boolean isStrongerThan(class_1293 other) {
		if (this.amplifier != other.amplifier) {
			return this.amplifier > other.amplifier;
		}
		return other.duration != INFINITE && (this.duration == INFINITE || this.duration > other.duration);
	}
}
