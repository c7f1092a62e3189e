// Stand-in for util.hit.BlockHitResult (yarn name): a ray that hit a block face, or missed at its end.
package net.minecraft;

public class class_3965 extends class_239 {
	private final class_2350 side;
	private final class_2338 blockPos;
	private final boolean insideBlock;
	private final boolean missed;

	public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
		this(pos, side, blockPos, insideBlock, false);
	}

	private class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock, boolean missed) {
		super(pos);
		this.side = side;
		this.blockPos = blockPos;
		this.insideBlock = insideBlock;
		this.missed = missed;
	}

	/** A ray that reached pos without hitting anything; blockPos is the block at its end. */
	public static class_3965 createMissed(class_243 pos, class_2350 side, class_2338 blockPos) {
		return new class_3965(pos, side, blockPos, false, true);
	}

	@Override
	public class_239.class_240 method_17783() { // getType
		return this.missed ? class_239.class_240.field_1333 : class_239.class_240.field_1332;
	}

	public class_2338 method_17777() { return this.blockPos; } // getBlockPos
	public class_2350 method_17780() { return this.side; } // getSide

	/** True when the ray started inside the block it hit. */
	public boolean isInsideBlock() { return this.insideBlock; }
}
