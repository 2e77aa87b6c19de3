/*
 * Builds and keeps up to date a scrollable player list UI for one player. create sets up the list
 * container, its frame, padding and scroll arrow, and stores the online/offline images in static
 * fields. makeListe rebuilds the rows from a list of ListPlayer entries and asks a callback for
 * each row's extra text and symbol. update measures each row and narrows and shortens the name
 * label so the row fits the list width. The images, panel border, debug flag and entry list are
 * static, so every list shares them and the latest create or makeListe call replaces them. create
 * must run before makeListe, and update expects rows built by makeListe because it reads each
 * row's four children by position.
 */
package de.selrador.gui;

import de.selrador.ToolsAPI;
import de.selrador.events.call.ListPlayer;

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

public class UIPlayerList {

    /**
     * Set by create and read by makeListe; when true, rows and their parts get coloured borders
     * and their IDs and entries are printed to the console.
     */
    private static boolean debugStyle = false;

    /**
     * Attribute keys under which create stores the three status images on the list through
     * setMyAttribut.
     */
    static String pa_Online = "UIPlayerList.Online";
    static String pa_Offline = "UIPlayerList.Offline";
    static String pa_Online2 = "UIPlayerList.Offline2";

    /**
     * Filled by create only when ToolsAPI is found; makeListe reads them for every row's icon.
     */
    static StyleUI.Image imageOnline;
    static StyleUI.Image imageOffline;
    static StyleUI.Image imageOnline2;

    /**
     * Border kept from create and applied to each row panel in makeListe.
     */
    private static StyleUI.Border borderListe;

    /**
     * Holds the list most recently passed to makeListe, not a copy of it; create resets it to an
     * empty list.
     */
    private static List<ListPlayer> playerList;

    private static final ColorRGBA color = ColorRGBA.White;

    public static ColorRGBA getColor() {
        return color;
    }
    private static final ColorRGBA colorBK = new ColorRGBA(0.0125f, 0.0125f, 0.0125f, 0.9f);

    public static ColorRGBA getColorBK() {
        return colorBK;
    }

    private static final ColorRGBA colorUp = new ColorRGBA(0.004f, 0.522f, 0.737f, 1f);

    public static ColorRGBA getColorUp() {
        return colorUp;
    }

    private static final ColorRGBA colorDown = ColorRGBA.Grey;

    public static ColorRGBA getColorDown() {
        return colorDown;
    }

    private static final ColorRGBA colorAktiv = new ColorRGBA(0.7f, 1f, 0.78f, 1f);

    public static ColorRGBA getColorAktiv() {
        return colorAktiv;
    }

    private static final ColorRGBA colorSelect
            = new ColorRGBA(0.004f, 0.522f, 0.737f, 1f);

    public static ColorRGBA getColorSelect() {
        return colorSelect;
    }

    private static final ColorRGBA colorWarn = new ColorRGBA(1f, 0.5f, 0.5f, 1f);

    public static ColorRGBA getColorWarn() {
        return colorWarn;
    }

    private static final ColorRGBA colorHover = new ColorRGBA(0.88f, 1f, 0.44f, 1f);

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
    /**
     * Erstellt die Spielerliste mit Rahmen, Scroll-Symbol und Online/Offline-Symbolen.
     *
     * @param plugin
     * @param player
     * @param debug
     * @return
     */
    static UIListe create(Plugin plugin, Player player, boolean debug) {
        debugStyle = debug;

        playerList = new LinkedList<>();

        // All corners have radius 0, and both borders are 1 pixel wide only in debug mode, so they
        // stay invisible in normal use.
        StyleUI.Radius radius = new StyleUI().new Radius(0f, 0f, 0f, 0f);

        StyleUI.Border border = new StyleUI().new Border(ColorRGBA.Green, ColorRGBA.Red, (debugStyle) ? 1f : 0f, radius);
        borderListe = new StyleUI().new Border(ColorRGBA.Green, ColorRGBA.Red, (debugStyle) ? 1f : 0f, radius);

        StyleUI.Liste listeStyle = new StyleUI().new Liste(ColorRGBA.Clear, border);

        UIListe liste = new UIListe(plugin, player, listeStyle);

        // The list is laid out as a column of rows that stretch across its width, with no growing
        // or shrinking of the list itself.
        liste.setCangeHeight(true);

        liste.setSize(100, 90, true);
        liste.setPivot(Pivot.UpperCenter);
        liste.setPosition(50, 0, true);
        liste.style.flexDirection.set(FlexDirection.Column);
        liste.style.flexWrap.set(Wrap.Wrap);

        liste.style.alignItems.set(Align.Stretch);

        liste.style.justifyContent.set(Justify.SpaceAround);
        liste.style.alignSelf.set(Align.Stretch);
        liste.style.flexShrink.set(0f);
        liste.style.flexGrow.set(0f);

        // When the ToolsAPI plugin is not found, the whole block is skipped, so the frame,
        // paddings, scroll arrow and status images stay unset.
        ToolsAPI toolsAPI = (ToolsAPI) plugin.getPluginByName("ToolsAPI");
        if (toolsAPI != null) {
            StyleUI.Image image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/frame/Rahmen-gs.v1.png"), ColorRGBA.White, ScaleMode.StretchToFill);

            UIElement rahmen = liste.getCanvas();
            StyleUI.setImage(rahmen.style, image);
            float pading = 14;
            rahmen.style.paddingTop.set(pading, Unit.Pixel);
            rahmen.style.paddingLeft.set(pading, Unit.Pixel);
            rahmen.style.paddingRight.set(pading, Unit.Pixel);
            rahmen.style.paddingBottom.set(pading, Unit.Pixel);

            // The scroll area gets no left padding, unlike the canvas above.
            rahmen = liste.getCanvasScrool();
            rahmen.style.paddingTop.set(pading, Unit.Pixel);
            rahmen.style.paddingRight.set(pading, Unit.Pixel);
            rahmen.style.paddingBottom.set(pading, Unit.Pixel);

            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/arrow/sketched-Horizontal-0-svgrepo-com.png"), ColorRGBA.White, ScaleMode.ScaleToFit);

            // Child 2 of the scroll canvas and its first child are reached by position, so this
            // depends on the child layout that UIListe builds.
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(2).getChilds().get(0).style, image);
            liste.getCanvasScrool().getChilds().get(2).getChilds().get(0).style.backgroundImageTintColor.set(colorSelect);

            // The three status images are taken by position from ToolsAPI's "button" symbol list.
            imageOnline = toolsAPI.getSymbolMap().get("button").get(15).getImageData();
            imageOnline2 = toolsAPI.getSymbolMap().get("button").get(16).getImageData();
            imageOffline = toolsAPI.getSymbolMap().get("button").get(14).getImageData();

            liste.setMyAttribut(pa_Online, imageOnline);
            liste.setMyAttribut(pa_Online2, imageOnline2);
            liste.setMyAttribut(pa_Offline, imageOffline);
        }
        return liste;
    }

    /**
     * Liste periodisch updaten neu zeichnen aktualisieren
     *
     * @param player
     * @param liste
     * @param debug
     */
    static void update(Player player, UIListe liste, boolean debug) {
        // The list is refreshed before measuring, so the sizes below come from the current layout.
        liste.updateListe();
        liste.updateStyle();

        // The list's size serves as the reference for every row's width calculation.
        SizeUI lSize = SizeUI.findSizeFromParent(player, liste.getCanvas(), debug); // Liste Größe zum zeichnen
        
        liste.getListe().stream().forEach(element -> {
            
            // Child order comes from makeListe: 0 is the status icon, 1 the name label, 2 the
            // symbol and 3 the extra text.
            SizeUI sizeIcon = SizeUI.findSizeFromElement(lSize, element.getChilds().get(0), debug);
            if (debug) {
                System.out.println("\t^ICON" + sizeIcon);
            }
            SizeUI.findSizeFromElement(lSize, element.getChilds().get(1), debug);
            SizeUI sizeSymbol = SizeUI.findSizeFromElement(lSize, element.getChilds().get(2), debug);
            SizeUI sizeTextZusatz = SizeUI.findSizeFromElement(lSize, element.getChilds().get(3), debug);
            float breite = 0;
            breite += sizeIcon.getX();
            breite += sizeSymbol.getX();
            breite += sizeTextZusatz.getX();
            
            // The name label's left and right borders are added because the label's width is set
            // as a percentage and its borders take space as well.
            breite += element.getChilds().get(1).style.borderLeftWidth.get();
            breite += element.getChilds().get(1).style.borderRightWidth.get();
            if (debug) {
                System.out.println("\tBreite " + breite);
            }
            // Share of the list width used by the other parts. For a list 400 pixels wide and
            // breite 100, pSize is 25 and the label gets 75 percent, that is 300 pixels.
            float pSize = (100f / lSize.getX() * breite);
            element.getChilds().get(1).style.width.set(100f-pSize, Unit.Percent);

            float labelBreite = ((100f-pSize) * lSize.getX()) / 100f;
            float fac = 0.5f;
       
            UILabel textLabel = (UILabel) element.getChilds().get(1);

            // Half the font size in pixels is used as the average character width. With 14 pixels
            // that gives 7, so a 300 pixel label allows 300 / 7 = 42 characters after the int
            // cast.
            float fontFac = SizeUI.getPixel(lSize.getX(), textLabel.style.fontSize,debug) * fac;
            int maxChar = (int) (labelBreite / fontFac);
            if (debug) {
                System.out.println("UIPlayerList Text Lengen: LabelBreite[" + labelBreite + "] \t" + (100f - pSize) + "% \tBreite: " + breite + "\tFont Fac[" + fontFac + "] " + maxChar + " " + textLabel.getText().length());
            }
            
            // Zu langen Namen in der Mitte kürzen
            if (textLabel.getText().length() > maxChar) {
                // Keeps maxChar/2 - 2 leading characters and the rest, less the three dots, as
                // trailing characters around "...". For maxChar 20 that is 8 + "..." + 9, 20
                // characters in all. Below maxChar 4, splitBegin counts as 0.
                int splitBegin = Math.max(0, (maxChar / 2) - 2);
                int splitEnde = Math.max(0, maxChar - splitBegin - 3);
                String sText = textLabel.getText();
                String sBegin = sText.substring(0, splitBegin);
                // Keeps the last splitEnde characters of the name.
                String sEnde = sText.substring(sText.length() - splitEnde, sText.length());
                // The shortened text is written back to the label, so the next update measures it;
                // with an unchanged width it already fits and is left alone.
                textLabel.setText(sBegin + "..." + sEnde);
            }
            
        });
        // A second refresh shows the new label widths and shortened names.
        liste.updateListe();
        
    }

    /**
     * Replaces all rows with one row per entry of list, in list order. For each entry, onplayer
     * must return an array with at least two elements: index 0 a String or null for the extra
     * text, index 1 a TextureAsset or null for the symbol.
     */
    public static void makeListe(UIListe uiListe, List<ListPlayer> list,
            UiPlayerMenu.CallbackOnPlayer onplayer) {

        // The list's own entries and the canvas children are both cleared so that no old rows stay
        // visible.
        uiListe.removeListeAll(); // Alte Einträge löschen

        uiListe.getCanvas().removeAllChilds(); // Alte Einträge löschen

        // LokalListe
        playerList = list;

        if (debugStyle) {
            System.out.println("");
        }
        if (debugStyle) {
            list.forEach(lokalPlayer -> {
                System.out.println("UIPlayerList TestListe[" + list.indexOf(lokalPlayer) + "]: "
                        + lokalPlayer.toString());
            });
        }

        if (debugStyle) {
            System.out.println("");
        }

        playerList.forEach((eintrag) -> {
            // Panel erzeugen
            UIElement panel = new UIElement();
            // Uses the border built in create, so create has to run first.
            StyleUI.setBorder(panel.style, borderListe);

            panel.style.marginTop.set(5f, Unit.Pixel);
            panel.style.marginLeft.set(5f, Unit.Pixel);
            panel.style.marginRight.set(5f, Unit.Pixel);
            panel.style.marginBottom.set(5f, Unit.Pixel);

            panel.style.paddingTop.set(2.5f, Unit.Pixel);
            panel.style.paddingLeft.set(2.5f, Unit.Pixel);
            panel.style.paddingRight.set(2.5f, Unit.Pixel);
            panel.style.paddingBottom.set(2.5f, Unit.Pixel);

            panel.style.flexDirection.set(FlexDirection.Row);
            panel.style.flexWrap.set(StyleKeyword.None);

            panel.style.alignItems.set(Align.Stretch);

            panel.style.justifyContent.set(Justify.SpaceAround);
            panel.style.alignSelf.set(Align.Stretch);

            panel.setClickable(true);

            if (debugStyle) {
                panel.setBorderColor(ColorRGBA.Green.toIntRGBA());
            }
            if (debugStyle) {
                panel.setBorder(1f);
            }
            if (debugStyle) {
                System.out.println("UIPlayerList Panel ID: " + panel.getID());
            }
            // Icon
            float iconSize = 24f;
            // Icon and symbol are both fixed at 24 pixels, and the min sizes stop the flex row
            // from shrinking them.
            float symbolSize = 24f;
            UIElement icon = new UIElement();
            icon.setSize(iconSize, iconSize, false);
            icon.style.minWidth.set(iconSize, Unit.Pixel);
            icon.style.minHeight.set(iconSize, Unit.Pixel);

            // Online entries get the online image in the enable colour, offline entries the
            // offline image in the disable colour.
            StyleUI.setImage(icon.style, (eintrag.isOnline()) ? imageOnline : imageOffline);
            icon.style.backgroundImageTintColor.set((eintrag.isOnline()) ? colorEnable: colorDisable);

            icon.style.marginTop.set(5f);
            icon.style.marginRight.set(5f);
            icon.style.marginLeft.set(5f);
            icon.style.marginBottom.set(5f);

            icon.style.alignItems.set(Align.Stretch);

            icon.style.justifyContent.set(Justify.SpaceBetween);
            icon.style.alignSelf.set(Align.Center);

            if (debugStyle) {
                icon.setBorderColor(ColorRGBA.Blue.toIntRGBA());
            }
            if (debugStyle) {
                icon.setBorder(1f);
            }

            // wenn Online auch icon hinzu fügen
            if (eintrag.isOnline()) {
                // The second image is nested inside the status icon, so it sits within the icon
                // rather than taking space in the row.
                UIElement icon2 = new UIElement();
                icon2.setSize(iconSize, iconSize, false);
                icon2.style.minWidth.set(iconSize, Unit.Pixel);
                icon2.style.minHeight.set(iconSize, Unit.Pixel);
                StyleUI.setImage(icon2.style, imageOnline2);
                icon2.style.backgroundImageTintColor.set(colorAktiv);
                icon.addChild(icon2);

            }

            // Zusatztext und Symbol über Callback anfordern
            Object[] pData = onplayer.onCall(eintrag);
            // The callback is called once per row; a null at index 1 gives an image with no
            // texture.
            StyleUI.Image imageSymbol = new StyleUI().new Image((pData[1] != null) ? (TextureAsset) pData[1] : null, ColorRGBA.White, ScaleMode.ScaleToFit);
            UIElement symbol = new UIElement();
            symbol.setSize(symbolSize, symbolSize, false);
            symbol.style.minWidth.set(symbolSize, Unit.Pixel);
            symbol.style.minHeight.set(symbolSize, Unit.Pixel);
            
            StyleUI.setImage(symbol.style, imageSymbol);

            symbol.style.marginTop.set(5f);
            symbol.style.marginRight.set(5f);
            symbol.style.marginLeft.set(5f);
            symbol.style.marginBottom.set(5f);

            symbol.style.alignItems.set(Align.Stretch);

            symbol.style.justifyContent.set(Justify.SpaceBetween);
            symbol.style.alignSelf.set(Align.Center);
            // Only the symbol and the whole panel are made clickable; the labels are not.
            symbol.setClickable(true);

            // The name is never wrapped or shrunk by flex; update later sets its width and
            // shortens it in the middle when it is too long.
            UILabel textEintrag = new UILabel(eintrag.getName());
            textEintrag.style.maxWidth.set(StyleKeyword.Null);
            textEintrag.setFontSize(14);
            textEintrag.style.flexGrow.set(0f);
            textEintrag.style.flexShrink.set(0f);
            textEintrag.style.textAlign.set(TextAnchor.MiddleLeft);
            textEintrag.style.whiteSpace.set(WhiteSpace.NoWrap);

            textEintrag.style.marginRight.set(5f, Unit.Pixel);
            textEintrag.style.marginLeft.set(5f, Unit.Pixel);

            if (debugStyle) {
                textEintrag.setBorderColor(ColorRGBA.Red.toIntRGBA());
            }
            if (debugStyle) {
                textEintrag.setBorder(1f);
            }
            
            // A null at index 0 gives an empty label; the extra text is shown in the disable grey.
            UILabel textZusatz = new UILabel((pData[0] != null) ? (String) pData[0] : "");
            textZusatz.style.maxWidth.set(StyleKeyword.Null);
            textZusatz.setFontSize(14);
            textZusatz.setFontColor(colorDisable.toIntRGBA());
            textZusatz.style.flexGrow.set(0f);
            textZusatz.style.flexShrink.set(0f);
            textZusatz.style.textAlign.set(TextAnchor.MiddleLeft);
            textZusatz.style.whiteSpace.set(WhiteSpace.NoWrap);

            textZusatz.style.marginRight.set(5f, Unit.Pixel);
            textZusatz.style.marginLeft.set(5f, Unit.Pixel);
            if (debugStyle) {
                textZusatz.setBorderColor(ColorRGBA.Red.toIntRGBA());
            }
            if (debugStyle) {
                textZusatz.setBorder(1f);
            }

            // This order is what update relies on when it reads the children by index.
            panel.addChild(icon);
            panel.addChild(textEintrag);
            panel.addChild(symbol);
            panel.addChild(textZusatz);

            // Each panel is added through addListe, which is the collection update walks through
            // with getListe.
            uiListe.addListe(panel);

        });
    }

}
