/*
 * Builds and lays out a scrollable list of 3D models for a player's UI. create sets up a styled
 * UIListe and loads the frame, scrollbar, status and file-type images from the ToolsAPI plugin
 * into static fields. makeListe then fills the list with one clickable row per Model3DObject: a
 * file-type icon, the file name and a status symbol. update measures each row and sets the label
 * width, shortening names that would not fit. create must run before makeListe, because the rows
 * read the border, images and icon map that create stores, and update should follow makeListe so
 * labels are sized after the rows exist.
 */
package de.selrador.gui;

import de.selrador.ModelLoader;
import de.selrador.ToolsAPI;
import de.selrador.events.call.ModelAuswahl;
import de.selrador.model3d.Model3DObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.risingworld.api.Plugin;
import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.Align;
import net.risingworld.api.ui.style.FlexDirection;
import net.risingworld.api.ui.style.Justify;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.ui.style.ScaleMode;
import net.risingworld.api.ui.style.StyleKeyword;
import net.risingworld.api.ui.style.TextAnchor;
import net.risingworld.api.ui.style.Unit;
import net.risingworld.api.ui.style.WhiteSpace;
import net.risingworld.api.ui.style.Wrap;
import net.risingworld.api.utils.ColorRGBA;

/**
 * All fields are static, so each create call replaces the plugin, debug flag, border and images
 * used by every list built afterwards.
 */
public class UIModelList {

	private static Plugin plugin;
	
	private static boolean debugStyle = false;
	
	// MyAttribute
	static String pa_Online = "de.selrador.gui.UIModelList.Online";
	/**
	 * These keys are passed to liste.setMyAttribut in create, each paired with one of the three
	 * button images below.
	 */
	static String pa_Offline = "de.selrador.gui.UIModelList.Offline";
	static String pa_Online2 = "de.selrador.gui.UIModelList.Offline2"; 
	
	/**
	 * Filled from the ToolsAPI "button" symbols in create and left null when that plugin is
	 * absent; imageHG frames each status symbol, and imageON or imageOFF is drawn inside it.
	 */
	static StyleUI.Image imageON = null;
	static StyleUI.Image imageOFF = null;
	static StyleUI.Image imageHG = null;
	
	
	/**
	 * Shared by every row panel built in makeListe; its width is 1 only in debug mode, otherwise
	 * 0.
	 */
	private static StyleUI.Border borderListe = null;
	
	
	/** Liste mit allen Models */
	private static List<Model3DObject> modelList = null;
	
	/** Liste für Textur Icon Einträge */
	private static HashMap<String, StyleUI.Image> mFileType = null;
	
	// EINGABE Styles ----------------------------------------------------------
	
	private static final ColorRGBA color = ColorRGBA.White;
	/**
	 * White is used in makeListe as the tint of each row's status frame image.
	 */
	public static ColorRGBA getColor() {
		return color;
	}
	
	private static final ColorRGBA colorBK = new ColorRGBA(0.0125f,0.0125f,0.0125f,0.9f); // ChaosGrau	
	public static ColorRGBA getColorBK() {
		return colorBK;
	}
	private static final ColorRGBA colorUp = new ColorRGBA(0.004f, 0.522f, 0.737f, 1f); // BG Color	
	public static ColorRGBA getColorUp() {
		return colorUp;
	}
	private static final ColorRGBA colorDown = ColorRGBA.Grey;
	public static ColorRGBA getColorDown() {
		return colorDown;
	}
	/**
	 * Tints the inner status image when the model's status attribute is true; colorWarn is used
	 * when it is false.
	 */
	private static final ColorRGBA colorAktiv = new ColorRGBA(0.7f, 1f, 0.78f , 1f); // Grün Status Color	
	public static ColorRGBA getColorAktiv() {
		return colorAktiv;
	}
	/**
	 * Used in create as the tint of the scrollbar handle image.
	 */
	private static final ColorRGBA colorSelect = new ColorRGBA(0.004f, 0.522f, 0.737f, 1f); // BG Color	
	public static ColorRGBA getColorSelect() {
		return colorSelect;
	}
	private static final ColorRGBA colorWarn = new ColorRGBA(1f, 0.5f, 0.5f , 1f); // Rot Wert Color	
	public static ColorRGBA getColorWarn() {
		return colorWarn;
	}
	private static final ColorRGBA colorHover = new ColorRGBA(0.88f , 1f , 0.44f , 1f); // e0ff70ff - Gelb Auswahl Color	
	public static ColorRGBA getColorHover() {
		return colorHover;
	}

	private static final ColorRGBA colorDisable = new ColorRGBA(ColorRGBA.Grey);
	public static ColorRGBA getColorDisable() {
		return colorDisable;
	}
	private static final ColorRGBA colorEnable = new ColorRGBA(ColorRGBA.White);
	public static ColorRGBA getColorEnable() {
		return colorEnable;
	}
	
	
	// EINGABE Styles ENDE -----------------------------------------------------	
	/**
	 * Erstellt Liste
	 */
	static UIListe  create(Plugin plugin , Player player , boolean debug ) {
		
		// makeListe reads debugStyle, so the debug flag of the latest create call also controls
		// its logging and debug borders.
		UIModelList.plugin = plugin;
		UIModelList.debugStyle = debug;
		
		// Starts empty; makeListe later replaces it with the list it is given, as a reference
		// rather than a copy.
		UIModelList.modelList = new LinkedList<Model3DObject>();
		
		StyleUI.Radius radius = null;
		radius = new StyleUI().new Radius(0,0,0,0 );

		// Style Listen Border
		StyleUI.Border border = new StyleUI().new Border(ColorRGBA.Green, ColorRGBA.Red, debugStyle ? 1 : 0, radius);
		// A second Border with the same settings is kept for the row panels, separate from the one
		// given to the list style.
		UIModelList.borderListe = new StyleUI().new Border(ColorRGBA.Green, ColorRGBA.Red, debugStyle ? 1 : 0, radius);
		
		// Style Listen
		StyleUI.Liste modelListeStyl = new StyleUI().new Liste(ColorRGBA.Clear , border);
		UIListe liste = new UIListe(plugin, player , modelListeStyl);

		// The list is placed with an upper-centre pivot at 50/5, and its top is then set
		// separately in pixels.
		liste.setCangeHeight(true);
		liste.setSize(100.0f, 82.5f, true); // Moden
		liste.setPivot(Pivot.UpperCenter);
		liste.setPosition(50.0f,5.0f, true); // Moden
		liste.style.top.set( 35f , Unit.Pixel);
		
		
		// Styls Listen Flexbox
		liste.style.flexDirection.set(FlexDirection.Column);
		// Column layout: rows stack vertically and are stretched across the width, with no grow or
		// shrink.
		liste.style.flexWrap.set(Wrap.Wrap);
		liste.style.alignItems.set(Align.Stretch);
		liste.style.justifyContent.set(Justify.SpaceAround);
		liste.style.alignSelf.set(Align.Stretch);
		liste.style.flexShrink.set(0f);
		liste.style.flexGrow.set(0f);
		
		
		// Textur Symbole Opjekt Suchlauf
		// Wir sammeln Symbole
		UIModelList.mFileType = new HashMap<String, StyleUI.Image>();
		
		// If no plugin named ToolsAPI is found, the whole block is skipped: no frame padding, the
		// three images stay null and mFileType stays empty, so rows get no file icon and null
		// status images.
		ToolsAPI lToolsAPI = (ToolsAPI)plugin.getPluginByName("ToolsAPI");
		if( lToolsAPI != null ) {
			
			
			// Image über AssetBundel laden (interface)
			StyleUI.Image image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle( lToolsAPI.getBundleList().get("interface")	,"interface/frame/Rahmen-gs.v1.png" ) , ColorRGBA.White , ScaleMode.StretchToFill);
			// Padding für den Rahmen


			// aus der Liste hole ich den Canvas
			UIElement rahmen = liste.getCanvas();
			float pading = 14F;

			
			// 14 px padding on all four sides of the outer canvas.
			rahmen.style.paddingTop.set(pading, Unit.Pixel);
			rahmen.style.paddingLeft.set(pading, Unit.Pixel);
			rahmen.style.paddingRight.set(pading, Unit.Pixel);
			rahmen.style.paddingBottom.set(pading, Unit.Pixel);

			// The scroll canvas gets the same padding on top, right and bottom only.
			rahmen = liste.getCanvasScrool();
			rahmen.style.paddingTop.set(pading, Unit.Pixel);
			rahmen.style.paddingRight.set(pading, Unit.Pixel);
			rahmen.style.paddingBottom.set(pading, Unit.Pixel);
			

			// Image über AssetBundel laden (interface)
			image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle( lToolsAPI.getBundleList().get("interface")	,"interface/symbole/64/arrow/sketched-Horizontal-0-svgrepo-com.png" ) , ColorRGBA.White, 
					ScaleMode.ScaleToFit);

			// Scrolbalken holen
			// Scrollbalken wird benutzte
			StyleUI.setImage(liste.getCanvasScrool().getChilds().get(2 /*Kind Position 2 das sollte das der Elle Schiebebalken sein*/).getChilds().get(0).style , image);
			// Relies on the child order UIListe builds for the scroll canvas; with fewer children,
			// get(2) or get(0) throws IndexOutOfBoundsException.
			liste.getCanvasScrool().getChilds().get(2 /*Kind Position 2 das sollte das der Elle Schiebebalken sein*/).getChilds().get(0).style.backgroundImageTintColor.set(UIModelList.colorSelect);

			
	        // Symbole für die Liste
	        imageHG = lToolsAPI.getSymbolMap().get("button").get(4).getImageData();
	        // The three images are picked by position from the "button" list; a missing "button"
	        // entry would make get() return null and throw here.
	        imageON = lToolsAPI.getSymbolMap().get("button").get(8).getImageData();
			imageOFF = lToolsAPI.getSymbolMap().get("button").get(5).getImageData();
			
			liste.setMyAttribut(pa_Online, imageON);
			liste.setMyAttribut(pa_Online2, imageHG);
			liste.setMyAttribut(pa_Offline, imageOFF);

			
	        // Symbole für Textur Texte
	        mFileType.put("png" , lToolsAPI.getSymbolMap().get("file").get(3).getImageData());
	        mFileType.put("jpg" , lToolsAPI.getSymbolMap().get("file").get(3).getImageData());

	        mFileType.put("obj" , lToolsAPI.getSymbolMap().get("file").get(4).getImageData());
	        mFileType.put("fbx" , lToolsAPI.getSymbolMap().get("file").get(7).getImageData());
	        mFileType.put("prefab" , lToolsAPI.getSymbolMap().get("file").get(8).getImageData());

	        mFileType.put("bundle" , lToolsAPI.getSymbolMap().get("file").get(6).getImageData());
			
			
		}
				
		// Returned even when ToolsAPI is missing, just without images and padding.
		return liste;
	}
	
	/**
	 * Aktualisiert Block
	 */
	static void update( Player player , UIListe liste , boolean debug) {

		// The list and its styles are refreshed first so the measured sizes reflect the current
		// rows.
		liste.updateListe();
		liste.updateStyle(); // erreicht Box Childs
		
		// Zugriff auf das Außere Element (Canvasses)
		SizeUI lSize = SizeUI.findSizeFromParent(player ,liste.getCanvas() , debug );

		
		
		// Liste mit alle Einträge mit Symbole und Text

		liste.getListe().forEach(uiElementBox -> {
			
			// Item1
			SizeUI sizeIcon = SizeUI.findSizeFromElement( lSize , uiElementBox.getChilds().get(0)  , debug);
			if(debug) System.out.println("\t^ICON" + sizeIcon);

			// Item2 stretch
			SizeUI.findSizeFromElement( lSize , uiElementBox.getChilds().get(1)  , debug); // Item2 - Text don't change
			
			// Item3
			SizeUI sizeSymbol = SizeUI.findSizeFromElement( lSize , uiElementBox.getChilds().get(2)  , debug);
			
			// Each row must have icon, label and symbol at child positions 0, 1 and 2, as
			// makeListe adds them; the fixed part of the width is icon + symbol + the label's side
			// borders.
			float breite = 0;
			breite = breite + sizeIcon.getX(); 
			breite = breite + sizeSymbol.getX();
			breite = breite + uiElementBox.getChilds().get(1).style.borderLeftWidth.get();
			breite = breite + uiElementBox.getChilds().get(1).style.borderRightWidth.get();
			
			if(debug) System.out.println("\tBreite " + breite);
			
			// Example: canvas 400 px wide and fixed width 60 px gives pSize 15, so the label gets
			// 85 % (340 px).
			float pSize = ((100.0f/ lSize.getX())* breite);
			uiElementBox.getChilds().get(1).style.width.set( 100.0f - pSize , Unit.Percent);
			
			// nur wenn zu viele Pixel
			// test Text Labels zu lang ?
			
			// Reset
			float labelBreite = (((100.0f - pSize) * lSize.getX()) / 100.0f);
			// Half the font size in pixels is used as the estimated width of one character.
			float fac = 0.5F;
			
			UILabel textLabel = ((UILabel)uiElementBox.getChilds().get(1));
			
			float fontFac = SizeUI.getPixel(lSize.getX(), textLabel.style.fontSize, debug)* fac;
			// Example: labelBreite 340 and a 14 px font give fontFac 7, so maxChar is 48 after the
			// cast truncates.
			int maxChar = (int)(labelBreite / fontFac);
			
			if( debug) System.out.println("UIModelList Text Lengen: LabelBreite["+labelBreite+"] \t"+(100.0f - pSize) +"% \tBreite: "+breite+"\tFont Fac["+fontFac+"] " +maxChar + " " +  textLabel.getText().length() );
				
			if(((textLabel.getText() != null)) && (textLabel.getText().length() > maxChar)) {

				// Keeps the start and the end of the name around "...". With maxChar 50: 23
				// leading and 27 trailing characters, so the result has maxChar + 3 characters.
				int splitBegin = maxChar/2;
				// Math.max keeps the split from going negative for small maxChar: maxChar 3 gives
				// 1 - 2, clamped to 0, so only the last 3 characters are kept.
				splitBegin = Math.max(0, splitBegin - 2); //2 als Abzug für Puffer
				
				int splitEnde = Math.max(0, maxChar - splitBegin);  // Teiler in der Mitte um einen Trenner Punkt zu erzeugen
				
				
				String sText = textLabel.getText(); // Text
				
				String sBegin = sText.substring(0, splitBegin);
				// With maxChar 0 both parts are empty and the label becomes just "...".
				String sEnde = sText.substring(sText.length()-splitEnde , sText.length());
				
				textLabel.setText(sBegin + "..." + sEnde);
			}
			
		});

		// A second refresh pushes the new widths and shortened texts to the list.
		liste.updateListe();

	}
	
	/**
	 * Create Liste
	 * @param list
	 */
	public static void makeListe(UIListe uiListe , List<Model3DObject> list) {
		
		// Rows and canvas children are cleared first, so calling makeListe again rebuilds the list
		// instead of appending duplicates.
		uiListe.removeListeAll();
		uiListe.getCanvas().removeAllChilds();
		
		modelList = list;
		
		// Test Listen Inhalte
		if(debugStyle) System.out.println("" );
		if(debugStyle) list.forEach(model -> System.out.println("UIModelList TestListe[]: " + model.toString())  );
		if(debugStyle) System.out.println("" );

		
		// One row per model, in list order.
		modelList.forEach(model -> {

			// Liste erstellen
			UIElement panel = new UIElement();
			
			// Uses borderListe from create; before create it is still null.
			StyleUI.setBorder(panel.style, borderListe);
			panel.style.marginTop.set(5f, Unit.Pixel);
			panel.style.marginLeft.set(5f, Unit.Pixel);
			panel.style.marginRight.set(5f, Unit.Pixel);
			panel.style.marginBottom.set(5f, Unit.Pixel);
			panel.style.paddingTop.set(2.5f, Unit.Pixel);
			panel.style.paddingLeft.set(2.5f, Unit.Pixel);
			panel.style.paddingRight.set(2.5f, Unit.Pixel);
			panel.style.paddingBottom.set(2.5f, Unit.Pixel);
			
			// Row children run left to right: icon, label, symbol.
			panel.style.flexDirection.set(FlexDirection.Row); // Elemente w-f-w (width: flex-grow flex-shrink) width des Elementes weg weil 100% gesetzt sind ?
			panel.style.flexWrap.set(StyleKeyword.None);
			panel.style.alignItems.set(Align.Stretch);
			panel.style.justifyContent.set(Justify.SpaceAround);
			panel.style.alignSelf.set(Align.Stretch);  // AlignItems oder AlignSelf alle ist Stretch
			
			
			panel.setClickable(true);
			
			if( debugStyle ) panel.setBorderColor(ColorRGBA.Green.toIntRGBA());
			if( debugStyle ) panel.setBorder(1f);				
			if( debugStyle ) System.out.println("UIModelList Panel ID: " + panel.getID());				
		
			
			// Textur Icon + Text + Symbol
			ModelAuswahl modelAuswahl = model.getModelAuswahl();
			
			//	modelText - der Name der Datei bis zum Punkt
			//	exeText - der Dateityp der Datei rechts des Punktes
			
			String modelText;
			String exeText;
			// Example: bundle "models/tree.fbx" gives name "tree" and type "fbx"; a path without
			// "." makes substring throw StringIndexOutOfBoundsException.
			if (modelAuswahl.isBundle()) {
				modelText = modelAuswahl.getBundle().substring( modelAuswahl.getBundle().lastIndexOf("/") + 1 , modelAuswahl.getBundle().lastIndexOf(".") );
				exeText = modelAuswahl.getBundle().substring( modelAuswahl.getBundle().lastIndexOf(".") + 1 );
			}
			else {
				// Plain model paths are split on the system file separator rather than on "/".
				modelText = modelAuswahl.getModel().substring( modelAuswahl.getModel().lastIndexOf( System.getProperty("file.separator") ) + 1 , modelAuswahl.getModel().lastIndexOf(".") );
				exeText = modelAuswahl.getModel().substring( modelAuswahl.getModel().lastIndexOf(".") + 1 );
			}
			
			// Min sizes keep the 24 px icon and symbol from being shrunk by the flex layout.
			float iconSize = 24f;
			float symbolSize = 24f;
			
			UIElement icon = new UIElement();
			icon.setSize(iconSize,iconSize, false);
			
			icon.style.minWidth.set(iconSize, Unit.Pixel);
			icon.style.minHeight.set(iconSize, Unit.Pixel);

			// An extension without a map entry yields a null image.
			StyleUI.setImage(icon.style , mFileType.getOrDefault(exeText, null));
			icon.style.marginTop.set(5f);
			icon.style.marginRight.set(5f);
			icon.style.marginLeft.set(5f);
			icon.style.marginBottom.set(5f);
			icon.style.alignItems.set(Align.Stretch);
			icon.style.justifyContent.set(Justify.SpaceBetween);
			icon.style.alignSelf.set(Align.Center);
			if( debugStyle ) icon.setBorderColor(ColorRGBA.Blue.toIntRGBA());
			if( debugStyle ) icon.setBorder(1f);

			

			// Symbol mit (0 und 1) Symbole ------------------------ Image Textur -----------------------------------------------------------------------------
			
			// Symbol Position, Textur muß gesetzt werden
			UIElement symbol = new UIElement();
			symbol.setSize(symbolSize,symbolSize, false);
			
			symbol.style.minWidth.set(symbolSize, Unit.Pixel);
			symbol.style.minHeight.set(symbolSize, Unit.Pixel);

			// The status attribute is unboxed; if it is missing (null), this throws
			// NullPointerException.
			boolean boolAktiv = (boolean) model.getMyAttribute(ModelLoader.getPa_ModelStatus());
			
			// The symbol is a frame using imageHG, with symbol2 nested inside showing imageON or
			// imageOFF.
			StyleUI.setImage(symbol.style , imageHG);
			symbol.style.backgroundImageTintColor.set(color);
			symbol.style.marginTop.set(5f);
			symbol.style.marginRight.set(5f);
			symbol.style.marginLeft.set(5f);
			symbol.style.marginBottom.set(5f);
			symbol.style.alignItems.set(Align.Stretch);
			symbol.style.justifyContent.set(Justify.SpaceBetween);
			symbol.style.alignSelf.set(Align.Center);

			symbol.setClickable(true);

			if( debugStyle ) symbol.setBorderColor(ColorRGBA.Blue.toIntRGBA());
			if( debugStyle ) symbol.setBorder(1f);
			
			// Symbol Inhalt, Textur muß gesetzt werden
			UIElement symbol2 = new UIElement();
			symbol2.setSize(symbolSize,symbolSize, false);
			
			symbol2.style.minWidth.set(symbolSize, Unit.Pixel);
			symbol2.style.minHeight.set(symbolSize, Unit.Pixel);
			StyleUI.setImage(symbol2.style , boolAktiv ? imageON : imageOFF);
			symbol2.style.backgroundImageTintColor.set(boolAktiv ? colorAktiv : colorWarn);
			
			
			symbol.addChild(symbol2);
			
			
			if (debugStyle) System.out.println( "UIModelList Icon Margin Left " + icon.style.marginLeft.get()  );
			UILabel textEintrag = new UILabel(modelText);
			// No max width, so update can set the label's width itself.
			textEintrag.style.maxWidth.set(StyleKeyword.Null); // Over Width

			
			// update reads this font size back to estimate how many characters fit.
			textEintrag.setFontSize(14f);
			textEintrag.style.flexGrow.set(0f);
			textEintrag.style.flexShrink.set(0f);
			textEintrag.style.textAlign.set(TextAnchor.MiddleLeft);
			// NoWrap keeps the name on one line, which is why update shortens long names instead
			// of wrapping them.
			textEintrag.style.whiteSpace.set(WhiteSpace.NoWrap);  // White-Space word-wrap
			
			
			textEintrag.style.marginRight.set(5f, Unit.Pixel);
			textEintrag.style.marginLeft.set(5f, Unit.Pixel);
			
			if( debugStyle ) textEintrag.setBorderColor(ColorRGBA.Red.toIntRGBA());
			if( debugStyle ) textEintrag.setBorder(1f);

			// Zum Panei hinzufügen
			panel.addChild(icon);
			panel.addChild(textEintrag);
			panel.addChild(symbol);

	
			// Liste hinzufügen
			uiListe.addListe(panel);

		});		

	}
    
	
}
