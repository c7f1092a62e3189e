// Stand-in for Minecraft's state.property.IntProperty (yarn name): a property taking the integers from min to max.
package net.minecraft;

import java.util.stream.IntStream;

public final class class_2758 extends class_2769<Integer> {
	public class_2758(String name, int min, int max) {
		// The game rejects a negative min or a max not above min; this stub accepts both.
		super(name, IntStream.rangeClosed(min, max).boxed().toList());
	}
}
