// Stand-in for util.DyeColor (yarn name): the 16 dye colours with their name, entity tint and firework colour.
package net.minecraft;

public enum class_1767 {
	// Only GREEN has an intermediary name in the mod's symbols; the rest keep their plain names, in the game's order.
	WHITE("white", 0xF9FFFE, 0xF0F0F0),
	ORANGE("orange", 0xF9801D, 0xEB8844),
	MAGENTA("magenta", 0xC74EBD, 0xC354CD),
	LIGHT_BLUE("light_blue", 0x3AB3DA, 0x6689D3),
	YELLOW("yellow", 0xFED83D, 0xDECF2A),
	LIME("lime", 0x80C71F, 0x41CD34),
	PINK("pink", 0xF38BAA, 0xD88198),
	GRAY("gray", 0x474F52, 0x434343),
	LIGHT_GRAY("light_gray", 0x9D9D97, 0xABABAB),
	CYAN("cyan", 0x169C9C, 0x287697),
	PURPLE("purple", 0x8932B8, 0x7B2FBE),
	BLUE("blue", 0x3C44AA, 0x253192),
	BROWN("brown", 0x835432, 0x51301A),
	field_7942("green", 0x5E7C16, 0x3B511A), // GREEN
	RED("red", 0xB02E26, 0xB3312C),
	BLACK("black", 0x1D1D21, 0x1E1B1B);

	/**
	 * No id, map colour or sign colour here, unlike Minecraft.
	 */
	private final String name;
	private final int entityColor;
	private final int fireworkColor;

	class_1767(String name, int entityRgb, int fireworkColor) {
		this.name = name;
		// Entity tints are full-alpha ARGB.
		this.entityColor = 0xFF000000 | entityRgb;
		this.fireworkColor = fireworkColor;
	}

	public String method_7792() { return this.name; } // getName
	public int method_7787() { return this.entityColor; } // getEntityColor
	public int method_7790() { return this.fireworkColor; } // getFireworkColor
}
