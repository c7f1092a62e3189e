// Stand-in for sound.BlockSoundGroup (yarn name): the sound a block makes when placed, with its volume and pitch.
package net.minecraft;

/**
 * Holds only a place sound, unlike the game's sound group, which also has break, step, hit and
 * fall sounds.
 */
public class class_2498 {
	public static final class_2498 STONE = new class_2498(1.0F, 1.0F, class_3417.BLOCK_STONE_PLACE);
	public static final class_2498 WOOD = new class_2498(1.0F, 1.0F, class_3417.BLOCK_WOOD_PLACE);
	public static final class_2498 GRASS = new class_2498(1.0F, 1.0F, class_3417.BLOCK_GRASS_PLACE);
	public static final class_2498 GLASS = new class_2498(1.0F, 1.0F, class_3417.BLOCK_GLASS_PLACE);
	public static final class_2498 CHAIN = new class_2498(1.0F, 1.0F, class_3417.field_24063);

	private final float volume;
	private final float pitch;
	private final class_3414 placeSound;

	public class_2498(float volume, float pitch, class_3414 placeSound) {
		this.volume = volume;
		this.pitch = pitch;
		this.placeSound = placeSound;
	}

	public float getVolume() { return this.volume; }

	public float getPitch() { return this.pitch; }

	public class_3414 method_10598() { return this.placeSound; } // getPlaceSound
}
