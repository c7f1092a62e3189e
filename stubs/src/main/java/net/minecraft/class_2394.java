// Stand-in for particle.ParticleEffect (yarn name): a particle to spawn: its type and any parameters.
package net.minecraft;

public interface class_2394 {
	class_2396<?> getType();
}
