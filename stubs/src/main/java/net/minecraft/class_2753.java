// Stand-in for Minecraft's state.property.DirectionProperty (yarn name): a property taking the six directions.
package net.minecraft;

import java.util.List;

public final class class_2753 extends class_2754<class_2350> {
	public class_2753(String name) {
		super(name, List.of(class_2350.values()));
	}
}
