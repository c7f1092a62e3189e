// Stand-in for item.ToolMaterial (yarn name): what a tool is made of: its durability, attack damage bonus and enchantability.
package net.minecraft;

public interface class_1832 {
	int getDurability();

	float method_8028(); // getAttackDamage

	int getEnchantability();
}
