// Stand-in for particle.BlockStateParticleEffect (yarn name): a particle showing a block state, as block-breaking crumbs do.
package net.minecraft;

public class class_2388 implements class_2394 {
	private final class_2396<class_2388> type;
	private final class_2680 state;

	public class_2388(class_2396<class_2388> type, class_2680 state) { // constructor
		this.type = type;
		this.state = state;
	}

	@Override
	public class_2396<class_2388> getType() {
		return this.type;
	}

	public class_2680 getBlockState() {
		return this.state;
	}
}
