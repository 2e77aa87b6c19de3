/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.utils;

import net.risingworld.api.objects.Player;

public class Utils {
	public static class ChunkUtils {
		public static final int SIZE_XZ = 32, SIZE_Y = 64;

		public static void getChunkAndBlockPosition(Vector3f pos, Vector3i chunk, Vector3i block) {
			int bx = (int) Math.floor(pos.x), by = (int) Math.floor(pos.y), bz = (int) Math.floor(pos.z);
			chunk.x = Math.floorDiv(bx, SIZE_XZ);
			chunk.y = Math.floorDiv(by, SIZE_Y);
			chunk.z = Math.floorDiv(bz, SIZE_XZ);
			block.x = Math.floorMod(bx, SIZE_XZ);
			block.y = Math.floorMod(by, SIZE_Y);
			block.z = Math.floorMod(bz, SIZE_XZ);
		}
	}

	public static class MathUtils {
		public static float radianToDegree(float rad) {
			return (float) Math.toDegrees(rad);
		}

		public static float degreeToRadian(float deg) {
			return (float) Math.toRadians(deg);
		}

		public static float distance(float x1, float y1, float z1, float x2, float y2, float z2) {
			return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));
		}
	}

	public static class VectorUtils {
		public static Vector3f getXYZInFrontOfPlayer(Player player, float distance) {
			return player.getPosition().add(player.getViewDirection().normalizeLocal().mult(distance));
		}
	}
}
