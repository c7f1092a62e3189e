// Stand-in for Minecraft's world.chunk.WorldChunk (yarn name): a 16-wide column of a world; the stand-in keeps blocks in the world itself, so a chunk is only its coordinates.
package net.minecraft;

public class class_2818 {
	private final int chunkX;
	private final int chunkZ;

	public class_2818(int chunkX, int chunkZ) {
		this.chunkX = chunkX;
		this.chunkZ = chunkZ;
	}

	public int getChunkX() {
		return this.chunkX;
	}

	public int getChunkZ() {
		return this.chunkZ;
	}
}
