// Stand-in for client.util.math.MatrixStack (yarn name): a stack of position and normal matrices that renderers push, transform and pop.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4587 {
	private final Deque<class_4665> stack = new ArrayDeque<>();

	public class_4587() {
		this.stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
	}

	public void method_22903() { // push
		class_4665 top = this.stack.peek();
		this.stack.push(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
	}

	public void method_22909() { this.stack.pop(); } // pop

	public class_4665 method_23760() { return this.stack.peek(); } // peek

	public void method_22904(double x, double y, double z) { this.method_46416((float) x, (float) y, (float) z); } // translate

	public void method_46416(float x, float y, float z) { this.stack.peek().position.translate(x, y, z); } // translate

	public void method_22905(float x, float y, float z) { // scale
		class_4665 top = this.stack.peek();
		top.position.scale(x, y, z);
		// Normals take the inverse scale so they stay perpendicular to the stretched surfaces.
		top.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
	}

	public void method_22907(Quaternionf rotation) { // multiply
		class_4665 top = this.stack.peek();
		top.position.rotate(rotation);
		top.normal.rotate(rotation);
	}

	// Stand-in for client.util.math.MatrixStack$Entry (yarn name): the position matrix and the normal matrix of one stack level.
	public static final class class_4665 {
		private final Matrix4f position;
		private final Matrix3f normal;

		class_4665(Matrix4f position, Matrix3f normal) {
			this.position = position;
			this.normal = normal;
		}

		public Matrix4f method_23761() { return this.position; } // getPositionMatrix

		public Vector3f method_56820(float x, float y, float z, Vector3f dest) { // transformNormal
			return this.normal.transform(x, y, z, dest).normalize();
		}
	}
}
