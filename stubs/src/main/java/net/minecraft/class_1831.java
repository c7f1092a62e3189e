// Stand-in for item.ToolItem (yarn name): an item made of a tool material, which gives it its durability (unless set) and enchantability.
package net.minecraft;

public class class_1831 extends class_1792 {
	private final class_1832 material;

	public class_1831(class_1832 material, class_1792.class_1793 settings) { // constructor
		super(settings.maxDamageIfAbsent(material.getDurability()));
		this.material = material;
	}

	@Override
	public int method_7837() { return this.material.getEnchantability(); } // getEnchantability
}
