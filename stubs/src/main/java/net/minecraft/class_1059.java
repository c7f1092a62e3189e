// Stand-in for client.texture.SpriteAtlasTexture (yarn name): the atlas textures that sprites are packed into.
package net.minecraft;

public final class class_1059 {
	public static final class_2960 field_5275 = class_2960.method_60655("minecraft", "textures/atlas/blocks.png"); // BLOCK_ATLAS_TEXTURE

	private class_1059() {
	}
}
