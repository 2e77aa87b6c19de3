/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.utils;

/** What a player's ray hit: a game object (id and position) or a point in the world (id 0). */
public class RaycastResult {
	private final Vector3f collisionPoint;
	private final Vector3f objectPosition;
	private final long objectGlobalID;

	public RaycastResult(Vector3f collisionPoint, Vector3f objectPosition, long objectGlobalID) {
		this.collisionPoint = collisionPoint;
		this.objectPosition = objectPosition;
		this.objectGlobalID = objectGlobalID;
	}

	public Vector3f getCollisionPoint() {
		return new Vector3f(collisionPoint);
	}

	public boolean isTrigger() {
		return false;
	}

	public Vector3f getObjectPosition() {
		return objectPosition == null ? null : new Vector3f(objectPosition);
	}

	public long getObjectGlobalID() {
		return objectGlobalID;
	}

	public int getInstanceID() {
		return (int) objectGlobalID;
	}
}
