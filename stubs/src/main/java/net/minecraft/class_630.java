// Stand-in for client.model.ModelPart (yarn name): a baked model part: its boxes, pivot, rotation and children, drawn as quads into a vertex consumer.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_630 {
	private static final int[][] CORNERS = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};

	private final List<class_5606.CuboidData> cuboids;
	private final float textureWidth;
	private final float textureHeight;
	private final Map<String, class_630> children;
	// Pivot in model pixels, rotation in radians.
	public float pivotX;
	public float pivotY;
	public float pivotZ;
	public float pitch;
	public float yaw;
	public float roll;
	public boolean visible = true;

	class_630(List<class_5606.CuboidData> cuboids, int textureWidth, int textureHeight, Map<String, class_630> children) {
		this.cuboids = cuboids;
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
		this.children = children;
	}

	void setTransform(class_5603 transform) {
		this.pivotX = transform.pivotX;
		this.pivotY = transform.pivotY;
		this.pivotZ = transform.pivotZ;
		this.pitch = transform.pitch;
		this.yaw = transform.yaw;
		this.roll = transform.roll;
	}

	public boolean method_41919(String name) { return this.children.containsKey(name); } // hasChild

	public class_630 method_32086(String name) { // getChild
		class_630 child = this.children.get(name);
		if (child == null) {
			throw new NoSuchElementException("Can't find part " + name);
		}
		return child;
	}

	/** Moves the matrix stack to this part's pivot (16 model pixels to a block) and turns it by the part's rotation. */
	public void method_22703(class_4587 matrices) { // rotate
		matrices.method_46416(this.pivotX / 16.0F, this.pivotY / 16.0F, this.pivotZ / 16.0F);
		// Minecraft's part can also scale here by its own scale factors; this stub has none.
		if (this.pitch != 0.0F || this.yaw != 0.0F || this.roll != 0.0F) {
			matrices.method_22907(new Quaternionf().rotationZYX(this.roll, this.yaw, this.pitch));
		}
	}

	public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) { this.method_22699(matrices, vertices, light, overlay, -1); } // render

	/** Draws this part's boxes and then its children's, with color (ARGB) on every vertex; a hidden part draws nothing. */
	public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) { // render
		// Minecraft also has a hidden flag that skips only the part's own boxes; this stub has
		// none.
		if (!this.visible) {
			return;
		}
		matrices.method_22903();
		this.method_22703(matrices);
		class_4587.class_4665 entry = matrices.method_23760();
		for (class_5606.CuboidData cuboid : this.cuboids) {
			this.renderCuboid(entry, cuboid, vertices, light, overlay, color);
		}
		for (class_630 child : this.children.values()) {
			child.method_22699(matrices, vertices, light, overlay, color);
		}
		matrices.method_22909();
	}

	// Six quads; each shows its rectangle of the box's texture unwrap: top and bottom in the upper row, the four sides below.
	private void renderCuboid(class_4587.class_4665 entry, class_5606.CuboidData box, class_4588 vertices, int light, int overlay, int color) {
		float[] min = {box.x() / 16.0F, box.y() / 16.0F, box.z() / 16.0F};
		float[] max = {(box.x() + box.sizeX()) / 16.0F, (box.y() + box.sizeY()) / 16.0F, (box.z() + box.sizeZ()) / 16.0F};
		float u = box.u();
		float v = box.v();
		float dx = box.sizeX();
		float dy = box.sizeY();
		float dz = box.sizeZ();
		Matrix4f matrix = entry.method_23761();
		Vector3f position = new Vector3f();
		Vector3f normal = new Vector3f();
		for (class_2350 face : class_2350.values()) {
			int[] offset = {face.method_10148(), face.method_10164(), face.method_10165()};
			float[] uv = offset[1] < 0 ? new float[] {u + dz, v, u + dz + dx, v + dz}
					: offset[1] > 0 ? new float[] {u + dz + dx, v, u + dz + 2 * dx, v + dz}
					: offset[0] > 0 ? new float[] {u, v + dz, u + dz, v + dz + dy}
					: offset[2] < 0 ? new float[] {u + dz, v + dz, u + dz + dx, v + dz + dy}
					: offset[0] < 0 ? new float[] {u + dz + dx, v + dz, u + 2 * dz + dx, v + dz + dy}
					: new float[] {u + 2 * dz + dx, v + dz, u + 2 * dz + 2 * dx, v + dz + dy};
			int axis = offset[0] != 0 ? 0 : offset[1] != 0 ? 1 : 2;
			entry.method_56820(offset[0], offset[1], offset[2], normal);
			for (int[] corner : CORNERS) {
				float[] point = new float[3];
				point[axis] = offset[axis] > 0 ? max[axis] : min[axis];
				point[(axis + 1) % 3] = corner[0] == 0 ? min[(axis + 1) % 3] : max[(axis + 1) % 3];
				point[(axis + 2) % 3] = corner[1] == 0 ? min[(axis + 2) % 3] : max[(axis + 2) % 3];
				matrix.transformPosition(point[0], point[1], point[2], position);
				float textureU = (corner[0] == 0 ? uv[0] : uv[2]) / this.textureWidth;
				float textureV = (corner[1] == 0 ? uv[1] : uv[3]) / this.textureHeight;
				vertices.method_23919(position.x, position.y, position.z, color, textureU, textureV, overlay, light, normal.x, normal.y, normal.z);
			}
		}
	}
}
