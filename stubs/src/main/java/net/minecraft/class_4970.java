// Stand-in for Minecraft's block.AbstractBlock (yarn name): a block type's settings and the overridable behaviour its states delegate to.
package net.minecraft;

import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import com.mojang.serialization.MapCodec;

public abstract class class_4970 {
	protected final class_4970.class_2251 settings;

	protected class_4970(class_4970.class_2251 settings) { // constructor
		this.settings = settings;
	}

	public abstract class_1792 method_8389(); // asItem

	// A face is drawn unless a block says the neighbour hides it.
	protected boolean method_9522(class_2680 state, class_2680 stateFrom, class_2350 direction) { return false; } // isSideInvisible

	protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.fullCube(); } // getOutlineShape

	// Any spot holds a block unless the block adds a rule.
	protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; } // canPlaceAt

	// A block keeps its state when a neighbour changes unless it reacts to neighbours.
	protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) { return state; } // getStateForNeighborUpdate

	// A block without tick behaviour ignores a tick scheduled for it.
	protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { } // scheduledTick

	protected abstract MapCodec<? extends class_2248> method_53969(); // getCodec

	public static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) { // createCodec
		return new BlockCodec<>(factory);
	}

	/** The codec of a block type: it rebuilds that block from settings. */
	public static final class BlockCodec<B extends class_2248> extends MapCodec<B> {
		private final Function<class_4970.class_2251, B> factory;

		BlockCodec(Function<class_4970.class_2251, B> factory) {
			this.factory = factory;
		}

		public B decode(class_4970.class_2251 settings) {
			return this.factory.apply(settings);
		}
	}

	// Stand-in for block.AbstractBlock$Settings (yarn name): what a block is made of; set by chained calls.
	public static class class_2251 {
		float hardness;
		float resistance;
		ToIntFunction<class_2680> luminance = state -> 0;
		boolean opaque = true;
		boolean collidable = true;
		boolean replaceable;
		boolean dropsNothing;
		class_2498 soundGroup = class_2498.STONE;

		public static class_4970.class_2251 method_9630(class_4970 block) { // copy
			class_2251 from = block.settings;
			class_2251 copy = new class_2251();
			copy.hardness = from.hardness;
			copy.resistance = from.resistance;
			copy.luminance = from.luminance;
			copy.opaque = from.opaque;
			copy.collidable = from.collidable;
			copy.replaceable = from.replaceable;
			copy.dropsNothing = from.dropsNothing;
			copy.soundGroup = from.soundGroup;
			return copy;
		}

		// A hardness of -1 makes the block unbreakable.
		public class_4970.class_2251 method_9629(float hardness, float resistance) { // strength
			this.hardness = hardness;
			this.resistance = Math.max(0.0F, resistance);
			return this;
		}

		public class_2251 method_9631(ToIntFunction<class_2680> luminance) { // luminance
			this.luminance = luminance;
			return this;
		}

		public class_4970.class_2251 method_22488() { // nonOpaque
			this.opaque = false;
			return this;
		}

		public class_4970.class_2251 method_42327() { // dropsNothing
			this.dropsNothing = true;
			return this;
		}

		/** Entities and rays pass through the block. */
		public class_2251 noCollision() {
			this.collidable = false;
			this.opaque = false;
			return this;
		}

		/** Placing a block here may overwrite this one. */
		public class_2251 replaceable() {
			this.replaceable = true;
			return this;
		}

		public class_2251 sounds(class_2498 soundGroup) {
			this.soundGroup = soundGroup;
			return this;
		}
	}

	// Stand-in for block.AbstractBlock$AbstractBlockState (yarn name): one state of a block; most questions go to its block.
	public static abstract class class_4971 extends class_2688<class_2248, class_2680> {
		protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries, Map<Map<class_2769<?>, Comparable<?>>, class_2680> siblings) {
			super(block, entries, siblings);
		}

		public class_2248 method_26204() { return this.owner; } // getBlock

		public boolean method_27852(class_2248 block) { return this.owner == block; } // isOf

		public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(this.owner); } // isIn

		/**
		 * Here only this one block is air, while the game counts every block whose settings mark
		 * it as air.
		 */
		public boolean method_26215() { return this.owner == class_2246.field_10124; } // isAir

		public boolean method_45474() { return this.owner.settings.replaceable; } // isReplaceable

		// Only the water and lava blocks hold a fluid in the stand-in.
		public class_3610 method_26227() { // getFluidState
			// The game asks the block, so a waterlogged state reports water too.
			return this.owner == class_2246.field_10382 ? class_3610.WATER_SOURCE : this.owner == class_2246.LAVA ? class_3610.LAVA_SOURCE : class_3610.EMPTY;
		}

		public class_2498 method_26231() { return this.owner.settings.soundGroup; } // getSoundGroup

		public int getLuminance() {
			return this.owner.settings.luminance.applyAsInt((class_2680) this);
		}

		public boolean method_26184(class_4538 world, class_2338 pos) { return this.owner.method_9558((class_2680) this, world, pos); } // canPlaceAt

		// The world's collisions and raycasts ask this, so whatever changes it changes how entities and rays meet the block.
		public class_265 method_26194(class_1922 world, class_2338 pos, class_3726 context) { // getCollisionShape
			return this.owner.settings.collidable ? this.owner.method_9530((class_2680) this, world, pos, context) : class_259.method_1073();
		}

		// An opaque block whose collision fills the whole cube.
		public boolean method_26212(class_1922 world, class_2338 pos) { // isSolidBlock
			if (!this.owner.settings.opaque) {
				return false;
			}
			return this.method_26194(world, pos, class_3726.method_16195(null)).method_1090().equals(class_259.fullCube().method_1090());
		}
	}
}
