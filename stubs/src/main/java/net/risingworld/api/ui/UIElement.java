/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.risingworld.api.ui.style.DisplayStyle;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.ui.style.Style;
import net.risingworld.api.ui.style.Unit;
import net.risingworld.api.ui.style.Visibility;

/** A node of a player's interface: unique id, children in order, visibility and a clickable flag. */
public class UIElement {
	private static int nextID = 1;

	public final Style style = new Style();
	public final Style hoverStyle = new Style();

	private final int id = nextID++;
	private UIElement parent;
	private final List<UIElement> childs = new ArrayList<>();
	private boolean clickable;

	public int getID() {
		return id;
	}

	public UIElement getParent() {
		return parent;
	}

	public void addChild(UIElement child) {
		if(child.parent != null) {
			child.parent.removeChild(child);
		}
		child.parent = this;
		childs.add(child);
	}

	public void removeChild(UIElement child) {
		if(childs.remove(child)) {
			child.parent = null;
		}
	}

	public void removeAllChilds() {
		childs.forEach(child -> child.parent = null);
		childs.clear();
	}

	public int getChildCount() {
		return childs.size();
	}

	public List<UIElement> getChilds() {
		return Collections.unmodifiableList(new ArrayList<>(childs));
	}

	/**
	 * The pivot is dropped in this stub, unlike the game's API, where it sets the point of the
	 * element that its position refers to.
	 */
	public void setPivot(Pivot pivot) {
	}

	public void setPosition(float x, float y, boolean relative) {
		// Only the vertical position is kept: x is ignored in this stub, unlike the game's API,
		// which places the element horizontally as well.
		style.top.set(y, relative ? Unit.Percent : Unit.Pixel);
	}

	public void setSize(float width, float height, boolean relative) {
		style.width.set(width, relative ? Unit.Percent : Unit.Pixel);
		style.height.set(height, relative ? Unit.Percent : Unit.Pixel);
	}

	/** 0xRRGGBBAA */
	public void setBackgroundColor(int rgba) {
		style.backgroundColor.set(rgba);
	}

	public void setBackgroundColor(float r, float g, float b, float a) {
		style.backgroundColor.set(r, g, b, a);
	}

	public void setBorder(float width) {
		style.borderTopWidth.set(width);
		style.borderBottomWidth.set(width);
		style.borderLeftWidth.set(width);
		style.borderRightWidth.set(width);
	}

	public void setBorderColor(int rgba) {
		style.borderTopColor.set(rgba);
		style.borderBottomColor.set(rgba);
		style.borderLeftColor.set(rgba);
		style.borderRightColor.set(rgba);
	}

	public void setFontColor(int rgba) {
		style.color.set(rgba);
	}

	public void setVisible(boolean visible) {
		style.visibility.set(visible ? Visibility.Visible : Visibility.Hidden);
	}

	/** Shown unless its style hides it (visibility Hidden or display None). */
	public boolean isVisible() {
		return style.visibility.get() != Visibility.Hidden && style.display.get() != DisplayStyle.None;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setPickable(boolean pickable) {
	}

	public void updateStyle() {
	}
}
