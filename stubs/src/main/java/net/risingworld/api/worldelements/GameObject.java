/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.worldelements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.risingworld.api.collider.Collider;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Vector3f;
import standin.Host;

/** A node of the world's scene: unique id, children in order, layer and local transform. */
public class GameObject extends WorldElement {
	private GameObject parent;
	private final List<GameObject> childs = new ArrayList<>();
	private final Vector3f position = new Vector3f();
	private final Quaternion rotation = new Quaternion();
	private final Vector3f scale = new Vector3f(1, 1, 1);
	private boolean active = true;
	private int layer;
	private Collider collider;

	public GameObject() {
	}

	public GameObject(int layer) {
		this.layer = layer;
	}

	public void addChild(GameObject child) {
		child.parent = this;
		childs.add(child);
	}

	public List<GameObject> getChilds() {
		return Collections.unmodifiableList(new ArrayList<>(childs));
	}

	public int getChildCount() {
		return childs.size();
	}

	public GameObject getParent() {
		return parent;
	}

	public Vector3f getLocalPosition() {
		return new Vector3f(position);
	}

	public Quaternion getLocalRotation() {
		return new Quaternion(rotation);
	}

	public Vector3f getLocalScale() {
		return new Vector3f(scale);
	}

	public void setLocalPosition(Vector3f p) {
		setLocalPosition(p.x, p.y, p.z);
	}

	public void setLocalPosition(float x, float y, float z) {
		position.x = x;
		position.y = y;
		position.z = z;
	}

	public void setLocalRotation(Quaternion q) {
		rotation.x = q.x;
		rotation.y = q.y;
		rotation.z = q.z;
		rotation.w = q.w;
	}

	public void setLocalScale(Vector3f s) {
		setLocalScale(s.x, s.y, s.z);
	}

	public void setLocalScale(float x, float y, float z) {
		scale.x = x;
		scale.y = y;
		scale.z = z;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getLayer() {
		return layer;
	}

	public void setCollider(Collider collider) {
		this.collider = collider;
	}

	public Collider getCollider() {
		return collider;
	}

	public void setColliderVisible(boolean visible) {
	}

	@Override
	public String toString() {
		return Host.typeName(this);
	}

	/** Position in the world: the parents' positions added up (their rotation and scale are left aside). */
	public Vector3f getWorldPosition() {
		return parent == null ? getLocalPosition() : parent.getWorldPosition().add(position);
	}
}
