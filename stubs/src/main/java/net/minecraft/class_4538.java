// Stand-in for Minecraft's world.WorldView (yarn name): what can be read about a world: side, light, loaded chunks, biomes and registries.
package net.minecraft;

public interface class_4538 extends class_1920, class_1941 {
	boolean method_8608(); // isClient

	int method_22339(class_2338 pos); // getLightLevel

	boolean method_22340(class_2338 pos); // isChunkLoaded

	class_6880<class_1959> method_23753(class_2338 pos); // getBiome

	class_5455 method_30349(); // getRegistryManager
}
