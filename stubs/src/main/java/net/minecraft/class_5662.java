// Stand-in for loot.provider.number.UniformLootNumberProvider (yarn name): a number drawn evenly between min and max; whole numbers include both ends.
package net.minecraft;

public record class_5662(float min, float max) implements class_5658 {
	public static class_5662 method_32462(float min, float max) { return new class_5662(min, max); } // create

	@Override
	public float nextFloat(class_5819 random) {
		return this.min + random.method_43057() * (this.max - this.min);
	}

	@Override
	public int nextInt(class_5819 random) {
		int low = Math.round(this.min);
		int high = Math.round(this.max);
		return high <= low ? low : low + random.method_43048(high - low + 1);
	}
}
