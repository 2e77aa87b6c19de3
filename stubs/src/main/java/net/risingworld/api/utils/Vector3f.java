/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.utils;

public class Vector3f {
	public float x, y, z;

	public Vector3f() {
	}

	public Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3f(Vector3f v) {
		this(v.x, v.y, v.z);
	}

	public Vector3f add(float ax, float ay, float az) {
		return new Vector3f(x + ax, y + ay, z + az);
	}

	public Vector3f add(Vector3f v) {
		return add(v.x, v.y, v.z);
	}

	public Vector3f addLocal(float ax, float ay, float az) {
		x += ax;
		y += ay;
		z += az;
		return this;
	}

	public Vector3f addLocal(Vector3f v) {
		return addLocal(v.x, v.y, v.z);
	}

	public Vector3f subtract(Vector3f v) {
		return add(-v.x, -v.y, -v.z);
	}

	public Vector3f subtract(float sx, float sy, float sz) {
		return add(-sx, -sy, -sz);
	}

	public Vector3f divideLocal(float d) {
		return multLocal(1f / d, 1f / d, 1f / d);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public Vector3f setX(float x) {
		this.x = x;
		return this;
	}

	public Vector3f setY(float y) {
		this.y = y;
		return this;
	}

	public Vector3f setZ(float z) {
		this.z = z;
		return this;
	}

	public Vector3f mult(float f) {
		return new Vector3f(x * f, y * f, z * f);
	}

	public Vector3f multLocal(float mx, float my, float mz) {
		x *= mx;
		y *= my;
		z *= mz;
		return this;
	}

	public Vector3f normalizeLocal() {
		float l = (float) Math.sqrt(x * x + y * y + z * z);
		return l == 0 ? this : divideLocal(l);
	}

	public Vector3f negate() {
		return mult(-1f);
	}

	public float distance(Vector3f v) {
		return Utils.MathUtils.distance(x, y, z, v.x, v.y, v.z);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
