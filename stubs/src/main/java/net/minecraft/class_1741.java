// Stand-in for item.ArmorMaterial (yarn name): what armour is made of: defense per piece, enchantability, equip sound, repair ingredient, texture layers, toughness and knockback resistance.
package net.minecraft;

/**
 * Layers lack Minecraft's suffix and dyeable flag.
 */
public record class_1741(java.util.Map<class_1738.class_8051, Integer> defense, int enchantability, class_6880<class_3414> equipSound, java.util.function.Supplier<class_1856> repairIngredient, java.util.List<class_1741.class_9196> layers, float toughness, float knockbackResistance) {

	// Stand-in for item.ArmorMaterial$Layer (yarn name): one texture layer of the armour, named by id.
	public static record class_9196(class_2960 id) {
	}
}
