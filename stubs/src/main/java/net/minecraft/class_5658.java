// Stand-in for loot.provider.number.LootNumberProvider (yarn name): a number a loot table draws each time it needs one (rolls, counts, levels).
package net.minecraft;

public interface class_5658 {
	float nextFloat(class_5819 random);

	/** The drawn number rounded to a whole one. */
	default int nextInt(class_5819 random) {
		return Math.round(this.nextFloat(random));
	}
}
