// Stand-in for client.item.ClampedModelPredicateProvider (yarn name): a number an item model reads to pick its variant, kept within 0 to 1.
package net.minecraft;

@FunctionalInterface
public interface class_6395 {
	/** world and entity: where and by whom the stack is shown, when known (else null). */
	float unclampedCall(class_1799 stack, class_638 world, class_1309 entity, int seed);

	default float call(class_1799 stack, class_638 world, class_1309 entity, int seed) {
		return class_3532.method_15363(this.unclampedCall(stack, world, entity, seed), 0.0F, 1.0F);
	}
}
