// Stand-in for particle.SimpleParticleType (yarn name): a particle type without parameters, which is its own effect.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
	@Override
	public class_2400 getType() {
		return this;
	}
}
