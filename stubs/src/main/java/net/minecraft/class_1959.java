// Stand-in for Minecraft's world.biome.Biome (yarn name): a biome with its base temperature.
package net.minecraft;

public class class_1959 {
	// Below this temperature snow falls and water freezes.
	private static final float FREEZING_TEMPERATURE = 0.15F;

	private final float temperature;

	public class_1959(float temperature) {
		this.temperature = temperature;
	}

	public boolean method_33599(class_2338 pos) { return this.temperature < FREEZING_TEMPERATURE; } // isCold
}
