/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.objects;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.events.player.PlayerKeyEvent;
import net.risingworld.api.events.player.PlayerMouseButtonEvent;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.utils.Key;
import net.risingworld.api.utils.MouseButton;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.RaycastResult;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.GameObject;
import standin.Host;

/**
 * A connected player. What the server would show the player's client is printed (Host.show); the
 * methods after "The client's side" are what the console does in the player's place.
 */
public class Player {
	private final String uid, name, language, group;
	private final Map<String, Object> attributes = new HashMap<>();
	private final Set<Key> keys = EnumSet.noneOf(Key.class);
	private final Map<UIElement, String> ui = new LinkedHashMap<>();
	private boolean listenKeys, listenMouse, spawned;
	private Object aim;
	private Callback<Integer> radialMenu;

	public Player(String uid, String name, String language, String group) {
		this.uid = uid;
		this.name = name;
		this.language = language;
		this.group = group;
	}

	public String getUID() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getLanguage() {
		return language;
	}

	public String getSystemLanguage() {
		return language;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public void deleteAttribute(String key) {
		attributes.remove(key);
	}

	public void sendTextMessage(String text) {
		Host.show(this, "text " + text);
	}

	public void sendYellMessage(String text, float duration, boolean important) {
		Host.show(this, "yell " + text);
	}

	/** The value the settings give the player's permission group (Integer, Boolean or text), or null. */
	public Object getPermissionValue(String key, boolean fallback) {
		return Host.permissionValue(group, key);
	}

	public String getPermissionGroup() {
		return group;
	}

	public boolean isAdmin() {
		String admins = Host.setting("Server_Admins");
		return admins != null && List.of(admins.split(";")).contains(uid);
	}

	public void setListenForMouseInput(boolean listen) {
		listenMouse = listen;
	}

	public void setListenForKeyInput(boolean listen) {
		listenKeys = listen;
	}

	public void setMouseCursorVisible(boolean visible) {
	}

	public void registerKeys(Key... keys) {
		this.keys.addAll(List.of(keys));
	}

	public void unregisterKeys(Key... keys) {
		this.keys.removeAll(List.of(keys));
	}

	public void disableClientsideKeys(Key... keys) {
	}

	public void enableClientsideKeys(Key... keys) {
	}

	public int getScreenResolutionX() {
		return 1920;
	}

	public int getScreenResolutionY() {
		return 1080;
	}

	public void addUIElement(UIElement element) {
		addUIElement(element, null);
	}

	/** path: where in the game's own interface the element goes (Internals), null for the player's layer. */
	public void addUIElement(UIElement element, String path) {
		ui.put(element, path);
		Host.show(this, "ui+ " + (path == null ? "" : path + " ") + describe(element));
	}

	public void removeUIElement(UIElement element) {
		if(element != null) {
			ui.remove(element);
			Host.show(this, "ui- " + element.getID());
		}
	}

	public void addGameObject(GameObject object) {
		Host.addToWorld(this, object);
		Host.show(this, "object+ " + Host.describe(object));
	}

	public void removeGameObject(GameObject object) {
		Host.removeFromWorld(this, object);
		Host.show(this, "object- " + object.getID());
	}

	public Vector3f getViewDirection() {
		return new Vector3f(0, 0, 1);
	}

	public Vector3f getPosition() {
		return new Vector3f(0, 0, 0);
	}

	public Quaternion getRotation() {
		return new Quaternion();
	}

	public void executeCommand(String command) {
		Host.show(this, "command " + command);
	}

	public boolean isSpawned() {
		return spawned;
	}

	public boolean isCreativeModeEnabled() {
		return false;
	}

	public void raycast(int layerMask, Callback<RaycastResult> callback) {
		raycast(0f, layerMask, false, callback);
	}

	/** Answers on the next tick with what the console made the player aim at (aim ...), as a client would. */
	public void raycast(float distance, int layerMask, boolean trigger, Callback<RaycastResult> callback) {
		Object target = aim;
		Host.schedule(0, Host.nextOrder(), () -> callback.onCall(Host.raycast(this, target, layerMask)));
	}

	public void showRadialMenu(TextureAsset[] icons, String[] texts, String[] overrides, boolean stay,
			Callback<Integer> callback) {
		radialMenu = callback;
		StringBuilder sb = new StringBuilder("radial");
		for(int i = 0; i < texts.length; i++) {
			sb.append(" [").append(i).append("] ").append(texts[i]);
		}
		Host.show(this, sb.toString());
	}

	public void hideRadialMenu(boolean stay) {
		if(radialMenu != null) {
			radialMenu = null;
			Host.show(this, "radial hidden");
		}
	}

	// The client's side, played by the console.

	public void setSpawned(boolean spawned) {
		this.spawned = spawned;
	}

	public void key(Key key, boolean down) {
		if(listenKeys && keys.contains(key)) {
			Host.trigger(new PlayerKeyEvent(this, key, down));
		}
	}

	public void mouse(MouseButton button, boolean down) {
		if(listenMouse) {
			Host.trigger(new PlayerMouseButtonEvent(this, button, down));
		}
	}

	/** aim: a game object's id (Long), a point (Vector3f) or null. */
	public void aim(Object aim) {
		this.aim = aim;
	}

	public void chooseRadial(int index) {
		Callback<Integer> callback = radialMenu;
		radialMenu = null;
		if(callback == null) {
			Host.show(this, "no radial menu");
		} else {
			callback.onCall(index);
		}
	}

	/**
	 * A click on an element of the player's interface, if it is there, visible and clickable: target
	 * is its id, or the text of a label, which stands for the label or the first clickable element
	 * around it.
	 */
	public void click(String target, int button, boolean doubleClick) {
		UIElement element = ui.keySet().stream().map(root -> find(root, target)).filter(e -> e != null).findFirst()
				.orElse(null);
		if(element == null) {
			Host.show(this, "no element " + target);
		} else if(!element.isClickable() || !shown(element)) {
			Host.show(this, "element " + target + " is not " + (element.isClickable() ? "visible" : "clickable"));
		} else {
			Host.trigger(new PlayerUIElementClickEvent(this, element, button, doubleClick));
		}
	}

	public List<String> uiTree() {
		List<String> lines = new ArrayList<>();
		ui.forEach((root, path) -> tree(root, "", path == null ? "" : path + " ", lines));
		return lines;
	}

	public void leave() {
		ui.clear();
		radialMenu = null;
	}

	private static UIElement find(UIElement element, String target) {
		if(target.equals(String.valueOf(element.getID()))) {
			return element;
		}
		if(element instanceof UILabel && shown(element) && ((UILabel) element).getText().trim().equals(target)) {
			for(UIElement e = element; e != null; e = e.getParent()) {
				if(e.isClickable()) {
					return e;
				}
			}
			return element;
		}
		return element.getChilds().stream().map(child -> find(child, target)).filter(e -> e != null).findFirst()
				.orElse(null);
	}

	private static boolean shown(UIElement element) {
		for(UIElement e = element; e != null; e = e.getParent()) {
			if(!e.isVisible()) {
				return false;
			}
		}
		return true;
	}

	private static void tree(UIElement element, String indent, String path, List<String> lines) {
		lines.add(indent + path + describe(element) + (element.isVisible() ? " visible" : " hidden")
				+ (element.isClickable() ? " clickable" : ""));
		element.getChilds().forEach(child -> tree(child, indent + "  ", "", lines));
	}

	private static String describe(UIElement element) {
		return element.getID() + " " + Host.typeName(element)
				+ (element instanceof UILabel ? " \"" + ((UILabel) element).getText() + "\"" : "");
	}
}
