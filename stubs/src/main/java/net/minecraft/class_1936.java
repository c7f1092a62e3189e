// Stand-in for Minecraft's world.WorldAccess (yarn name): a world's sounds, particles, randomness, server and block ticks.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_1924, class_4538, class_1945 {
	/** Plays the sound at the middle of the block for everyone but player. */
	void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch); // playSound

	void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ); // addParticle

	class_5819 method_8409(); // getRandom

	/** Null in a world without a server. */
	MinecraftServer method_8503(); // getServer

	/** The block at pos gets a scheduled tick after delay ticks, if it is still that block then. */
	void method_39279(class_2338 pos, class_2248 block, int delay); // scheduleBlockTick
}
