/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.utils;

/** Rotation as a unit quaternion; angles in degrees (x = pitch, y = yaw, z = roll), as the callers pass them. */
public class Quaternion {
	public float x, y, z, w;

	public Quaternion() {
		this(0, 0, 0, 1);
	}

	public Quaternion(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public Quaternion(Quaternion q) {
		this(q.x, q.y, q.z, q.w);
	}

	public Quaternion fromAngles(float[] angles) {
		return fromAngles(angles[0], angles[1], angles[2]);
	}

	public Quaternion fromAngles(float degX, float degY, float degZ) {
		double ax = Math.toRadians(degX), ay = Math.toRadians(degY), az = Math.toRadians(degZ);
		double cx = Math.cos(ax / 2), sx = Math.sin(ax / 2);
		double cy = Math.cos(ay / 2), sy = Math.sin(ay / 2);
		double cz = Math.cos(az / 2), sz = Math.sin(az / 2);
		w = (float) (cy * cz * cx - sy * sz * sx);
		x = (float) (cy * cz * sx + sy * sz * cx);
		y = (float) (sy * cz * cx + cy * sz * sx);
		z = (float) (cy * sz * cx - sy * cz * sx);
		return this;
	}

	public float[] toAngles() {
		double test = x * y + z * w;
		if(Math.abs(test) > 0.4999) {
			float sign = Math.signum((float) test);
			return new float[] {0f, (float) Math.toDegrees(2 * sign * Math.atan2(x, w)), sign * 90f};
		}
		return new float[] {(float) Math.toDegrees(Math.atan2(2 * x * w - 2 * y * z, 1 - 2 * x * x - 2 * z * z)),
				(float) Math.toDegrees(Math.atan2(2 * y * w - 2 * x * z, 1 - 2 * y * y - 2 * z * z)),
				(float) Math.toDegrees(Math.asin(2 * test))};
	}

	public Quaternion multLocal(Quaternion q) {
		float nw = w * q.w - x * q.x - y * q.y - z * q.z;
		float nx = w * q.x + x * q.w + y * q.z - z * q.y;
		float ny = w * q.y - x * q.z + y * q.w + z * q.x;
		float nz = w * q.z + x * q.y - y * q.x + z * q.w;
		x = nx;
		y = ny;
		z = nz;
		w = nw;
		return this;
	}
}
