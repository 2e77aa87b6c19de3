/*
 * Builds a scrollable list widget for one player's screen. Rows kept in a list are laid out in a
 * canvas column beside a scroll bar, which has top, up, down and bottom buttons and a sliding
 * position marker. The constructor assembles the element tree and registers the object as an event
 * listener, so kill must be called to stop it receiving clicks. Callers fill the list with
 * addListe and then call updateListe. While the canvas is empty, updateListe measures each row,
 * places as many as fit and records which element IDs belong to which row index; later calls keep
 * that row count and show the window starting at listPos. The click handler turns row clicks into
 * UIListeClickEvent triggers through the plugin, and turns scroll button clicks into listPos
 * changes followed by updateListe.
 */
package de.selrador.gui;

import de.selrador.events.UIListeClickEvent;
import de.selrador.events.call.AuswahlUIListe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.risingworld.api.Plugin;
import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.style.Align;
import net.risingworld.api.ui.style.FlexDirection;
import net.risingworld.api.ui.style.Justify;
import net.risingworld.api.ui.style.ScaleMode;
import net.risingworld.api.ui.style.Style;
import net.risingworld.api.ui.style.StyleKeyword;
import net.risingworld.api.ui.style.Unit;
import net.risingworld.api.utils.ColorRGBA;

/**
 * The element itself is a row flex box holding the canvas on the left and the scroll panel on the
 * right. updateListe and the click handler share three pieces of state: listPos, the canvas child
 * count (the number of visible rows) and listID. Scroll steps are measured in visible rows, so the
 * row count fixed by the measuring pass sets the page size.
 */
public class UIListe extends UIElement implements Listener  {

	private final Player player;
	private Plugin plugin;

	/**
	 * Final and false, so every size helper call that is passed debug && debugDep gets false and
	 * prints nothing.
	 */
	private final boolean debugDep = false;
	private boolean debugDepInfo = false;
	private boolean debug = false;

	/**
	 * When false, updateListe always spreads leftover canvas height as extra row margins. When
	 * true and the leftover is larger than a row, this element's own height is shrunk to fit the
	 * placed rows instead.
	 */
	private boolean cangeHeight;
	
	private final StyleUI.Liste listeStyle;
	
	/**
	 * Every row that may be shown, in display order; the canvas holds a consecutive slice of it
	 * starting at listPos.
	 */
	private final List<UIElement> liste;
	private final UIElement canvas;
	private final UIElement scroolPanel;
	private final UIElement scroolPanelTop;
	private final UIElement scroolPanelUp;
	private final UIElement scroolPanelSlide;
	private final UIElement scroolPanelDown;
	private final UIElement scroolPanelBottom;
	
	/**
	 * Maps the UIElement ID of each row, and of each of its direct children, to the row's index in
	 * liste. It is filled during the measuring pass of updateListe, and the click handler uses it
	 * to tell row clicks from other clicks. Deeper descendants are not recorded, and nothing in
	 * this class removes keys.
	 */
	private final HashMap<Integer, Integer> listID;

	/**
	 * Marker inside the slide track whose top offset, in percent, shows where listPos lies between
	 * the first and the last page.
	 */
	private final UIElement scroolPanelPos;
	
	/**
	 * Element of the previous row click, reported as the prior selection in the next
	 * UIListeClickEvent. It may be a row's child rather than the row, since the clicked element is
	 * stored as it comes.
	 */
	private UIElement uiElementLast;
	/**
	 * Index in liste of the first visible row. It is null until updateListe first runs, and the
	 * click handler ignores every click while it is null.
	 */
	private Integer listPos;
	/**
	 * Pixel edge of each scroll icon; the scroll panel width (icon plus 10) and the slide's bottom
	 * margin are derived from it.
	 */
	private float scroolPanelIconSize;

	/**
	 * Key-value store for callers to attach their own data to the list; this class never reads it.
	 */
	private final HashMap<String, Object> myAttribute;

	
	public Player getPlayer() {
		return this.player;
	}
	
	public boolean isDebug() {
		return this.debug;
	}
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	public boolean isCangeHeight() {
		return this.cangeHeight;
	}
	public void setCangeHeight(boolean cangeHeight) {
		this.cangeHeight = cangeHeight;
	}

	public UIElement getUiElementLast() {
		return this.uiElementLast;
	}
	public void setUiElementLast(UIElement uiElementLast) {
		this.uiElementLast = uiElementLast;
	}
	
	/**
	 * After this, the next row click reports index -1 and a null element as its prior selection.
	 */
	public void resetDeselection() {
		this.uiElementLast = null;
	}
	
	public UIElement getCanvas() {
		return this.canvas;
	}
	
	public UIElement getCanvasScrool() {
		return this.scroolPanel;
	}
	
	public List<UIElement> getListe() {
		return this.liste;
	}
	/**
	 * Adding or removing rows changes only liste. The canvas follows on the next updateListe, and
	 * listID gains entries only when that call finds the canvas empty.
	 */
	public void addListe(UIElement element) {
		this.liste.add(element);
	}
	public void removeListe(UIElement element) {
		this.liste.remove(element);
	}
	/**
	 * removeAll with the list itself as argument empties it.
	 */
	public void removeListeAll() {
		this.liste.removeAll(this.liste);
	}
	
	public void setMyAttribut(String attribut, Object value) {
		this.myAttribute.put(attribut, value);
	}
	public Object getMyAttribute(String attribut) {
		return this.myAttribute.get(attribut);
	}
	public void removeMyAttribute(String attribut) {
		this.myAttribute.remove(attribut);
	}
	
	/**
	 * Shared layout for the four scroll buttons and the position marker: a non-wrapping row with
	 * stretched content that centers itself in the column.
	 */
	private void setStyleScrool(Style style) {
		style.flexDirection.set(FlexDirection.Row);
		style.flexWrap.set(StyleKeyword.None);
		style.alignItems.set(net.risingworld.api.ui.style.Align.Stretch);
		style.justifyContent.set(net.risingworld.api.ui.style.Justify.SpaceBetween);
		style.alignSelf.set(net.risingworld.api.ui.style.Align.Center);
	}
	
	/**
	 * Builds the tree this -> canvas and scroll panel, and scroll panel -> top, up, slide (holding
	 * the marker), down and bottom. No row is placed here; updateListe must run after rows are
	 * added. A null listeStyle leaves border and background untouched.
	 */
	public UIListe(Plugin plugin, Player player, StyleUI.Liste listeStyle) { 
		this.plugin = plugin;
		this.player = player;	
		this.listeStyle = listeStyle;

		this.liste = new ArrayList<>();
		this.listID = new HashMap<>();
		this.uiElementLast = null;
		this.scroolPanelIconSize = 32f;
		this.myAttribute = new HashMap<>();
		
		
		this.style.flexDirection.set(FlexDirection.Row);
		this.style.flexWrap.set(StyleKeyword.None);
		this.style.alignItems.set(net.risingworld.api.ui.style.Align.Stretch);
		this.style.justifyContent.set(net.risingworld.api.ui.style.Justify.SpaceBetween);
		this.style.alignSelf.set(net.risingworld.api.ui.style.Align.Stretch);

		// Canvas definieren
		this.canvas = new UIElement();
		this.canvas.setSize(100, 100, true);
		this.canvas.style.maxWidth.set(100, Unit.Percent);
		// With the icon size of 32, the canvas may not shrink below 68 percent of the list width.
		this.canvas.style.minWidth.set(100 - this.scroolPanelIconSize, Unit.Percent);
		
		this.canvas.style.flexDirection.set(FlexDirection.Column);
		this.canvas.style.flexWrap.set(StyleKeyword.None);
		this.canvas.style.alignItems.set(Align.Stretch);
		this.canvas.style.justifyContent.set(Justify.FlexStart);
		this.canvas.style.alignSelf.set(Align.Stretch);
		this.canvas.style.flexGrow.set(1f);
		this.canvas.style.flexShrink.set(1f);			
		
		// ScrollBar UI definieren
		this.scroolPanel = new UIElement();
		this.scroolPanel.style.width.set(this.scroolPanelIconSize + 10f, Unit.Pixel);
		this.scroolPanel.style.maxWidth.set(this.scroolPanelIconSize + 15f, Unit.Pixel);
		this.scroolPanel.style.minWidth.set(this.scroolPanelIconSize, Unit.Pixel);
		this.scroolPanel.style.height.set(100, Unit.Percent);
		
		this.scroolPanel.style.flexDirection.set(FlexDirection.Column);
		this.scroolPanel.style.flexWrap.set(StyleKeyword.None);
		this.scroolPanel.style.alignItems.set(Align.Stretch);
		this.scroolPanel.style.justifyContent.set(Justify.SpaceAround);
		this.scroolPanel.style.alignSelf.set(Align.Stretch);
		this.scroolPanel.style.marginLeft.set(5f, Unit.Pixel);

		this.scroolPanelTop = new UIElement();
		this.scroolPanelTop.setSize(this.scroolPanelIconSize, this.scroolPanelIconSize, false);
		// Each button gets a game icon scaled to fit and is made clickable, so its clicks can
		// reach onUIListeClickEvent.
		StyleUI.setImage(this.scroolPanelTop.style, new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/system/go_top.png"), ColorRGBA.White, ScaleMode.ScaleToFit));
		this.scroolPanelTop.setClickable(true);
		setStyleScrool(this.scroolPanelTop.style);
		
		this.scroolPanelUp = new UIElement();
		this.scroolPanelUp.setSize(this.scroolPanelIconSize, this.scroolPanelIconSize, false);
		StyleUI.setImage(this.scroolPanelUp.style, new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/system/go_up.png"), ColorRGBA.White, ScaleMode.ScaleToFit));
		this.scroolPanelUp.setClickable(true);
		setStyleScrool(this.scroolPanelUp.style);

		this.scroolPanelSlide = new UIElement();
		this.scroolPanelSlide.setSize(100, 10, true);
		this.scroolPanelSlide.style.flexGrow.set(1f);
		// The bottom margin of one icon height leaves room below the track for the marker. The
		// marker's top is set to 100 percent here, and updateListe does the same when listPos is
		// on the last page.
		this.scroolPanelSlide.style.marginBottom.set(this.scroolPanelIconSize, Unit.Pixel);
		
		this.scroolPanelSlide.style.flexDirection.set(FlexDirection.Column);
		this.scroolPanelSlide.style.flexWrap.set(StyleKeyword.None);
		this.scroolPanelSlide.style.alignItems.set(Align.Stretch);
		this.scroolPanelSlide.style.justifyContent.set(Justify.SpaceBetween);
		this.scroolPanelSlide.style.alignSelf.set(Align.Stretch);		
		
		this.scroolPanelDown = new UIElement();
		this.scroolPanelDown.setSize(this.scroolPanelIconSize, this.scroolPanelIconSize, false);
		StyleUI.setImage(this.scroolPanelDown.style, new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/system/go_down.png"), ColorRGBA.White, ScaleMode.ScaleToFit));			
		this.scroolPanelDown.setClickable(true);
		setStyleScrool(this.scroolPanelDown.style);
		
		this.scroolPanelBottom = new UIElement();
		this.scroolPanelBottom.setSize(this.scroolPanelIconSize, this.scroolPanelIconSize, false);
		StyleUI.setImage(this.scroolPanelBottom.style, new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/system/go_bottom.png"), ColorRGBA.White, ScaleMode.ScaleToFit));
		this.scroolPanelBottom.setClickable(true);
		setStyleScrool(this.scroolPanelBottom.style);

		// The marker is not made clickable and is not among the elements the click handler
		// compares against.
		this.scroolPanelPos = new UIElement();
		this.scroolPanelPos.setSize(this.scroolPanelIconSize, this.scroolPanelIconSize, false);
		StyleUI.setImage(this.scroolPanelPos.style, new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/system/center-align.png"), ColorRGBA.White, ScaleMode.ScaleToFit));
		setStyleScrool(this.scroolPanelPos.style);
		this.scroolPanelPos.style.top.set(100, Unit.Percent);

	
		this.scroolPanelSlide.addChild(this.scroolPanelPos);
		
		this.scroolPanel.addChild(this.scroolPanelTop);
		this.scroolPanel.addChild(this.scroolPanelUp);
		this.scroolPanel.addChild(this.scroolPanelSlide);
		this.scroolPanel.addChild(this.scroolPanelDown);
		this.scroolPanel.addChild(this.scroolPanelBottom);
			
		
		this.addChild(this.canvas);
		this.addChild(this.scroolPanel);		
		
		
		// The border goes on both the canvas and the scroll panel; the background colour goes only
		// on the canvas.
		if(listeStyle != null) {
			if (this.listeStyle.getBorder() != null) {
				StyleUI.setBorder(this.canvas.style, this.listeStyle.getBorder());
				StyleUI.setBorder(this.scroolPanel.style, this.listeStyle.getBorder());
			}
			if (this.listeStyle.getBackgroundColor() != null) {
				this.canvas.setBackgroundColor(this.listeStyle.getBackgroundColor().toIntRGBA());
				if (this.debug) {
					System.out.println("Color: " + this.listeStyle.getBackgroundColor().toIntRGBA());
				}
			}
			this.canvas.updateStyle();
		}
		
		// Registration comes last, after every element whose ID the handler compares against
		// exists.
		plugin.registerEventListener(this);
	}

	/**
	 * Only unregisters the click handler; it does not remove or hide any element.
	 */
	public void kill() {
		plugin.unregisterEventListener(this);
	}

	/**
	 * Recomputes the layout against the current parent size. With an empty canvas it runs the
	 * measuring pass that decides how many rows fit; otherwise it refills the same number of
	 * canvas slots starting from listPos. Both paths end by moving the position marker.
	 */
	public void updateListe() {
		// Listengröße
		if (this.debug) {
			System.out.println("Liste Size Info: " + this.style.width.get() + " " + this.style.width.getUnit() + " - " + this.style.height.get() + " " + this.style.height.getUnit());
		}

		// lSize is the space offered by this element's parent, and lSizeC that of the canvas's
		// parent, which is this element.
		SizeUI lSize = SizeUI.findSizeFromParent(this.player, this.getParent(), this.debug);
		if (this.debug) {
			System.out.println("");
		}
		SizeUI lSizeC = SizeUI.findSizeFromParent(this.player, this.canvas.getParent(), this.debug);

		// lSize2 keeps the parent size before the subtraction below, so this element's own
		// percentage paddings and margins resolve against the full parent size.
		SizeUI lSize2 = new SizeUI(lSize.getX(), lSize.getY());

		if (this.debug)
			System.out.println("Liste Size This: " + lSize + "\t" + lSizeC);
	
		
		SizeUI paddingSize = new SizeUI();
		paddingSize.add(SizeUI.getPixel(lSizeC.getX(), this.canvas.style.paddingLeft, this.debug && this.debugDep), 0);
		paddingSize.add(SizeUI.getPixel(lSizeC.getX(), this.canvas.style.paddingRight, this.debug && this.debugDep), 0);
		paddingSize.add(0, SizeUI.getPixel(lSizeC.getY(), this.canvas.style.paddingTop, this.debug && this.debugDep));
		paddingSize.add(0, SizeUI.getPixel(lSizeC.getY(), this.canvas.style.paddingBottom, this.debug && this.debugDep));
		paddingSize.add(SizeUI.getPixel(lSizeC.getX(), this.canvas.style.marginLeft, this.debug && this.debugDep), 0);
		paddingSize.add(SizeUI.getPixel(lSizeC.getX(), this.canvas.style.marginRight, this.debug && this.debugDep), 0);
		paddingSize.add(0, SizeUI.getPixel(lSizeC.getY(), this.canvas.style.marginTop, this.debug && this.debugDep));
		paddingSize.add(0, SizeUI.getPixel(lSizeC.getY(), this.canvas.style.marginBottom, this.debug && this.debugDep));
		paddingSize.add(this.canvas.style.borderLeftWidth.get(), 0);
		paddingSize.add(this.canvas.style.borderRightWidth.get(), 0);
		paddingSize.add(0, this.canvas.style.borderTopWidth.get());
		paddingSize.add(0, this.canvas.style.borderBottomWidth.get());
		
		// paddingSize2 totals this element's padding, margin and border in pixels. It is taken off
		// both sizes below, so the later percentages refer to the inner area.
		SizeUI paddingSize2 = new SizeUI();
		paddingSize2.add(SizeUI.getPixel(lSize2.getX(), this.style.paddingLeft, this.debug && this.debugDep), 0);
		paddingSize2.add(SizeUI.getPixel(lSize2.getX(), this.style.paddingRight, this.debug && this.debugDep), 0);
		paddingSize2.add(0, SizeUI.getPixel(lSize2.getY(), this.style.paddingTop, this.debug && this.debugDep));
		paddingSize2.add(0, SizeUI.getPixel(lSize2.getY(), this.style.paddingBottom, this.debug && this.debugDep));
		paddingSize2.add(SizeUI.getPixel(lSize2.getX(), this.style.marginLeft, this.debug && this.debugDep), 0);
		paddingSize2.add(SizeUI.getPixel(lSize2.getX(), this.style.marginRight, this.debug && this.debugDep), 0);
		paddingSize2.add(0, SizeUI.getPixel(lSize2.getY(), this.style.marginTop, this.debug && this.debugDep));
		paddingSize2.add(0, SizeUI.getPixel(lSize2.getY(), this.style.marginBottom, this.debug && this.debugDep));
		paddingSize2.add(this.style.borderLeftWidth.get(), 0);
		paddingSize2.add(this.style.borderRightWidth.get(), 0);
		paddingSize2.add(0, this.style.borderTopWidth.get());
		paddingSize2.add(0, this.style.borderBottomWidth.get());
		


		lSizeC.subtract(paddingSize2);
		lSize.subtract(paddingSize2);
		if (this.debug)
			System.out.println("Liste Parrent Size: " + lSize + "\t" + lSizeC);
		
		float pSize = ((100f / lSize.getX()) * (this.scroolPanel.style.width.get() + this.scroolPanel.style.borderLeftWidth.get() + this.scroolPanel.style.borderRightWidth.get()));
		// pSizeC is the scroll panel's share of the inner width in percent, borders included. The
		// width value is read whatever its unit, so after the panel was hidden with width 0 the
		// share is 0 and the canvas gets 100 percent. Example: an inner width of 400 px and a
		// panel width of 42 px give 10.5, so the canvas gets 89.5 percent.
		float pSizeC = ((100f / lSizeC.getX()) * (this.scroolPanel.style.width.get() + this.scroolPanel.style.borderLeftWidth.get() + this.scroolPanel.style.borderRightWidth.get()));

		if (this.debug) {
			System.out.println("Liste Canvas Breite: " + this.canvas.style.width.get() + " " + this.canvas.style.width.getUnit());
		}
		if (this.debug)
			System.out.println("Liste Abstand ScrollPanel: " + pSize + " %");
		if (this.debug)
			System.out.println("Liste Abstand ScrollPanelC: " + pSizeC + " %");
		
		this.canvas.style.width.set(100f - pSizeC, Unit.Percent);

		if (this.debug) {
			System.out.println("Liste Canvas Breite: " + this.canvas.style.width.get() + " " + this.canvas.style.width.getUnit());
		}
		this.canvas.style.height.set(100f, Unit.Percent);
		this.canvas.updateStyle();
		
		if (this.debug)
			System.out.println("Liste Size Canvas:  " + SizeUI.getPixel(lSize.getX(), this.canvas.style.width, this.debug) + "\t" + SizeUI.getPixel(lSize.getY(), this.canvas.style.height, this.debug && this.debugDep));
		if (this.debug)
			System.out.println("Liste Size CanvasC: " + SizeUI.getPixel(lSizeC.getX(), this.canvas.style.width, this.debug) + "\t" + SizeUI.getPixel(lSizeC.getY(), this.canvas.style.height, this.debug && this.debugDep));
		
		// haveListe is the number of visible rows fixed by an earlier measuring pass; solListe is
		// how many rows exist now.
		int haveListe = this.canvas.getChildCount();
		int solListe = this.liste.size();
		
		if (haveListe > 0) {
			if (this.debug)
				System.out.println("Liste Überarbeiten");

			// Clamping here lets callers set listPos past the end. For example, with 20 entries
			// and 8 rows shown, a listPos of 20 becomes 12, which shows the last page. With fewer
			// entries than rows, it starts at 0 and shows them all.
			if (this.listPos + haveListe > solListe) {
				this.listPos = Math.max(0, solListe - haveListe);
			}		
			if (this.debug)
				System.out.println("Liste Pos: " + this.listPos + "\t" + (this.listPos + haveListe));
			
			// If rows were removed since the measuring pass, only as many slots as there are rows
			// get refilled. Example: 3 rows left with 5 slots gives 3, after listPos was clamped
			// to 0.
			int canMaxCound = Math.min(haveListe, solListe);
			// The canvas is emptied and refilled in order, so its children are exactly the rows
			// from listPos to listPos + canMaxCound - 1.
			this.canvas.removeAllChilds();
			
			for (int canCound = 0; canCound < canMaxCound; canCound++) {
				if (this.debug)
					System.out.println("Canvas Cound: " + (this.listPos + canCound));
				this.canvas.addChild(this.liste.get(this.listPos + canCound));
			}
			
		} else {
			if (this.debug)
				System.out.println("Liste neu");
			// The measuring pass always starts at the first row.
			this.listPos = 0;

			SizeUI sizeCanvas = new SizeUI();			
			sizeCanvas.add(SizeUI.getPixel(lSizeC.getX(), this.canvas.style.paddingLeft, this.debug && this.debugDep), 0);
			sizeCanvas.add(SizeUI.getPixel(lSizeC.getX(), this.canvas.style.paddingRight, this.debug && this.debugDep), 0);
			sizeCanvas.add(0, SizeUI.getPixel(lSizeC.getY(), this.canvas.style.paddingTop, this.debug && this.debugDep));
			sizeCanvas.add(0, SizeUI.getPixel(lSizeC.getY(), this.canvas.style.paddingBottom, this.debug && this.debugDep));
			
			// Höhe der Liste definieren
			AtomicReference<Float> isHeight = new AtomicReference<Float>(0f);
			AtomicReference<Float> lastHeight = new AtomicReference<Float>(0f);
			
			this.liste.forEach((eintrag) -> {
				// indexOf gives an element's first position, so an element present twice in liste
				// maps to its first index, both here and in the fit test below.
				this.listID.put(eintrag.getID(), this.liste.indexOf(eintrag));
				
				if (this.debug)
					System.out.println("Liste Basis[" + this.liste.indexOf(eintrag) + "]: " + eintrag.getClass() + "\t" + eintrag.style.height.get() + " - " + eintrag.style.height.getUnit() + "\t" + eintrag.getChildCount());

				SizeUI sizeEintrag = new SizeUI();
				sizeEintrag.add(SizeUI.getPixel(lSizeC.getX(), eintrag.style.paddingLeft, this.debug && this.debugDep), 0);
				sizeEintrag.add(SizeUI.getPixel(lSizeC.getX(), eintrag.style.paddingRight, this.debug && this.debugDep), 0);
				sizeEintrag.add(0, SizeUI.getPixel(lSizeC.getY(), eintrag.style.paddingTop, this.debug && this.debugDep));
				sizeEintrag.add(0, SizeUI.getPixel(lSizeC.getY(), eintrag.style.paddingBottom, this.debug && this.debugDep));

				if (this.debug)
					System.out.println("");
				
				AtomicReference<Float> findHeight = new AtomicReference<Float>(0f);

				// A row's height comes from the tallest of its direct children, sized against the
				// canvas area; children for which no size is found are skipped.
				eintrag.getChilds().forEach((element) -> {
					this.listID.put(element.getID(), this.liste.indexOf(eintrag));
					if (this.debug)
						System.out.println("  Liste Element Höhe: " + element.getClass() + "\t" + element.style.height.get() + " - " + element.style.height.getUnit() + "\t" + element.getChildCount());

					SizeUI size = SizeUI.findSizeFromElement(lSizeC, element, this.debug);

					if (this.debug)
						System.out.println("  Liste Element Size: " + size + "\t" + sizeEintrag);

					if (size != null) {
					    if (size.getY() > findHeight.get() ) {
					    	findHeight.set(size.getY());
					    }
				    } else {
				    	if (this.debug)
				    		System.out.println("  Liste NULL ");
				    }
					
					if (this.debug)
						System.out.println("");
				});

				
				// Row height adds the row's own top and bottom padding to the tallest child.
				// Example: children of 30 and 24 px with 4 px padding above and below give 38 px.
				float höhe = findHeight.get() + ((sizeEintrag.getY()) / 1.0f);					
		    	// lastHeight ends up as the height of the last row in liste, whether or not that
		    	// row was placed. It is the threshold for the leftover-height decision below.
		    	lastHeight.set( höhe);
		    	
				// A row is added only while the running total still fits in the canvas height and
				// every row before it was added, so the canvas holds consecutive rows from index 0.
				if ( isHeight.get() + höhe <= lSizeC.getY() && this.canvas.getChildCount() == this.liste.indexOf(eintrag) ) {
					// Example: with a canvas height of 200 and rows of 38 px, five rows fit in 190
					// px. A sixth would reach 228, so it and every later row are left out.
					isHeight.set( isHeight.get() + höhe);	
					if (this.debug)
						System.out.println("  Liste Höhe: " + höhe);
					if (this.debug)
						System.out.println("  Liste Höhe Gesammt: " + isHeight.get());
					this.canvas.addChild(eintrag);
				}				

			});
			
			if (this.debug)
				System.out.println("\n");
			
			// When every row fits, the scroll panel is hidden and its widths zeroed so the canvas
			// takes the full width. Otherwise the panel gets back its width of icon plus 10 px and
			// its 5 px margin, and the canvas gets the width left by pSizeC.
			if (solListe <= this.canvas.getChildCount()) {
				this.scroolPanel.setVisible(false);
				this.scroolPanel.style.width.set(0, Unit.Percent);
				this.scroolPanel.style.marginLeft.set(0f, Unit.Percent);
				this.scroolPanel.style.minWidth.set(0, Unit.Percent);
				this.scroolPanel.updateStyle();
				
				this.canvas.style.width.set(100, Unit.Percent);
				this.canvas.updateStyle();
			} else {
				this.scroolPanel.setVisible(true);
				this.scroolPanel.style.width.set(this.scroolPanelIconSize + 10, Unit.Pixel);
				this.scroolPanel.style.marginLeft.set(5f, Unit.Pixel);
				this.scroolPanel.updateStyle();

				this.canvas.style.width.set(100f - pSizeC, Unit.Percent);
				this.canvas.updateStyle();
			}
			if (this.debug)
				System.out.println("  Liste Höhe GUI: " + this.style.height.get() + " " + this.style.height.getUnit() + "\t" + isHeight.get());	

			if (this.debug)
				System.out.println("  Liste Höhe: " + isHeight.get() + "\t\t" + this.style.marginTop.get() + " - " + this.style.marginBottom.get() + "\t\t" + this.style.paddingTop.get() + " - " + this.style.paddingBottom.get() + "\t");
			
			// restHöhe is the unused canvas height minus this element's top and bottom borders;
			// restHöhePart is its share per visible row.
			float restHöhe = lSizeC.getY() - isHeight.get() - this.style.borderTopWidth.get() - this.style.borderBottomWidth.get();
			
			float restHöhePart = restHöhe / this.canvas.getChilds().size();
			if (this.debug)
				System.out.println("  Liste Höhe rest: " + restHöhe + "/" + this.canvas.getChilds().size() + "\t" + restHöhePart);
			
			// A small leftover, or any leftover when cangeHeight is false, is spread evenly as
			// extra top and bottom margin. Example: 10 px left over 5 rows gives each row 1 px
			// more above and 1 px more below. The amount is added to each row's current margin and
			// applied to every row in liste, so rows brought in later by scrolling get the same
			// spacing.
			if ((restHöhePart > 1 && restHöhe < lastHeight.get() + this.canvas.getChildCount()) || this.cangeHeight == false) {
				this.liste.forEach((element) -> {
					element.style.marginTop.set(element.style.marginTop.get() + (restHöhePart / 2.0f));
					element.style.marginBottom.set(element.style.marginBottom.get() + (restHöhePart / 2.0f));
					element.updateStyle();
					if (this.debug)
						System.out.println("  Liste Höhe rest: " + element.getClass() + "\t" + restHöhePart);

				});
			} else if (restHöhe > lastHeight.get() && this.cangeHeight == true) {
				// Reached when the leftover exceeds the last row's height and cangeHeight is true.
				// The pixel total of the paddings, margins and borders of the parent, this element
				// and the canvas is added to the placed row height.
				float höhe = 0;
				höhe += SizeUI.getPixel(lSize.getY(), this.getParent().style.paddingTop, this.debug && this.debugDep || this.debugDepInfo);
				höhe += SizeUI.getPixel(lSize.getY(), this.getParent().style.paddingBottom, this.debug && this.debugDep || this.debugDepInfo);
				höhe += SizeUI.getPixel(lSize.getY(), this.getParent().style.marginTop, this.debug && this.debugDep || this.debugDepInfo);
				höhe += SizeUI.getPixel(lSize.getY(), this.getParent().style.marginBottom, this.debug && this.debugDep || this.debugDepInfo);	

				if (this.debug)
					System.out.println("");
				höhe += this.style.borderTopWidth.get();
				höhe += this.style.borderBottomWidth.get();
				höhe += SizeUI.getPixel(lSize.getY(), this.style.marginTop, this.debug && this.debugDep || this.debugDepInfo);
				höhe += SizeUI.getPixel(lSize.getY(), this.style.marginBottom, this.debug && this.debugDep || this.debugDepInfo);	
				höhe += SizeUI.getPixel(lSize.getY(), this.style.paddingTop, this.debug && this.debugDep || this.debugDepInfo);
				höhe += SizeUI.getPixel(lSize.getY(), this.style.paddingBottom, this.debug && this.debugDep || this.debugDepInfo);	
				
				if (this.debug)
					System.out.println("");
				höhe += this.canvas.style.borderTopWidth.get();
				höhe += this.canvas.style.borderBottomWidth.get();			
				höhe += SizeUI.getPixel(lSize.getY(), this.canvas.style.marginTop, this.debug && this.debugDep || this.debugDepInfo);
				höhe += SizeUI.getPixel(lSize.getY(), this.canvas.style.marginBottom, this.debug && this.debugDep || this.debugDepInfo);	
				höhe += SizeUI.getPixel(lSize.getY(), this.canvas.style.paddingTop, this.debug && this.debugDep || this.debugDepInfo);
				höhe += SizeUI.getPixel(lSize.getY(), this.canvas.style.paddingBottom, this.debug && this.debugDep || this.debugDepInfo);
				
				// The height is set as a percentage of the parent's inner height. Example: 190 px
				// of rows plus 20 px of spacing inside 400 px gives 52.5 percent.
				this.style.height.set(( (isHeight.get() + höhe) / lSize.getY()) * 100f, Unit.Percent);		
				
				if (this.debug)
					System.out.println("  Liste Soll Höhe: " + (isHeight.get() + höhe) + " \t+Canv.: " + (isHeight.get() + höhe + sizeCanvas.getY()) + " ");


				this.updateStyle();
				this.canvas.updateStyle();		
			}
		
			if (this.debug)
				System.out.println("  Liste Höhe GUI: " + this.style.height.get() + " " + this.style.height.getUnit());	
			
		}

		// pMax is the last valid listPos: the liste size minus the visible rows. Example: 20 rows
		// with 5 visible gives pMax 15, so listPos 5 puts the marker top at about 33.3 percent and
		// listPos 15 at 100 percent.
		int pMax = this.liste.size() - this.canvas.getChildCount();
		if (this.debug)
			System.out.println("Scrool Pos: " + this.listPos + " " + pMax + " \tList: " + ((this.listPos * 100f) / pMax) + "% ");
		
		this.scroolPanelPos.style.top.set( (this.listPos * 100f) / pMax, Unit.Percent);			

		this.scroolPanelPos.updateStyle();	
	}

	/**
	 * Receives player UI clicks and acts only on clicks by this list's player, and only after the
	 * first updateListe. A click on a row or on a row's direct child triggers a UIListeClickEvent,
	 * and a click on a scroll button changes listPos and lays the list out again. Clicks on any
	 * other element are ignored.
	 */
	@EventMethod
	public void onUIListeClickEvent(PlayerUIElementClickEvent event) {
		Player user = event.getPlayer();
		int key = event.getMouseButton();
		if( user == this.player) {
			if(this.listPos != null) {
				UIElement uiElement = event.getUIElement();
				if (this.debug)
					System.out.println("onUIListeClickEvent: " + this.player.getName() + "\t" + uiElement.getID());
				
				if (this.listID.containsKey(uiElement.getID())) {
					if (this.debug)
						System.out.println("onUIListeClickEvent Check: " + uiElement.getID() + "\t" + this.listID.get(uiElement.getID()));
					// The event carries the clicked row's index and element plus the previous
					// selection, which is index -1 with a null element when nothing was selected.
					UIListeClickEvent clickEvent = new UIListeClickEvent(this.player, this, 
				                                                  new AuswahlUIListe(this.listID.get(uiElement.getID()), uiElement),
				                                                  new AuswahlUIListe((this.uiElementLast != null) ? this.listID.get(this.uiElementLast.getID()) : -1, this.uiElementLast), 
				                                                  event.isDoubleClick(), event.getMouseButton(), 
				                                                  event.getAbsoluteMousePositionX(), event.getAbsoluteMousePositionY(), 
				                                                  event.getRelativeMousePositionX(), event.getRelativeMousePositionY());
	
					// uiElementLast is updated only after triggering, so listeners still see the
					// old selection as the previous one.
					this.plugin.triggerEvent(clickEvent);
					this.uiElementLast = uiElement;
				} else if(uiElement.getID() == this.scroolPanelTop.getID()) {
					if (this.debug)
						System.out.println("TOP");
					// Nothing is redrawn when the list is already at the top.
					if(this.listPos > 0) {
						this.listPos = 0;
						updateListe();
					}
				} else if(uiElement.getID() == this.scroolPanelUp.getID()) {
					if (this.debug)
						System.out.println("UP");
					// Taste 1: eine Zeile, Taste 0: eine Seite
					if(key == 1) {
						if(this.listPos > 0) {
							this.listPos -= 1;
							updateListe();
						}
					} else if(key == 0) {
						// Page step example with 5 visible rows: listPos 7 moves to 2, while
						// listPos 3 or 5 goes straight to 0.
						if(this.listPos > this.canvas.getChildCount()) {
							this.listPos -= this.canvas.getChildCount();
							updateListe();
						} else if(this.listPos > 0) {
							this.listPos = 0;
							updateListe();
						}
					}		
				} else if(uiElement.getID() == this.scroolPanelDown.getID()) {
					if (this.debug)
						System.out.println("DOWN");
					if(key == 1) {
						// listPos never moves past the liste size minus the visible rows, the last
						// position that still fills every slot.
						if(this.listPos < this.liste.size() - this.canvas.getChildCount()) {
							this.listPos += 1;
							updateListe();
						}
					} else if(key == 0) {
						// Example with 20 rows and 5 visible, so the last position is 15: listPos
						// 9 pages to 14, while listPos 12 jumps to 15.
						if(this.listPos < this.liste.size() - this.canvas.getChildCount() - this.canvas.getChildCount()) {
							this.listPos += this.canvas.getChildCount();
							updateListe();
						} else if(this.listPos < this.liste.size() - this.canvas.getChildCount()) {
							this.listPos = this.liste.size() - this.canvas.getChildCount();
							updateListe();
						}
					}						
				} else if(uiElement.getID() == this.scroolPanelBottom.getID()) {
					if (this.debug)
						System.out.println("BUTTOM");
					// listPos is set to the list size and left for the clamp in updateListe to
					// pull back; with 20 rows and 5 visible it becomes 15.
					if( (this.listPos < this.liste.size() - this.canvas.getChildCount() ) &&( this.listPos != this.liste.size())) {
						this.listPos = this.liste.size();
						updateListe();
					}	
				}	
			}
		}
	}	
	
	/**
	 * Callback shape receiving the acting player and the list.
	 */
	public interface OnClick {
		void onCall(Player player, UIListe uiListe);
	}
	
	public interface OnSelect {
		void onCall(Player player, UIListe uiListe);
	}
	
	public interface OnDeselect {
		void onCall(Player player, UIListe uiListe);
	}
	
	public interface OnDbClick {
		void onCall(Player player, UIListe uiListe);
	}
}
