// Stand-in for particle.ParticleType (yarn name): a kind of particle, registered by its vanilla id; its effects carry any parameters.
package net.minecraft;

public class class_2396<T extends class_2394> {
	@Override
	public String toString() {
		return String.valueOf(class_7923.PARTICLE_TYPE.method_10221(this));
	}
}
