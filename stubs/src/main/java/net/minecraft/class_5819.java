// Stand-in for util.math.random.Random (yarn name): the game's random source, here a java.util.Random.
package net.minecraft;

public interface class_5819 {
	static class_5819 method_43049(long seed) { // create
		return new Seeded(seed);
	}

	int method_43048(int bound); // nextInt
	float method_43057(); // nextFloat
	double method_43058(); // nextDouble
	void method_43052(long seed); // setSeed

	final class Seeded implements class_5819 {
		private final java.util.Random random;

		private Seeded(long seed) {
			this.random = new java.util.Random(seed);
		}

		@Override public int method_43048(int bound) { return this.random.nextInt(bound); } // nextInt
		@Override public float method_43057() { return this.random.nextFloat(); } // nextFloat
		@Override public double method_43058() { return this.random.nextDouble(); } // nextDouble
		@Override public void method_43052(long seed) { this.random.setSeed(seed); } // setSeed
	}
}
