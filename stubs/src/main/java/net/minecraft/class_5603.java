// Stand-in for client.model.ModelTransform (yarn name): where a model part's pivot sits (in model pixels) and how it is turned (radians).
package net.minecraft;

public final class class_5603 {
	public static final class_5603 field_27701 = new class_5603(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F); // NONE

	public final float pivotX;
	public final float pivotY;
	public final float pivotZ;
	public final float pitch;
	public final float yaw;
	public final float roll;

	private class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.pivotZ = pivotZ;
		this.pitch = pitch;
		this.yaw = yaw;
		this.roll = roll;
	}

	/** Unturned, pivoting at the point. */
	public static class_5603 pivot(float x, float y, float z) {
		return new class_5603(x, y, z, 0.0F, 0.0F, 0.0F);
	}
}
