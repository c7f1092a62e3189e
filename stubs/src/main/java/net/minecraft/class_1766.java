// Stand-in for item.MiningToolItem (yarn name): a tool that mines the blocks of a tag (and drops them); each hit costs it 2 durability.
package net.minecraft;

public class class_1766 extends class_1831 {
	private final class_6862<class_2248> effectiveBlocks;

	public class_1766(class_1832 material, class_6862<class_2248> effectiveBlocks, class_1792.class_1793 settings) { // constructor
		super(material, settings);
		this.effectiveBlocks = effectiveBlocks;
	}

	/** The attack damage a tool adds (its base plus its material's bonus) and its attack speed modifier. */
	public static class_9285 method_57346(class_1832 material, float baseAttackDamage, float attackSpeed) { // createAttributeModifiers
		return new class_9285(baseAttackDamage + material.method_8028(), attackSpeed);
	}

	@Override
	public boolean isCorrectForDrops(class_1799 stack, class_2680 state) {
		return state.method_26164(this.effectiveBlocks);
	}

	@Override
	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { // postHit
		stack.method_7970(2, attacker, class_1304.field_6173);
		return true;
	}
}
