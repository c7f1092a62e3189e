// Stand-in for item.ToolMaterials (yarn name): the vanilla tool materials with their vanilla durability, attack damage bonus and enchantability.
package net.minecraft;

public enum class_1834 implements class_1832 {
	field_8923(250, 2.0F, 14), // IRON
	field_8929(32, 0.0F, 22), // GOLD
	field_8930(1561, 3.0F, 10), // DIAMOND
	field_22033(2031, 4.0F, 15); // NETHERITE

	private final int durability;
	private final float attackDamage;
	private final int enchantability;

	class_1834(int durability, float attackDamage, int enchantability) {
		this.durability = durability;
		this.attackDamage = attackDamage;
		this.enchantability = enchantability;
	}

	@Override
	public int getDurability() { return this.durability; }

	@Override
	public float method_8028() { return this.attackDamage; } // getAttackDamage

	@Override
	public int getEnchantability() { return this.enchantability; }
}
