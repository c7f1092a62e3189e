package fr.telreza.gadgetarsenal;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

// What the job tests do to the game again and again: tick it, fill boxes of blocks, enchant stacks, read the last chat message.
public final class GameHelper {
	private GameHelper() {
	}

	/**
	 * Ticks run back to back on the calling thread; a count of zero or less runs none. The client
	 * overload behaves the same way.
	 */
	public static void tick(MinecraftServer server, int ticks) {
		for (int tick = 0; tick < ticks; tick++) {
			server.tick();
		}
	}

	public static void tick(class_310 client, int ticks) {
		for (int tick = 0; tick < ticks; tick++) {
			client.tick();
		}
	}

	// Every position from (x1, y1, z1) to (x2, y2, z2), both corners included, set to the block.
	public static void fill(class_1937 world, class_2248 block, int x1, int y1, int z1, int x2, int y2, int z2) {
		for (class_2338 pos : class_2338.method_10094(x1, y1, z1, x2, y2, z2)) {
			world.method_8652(pos, block.method_9564(), 3);
		}
	}

	// The enchantment of the id, looked up in the dynamic registry.
	public static class_6880.class_6883<class_1887> enchantment(class_2960 id) {
		// orElseThrow makes an unknown id fail the calling test at once instead of giving back an
		// empty holder.
		return class_5455.instance().<class_1887>method_46762(class_7924.field_41265).method_46746(class_5321.method_29179(class_7924.field_41265, id)).orElseThrow();
	}

	// A stack of the item carrying each (id, level) pair.
	public static class_1799 enchanted(class_1935 item, Object... idsAndLevels) {
		class_1799 stack = new class_1799(item);
		// Pairs are read as id, then level; an odd-length array throws
		// ArrayIndexOutOfBoundsException, and wrong types throw ClassCastException.
		for (int i = 0; i < idsAndLevels.length; i += 2) {
			// Each pass starts from the enchantments already on the stack, so earlier pairs are
			// kept.
			stack.method_57379(class_9334.ENCHANTMENTS, class_1890.method_57532(stack).with(enchantment((class_2960) idsAndLevels[i]), (Integer) idsAndLevels[i + 1]));
		}
		return stack;
	}

	// The text of the last message the player was sent.
	public static String lastMessage(class_1657 player) {
		// Throws when the player has been sent no message yet.
		return player.getMessages().getLast().text().getString();
	}

	// The translation key of the last message the player was sent.
	public static String lastMessageKey(class_1657 player) {
		// The cast fails for any message whose content is not a class_2588.
		return ((class_2588) player.getMessages().getLast().text().method_10851()).method_11022();
	}
}
