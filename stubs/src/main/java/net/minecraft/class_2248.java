// Stand-in for Minecraft's block.Block (yarn name): a block type with its states, default state, item form and drops.
package net.minecraft;

import java.util.List;

import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 implements class_1935 {
	public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);

	private final class_2689<class_2248, class_2680> stateManager;
	private class_2680 defaultState;

	public class_2248(class_4970.class_2251 settings) { // constructor
		super(settings);
		class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
		this.method_9515(builder);
		this.stateManager = builder.build(class_2680::new);
		this.defaultState = this.stateManager.method_11664();
	}

	@Override
	protected MapCodec<? extends class_2248> method_53969() { return CODEC; } // getCodec

	// A plain block has no properties; blocks with states add theirs here.
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { } // appendProperties

	/** A box shape given in sixteenths of a block. */
	public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) { // createCuboidShape
		return new class_265(List.of(new class_238(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0)));
	}

	public class_2680 method_9564() { return this.defaultState; } // getDefaultState

	public void method_9590(class_2680 state) { this.defaultState = state; } // setDefaultState

	public class_2689<class_2248, class_2680> method_9595() { return this.stateManager; } // getStateManager

	// The block item registered for this block, or air.
	@Override
	public class_1792 method_8389() { return class_1792.fromBlock(this); } // asItem

	// Nothing drops from a block whose settings say so; otherwise the block says what it drops.
	public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) { // getDroppedStacks
		// World, position, block entity, entity and tool are ignored here. The game rolls the
		// block's loot table with them.
		class_2248 block = state.method_26204();
		return block.settings.dropsNothing ? List.of() : block.getDrops(state);
	}

	// A plain block drops its own item.
	protected List<class_1799> getDrops(class_2680 state) {
		class_1799 stack = new class_1799(this.method_8389());
		return stack.method_7960() ? List.of() : List.of(stack);
	}

	// The stack pops out as an item entity near the middle of the block.
	public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) { // dropStack
		// There is no doTileDrops game rule check here, unlike in the game.
		if (world.method_8608() || stack.method_7960()) {
			return;
		}
		class_5819 random = world.method_8409();
		double x = pos.method_10263() + 0.25 + random.method_43058() * 0.5;
		double y = pos.method_10264() + 0.25 + random.method_43058() * 0.5;
		double z = pos.method_10260() + 0.25 + random.method_43058() * 0.5;
		class_1542 item = new class_1542(world, x, y, z, stack);
		item.method_6988();
		world.method_8649(item);
	}

	/** The block entity this block keeps at its position; plain blocks have none. */
	public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
		return null;
	}

	@Override
	public String toString() {
		class_2960 id = class_7923.field_41175.method_10221(this);
		return "Block{" + (id == null ? getClass().getSimpleName() : id.toString()) + "}";
	}
}
