/*
 * Builds and fills a centered, scrollable list panel whose rows show a file path as a type icon, a
 * name label and a clickable symbol. create must run first, because it stores the plugin, the row
 * border and the default file image in static fields that makeListe reads. makeListeFromFile and
 * makeListeFromFileO turn File objects into paths relative to a base folder and pass them to
 * makeListe, which rebuilds every row. update then measures the laid-out list, narrows each label
 * and shortens label text that would not fit.
 */
package de.selrador.gui;

import de.selrador.ToolsAPI;

import java.io.File;
import java.util.Arrays;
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

class UIFileList {

    /**
     * Set by create and read by makeListe to look up the ToolsAPI plugin, so calling makeListe
     * before create throws a NullPointerException here.
     */
    private static Plugin plugin;
    /**
     * When true, borders get width 1 instead of 0, rows and their parts get colored outlines, and
     * makeListe prints to the console.
     */
    private static boolean debugStyle = false;
    /**
     * Attribute keys under which create stores the closed and open folder images on the list.
     */
    static String pa_Folder = "de.selrador.gui.UIFileList.Folder";
    static String pa_FolderOpen = "de.selrador.gui.UIFileList.FolderOpen";
    /**
     * Default row icon for entries whose extension has no entry in makeListe's type map; it stays
     * null if ToolsAPI was not found when create ran.
     */
    static StyleUI.Image imageFile;
    static StyleUI.Image imageFileSelect;

    /**
     * Built in create with the same colors and width as the list's own border, and applied to
     * every row panel in makeListe.
     */
    private static StyleUI.Border borderListe;

    /**
     * Emptied by create and replaced by makeListeFromFile; makeListeFromFileO leaves it unchanged.
     */
    private static List<File> fileList;

    /**
     * Creates the list and sets the static state the other methods depend on; the framed look,
     * scroll arrows and folder images are added only when the ToolsAPI plugin is present.
     */
    static UIListe create(Plugin plugin, Player player, boolean debug) {
        UIFileList.plugin = plugin;

        debugStyle = debug;

        fileList = new LinkedList<>();

        StyleUI.Radius radius = new StyleUI().new Radius(0f, 0f, 0f, 0f);
        // Border width is 1 only in debug mode, so the green and red colors show only while
        // debugging.
        StyleUI.Border border = new StyleUI().new Border(ColorRGBA.Green, ColorRGBA.Red, (debugStyle) ? 1f : 0f, radius);
        borderListe = new StyleUI().new Border(ColorRGBA.Green, ColorRGBA.Red, (debugStyle) ? 1f : 0f, radius);

        StyleUI.Liste listeStyle = new StyleUI().new Liste(ColorRGBA.Clear, border);
        UIListe liste = new UIListe(plugin, player, listeStyle);
        liste.setDebug(debug);


        // The list takes 100 percent of the width and 60 percent of the height, and a
        // middle-center pivot placed at 50/50 percent centers it on screen.
        liste.setCangeHeight(true);
        liste.setSize(100f, 60f, true);
        liste.setPivot(Pivot.MiddleCenter);
        liste.setPosition(50f, 50f, true);

        liste.style.flexDirection.set(FlexDirection.Column);
        liste.style.flexWrap.set(Wrap.Wrap);
        liste.style.alignItems.set(Align.Stretch);
        liste.style.justifyContent.set(Justify.SpaceAround);
        liste.style.alignSelf.set(Align.Stretch);

        liste.style.flexShrink.set(0f);
        liste.style.flexGrow.set(0f);


        // The cast assumes any plugin registered under this name is a ToolsAPI; without it the
        // list keeps its plain style.
        ToolsAPI toolsAPI = (ToolsAPI) plugin.getPluginByName("ToolsAPI");

        if (toolsAPI != null) {

            StyleUI.Image image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/frame/Rahmen-gs.v1.png"), ColorRGBA.White, ScaleMode.StretchToFill);
            UIElement rahmen = liste.getCanvas();
            StyleUI.setImage(rahmen.style, image);

            // The 20 pixel padding keeps the rows inside the painted frame image.
            rahmen.style.paddingTop.set(20f, Unit.Pixel);
            rahmen.style.paddingLeft.set(20f, Unit.Pixel);
            rahmen.style.paddingRight.set(20f, Unit.Pixel);
            rahmen.style.paddingBottom.set(20f, Unit.Pixel);

            // Scroll controls are styled by child position: children 0, 1, 3 and 4 and the first
            // child of child 2 each get an arrow image. The scroll canvas must therefore have at
            // least five children in that order.
            rahmen = liste.getCanvasScrool();
            rahmen.style.paddingTop.set(20f, Unit.Pixel);
            rahmen.style.paddingBottom.set(20f, Unit.Pixel);

            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/arrow/sketched-up-arrow-pointing-an-horizontal-line-svgrepo-com.png"), ColorRGBA.White, ScaleMode.ScaleToFit);
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(0).style, image);

            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/arrow/sketched-up-arrow-3-svgrepo-com.png"), ColorRGBA.White, ScaleMode.ScaleToFit);
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(1).style, image);
            liste.getCanvasScrool().getChilds().get(1).style.marginTop.set(10f, Unit.Pixel);
            liste.getCanvasScrool().getChilds().get(1).style.marginBottom.set(10f, Unit.Pixel);

            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/arrow/sketched-Horizontal-0-svgrepo-com.png"), ColorRGBA.White, ScaleMode.ScaleToFit);
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(2).getChilds().get(0).style, image);

            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/arrow/sketched-down-arrow-3-svgrepo-com.png"), ColorRGBA.White, ScaleMode.ScaleToFit);
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(3).style, image);
            liste.getCanvasScrool().getChilds().get(3).style.marginTop.set(10f, Unit.Pixel);
            liste.getCanvasScrool().getChilds().get(3).style.marginBottom.set(10f, Unit.Pixel);

            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/arrow/sketched-down-arrow-pointing-an-horizontal-line-svgrepo-com.png"), ColorRGBA.White, ScaleMode.ScaleToFit);
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(4).style, image);

            // The same folder image also serves as the default icon in makeListe.
            imageFile = toolsAPI.getSymbolMap().get("file").get(2).getImageData();
            imageFileSelect = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/file/folder-open-32.png"), ColorRGBA.White, ScaleMode.ScaleToFit);
            liste.setMyAttribut(pa_Folder, imageFile);
            liste.setMyAttribut(pa_FolderOpen, imageFileSelect);
        }

        return liste;
    }


    /**
     * Fits each row's label to the space its icon and symbol leave and shortens the text when it
     * is still too long; call it after makeListe once the list has a size.
     */
    static void update(Player player, UIListe liste, boolean debug, boolean debugSub) {


        // The layout is refreshed first, so the sizes measured below match the rows that exist
        // now.
        liste.updateListe();
        liste.updateStyle();

        SizeUI lSize = SizeUI.findSizeFromParent(player, liste.getCanvas(), debug);
        // Depends on the child order that makeListe sets: 0 is the icon, 1 the label and 2 the
        // symbol.
        liste.getListe().forEach(element -> {
            SizeUI sizeIcon = SizeUI.findSizeFromElement(lSize, element.getChilds().get(0), debug);
            SizeUI sizeText = SizeUI.findSizeFromElement(lSize, element.getChilds().get(1), debug);
            SizeUI sizeSymbol = SizeUI.findSizeFromElement(lSize, element.getChilds().get(2), false);

            // Adds up the pixels used by everything in the row except the label text: icon width,
            // symbol width and the label's left and right borders.
            float breite = 0f;
            breite += sizeIcon.getX();
            breite += sizeSymbol.getX();
            breite += element.getChilds().get(1).style.borderLeftWidth.get();
            breite += element.getChilds().get(1).style.borderRightWidth.get();

            // Turns those pixels into a percentage of the list width. For example, a width of 800
            // and breite 80 give pSize 10, so the label gets 90 percent, which is 720 pixels in
            // labelBreite.
            float pSize = (100f / lSize.getX()) * breite;
            element.getChilds().get(1).style.width.set((100f - pSize), Unit.Percent);


            float labelBreite = (((100f - pSize) * lSize.getX()) / 100f);


            // Estimates the average character width as 0.6 times the font size in pixels.
            float fac = 0.6f;

            UILabel textLabel = (UILabel) element.getChilds().get(1);
            float fontFac = SizeUI.getPixel(lSize.getX(), textLabel.style.fontSize, debug && debugSub) * fac;
            // For example, a font that resolves to 18 pixels gives fontFac 10.8, and 720 / 10.8
            // truncates to maxChar 66.
            int maxChar = (int) (labelBreite / fontFac);


            if (debug) System.out.println("UIFileList Text Lengen: " + labelBreite + " \t" + (100f - pSize) + " \tFont Fac[" + fontFac + "] " + maxChar + " " + textLabel.getText().length());

            // Shorten text that does not fit into "begin...end"
            if (textLabel.getText().length() > maxChar) {

                // Keeps about a third of maxChar from the start and the rest from the end. For
                // maxChar 66 that is 20 + 46 characters around "...", or 69 in total. When maxChar
                // is 0 or negative, both parts are 0 and only "..." remains.
                int splitBegin = Math.max(0, (maxChar / 3) - 2);
                int splitEnde = Math.max(0, maxChar - splitBegin);

                String sText = textLabel.getText();

                String sBegin = sText.substring(0, splitBegin);
                // Text longer than maxChar is always at least splitEnde characters long, so this
                // start index is never negative.
                String sEnde = sText.substring(sText.length() - splitEnde, sText.length());
                textLabel.setText(sBegin + "..." + sEnde);
            }
        });

        // A second refresh applies the new label widths and texts to the layout.
        liste.updateListe();
        liste.updateStyle();
    }


    /**
     * Converts files to paths relative to subPhat, keeps the list in fileList, and rebuilds the
     * rows in the same order.
     */
    public static void makeListeFromFile(UIListe uiListe, List<File> list, String subPhat) {
        fileList = list;

        String[] einträge = new String[fileList.size()];
        fileList.forEach(file -> {
            // replace removes every literal occurrence of subPhat in the path, not only a leading
            // one.
            String sDir = file.getAbsolutePath().replace(subPhat, "");

            // Drops the separator left at the start after the base folder is removed, so that
            // "base/a/b.png" becomes "a/b.png".
            if (sDir.startsWith(System.getProperty("file.separator")))
                sDir = sDir.substring(1);

            einträge[fileList.indexOf(file)] = sDir;
        });


        makeListe(uiListe, einträge, subPhat);
    }

    /**
     * Same conversion as makeListeFromFile for a list typed as Object. Each element must be a File
     * or the cast throws, and fileList is not changed.
     */
    public static void makeListeFromFileO(UIListe uiListe, List<Object> list, String subPhat) {

        String[] einträge = new String[list.size()];
        list.forEach(file -> {
            String sDir = ((File) file).getAbsolutePath().replace(subPhat, "");
            if (sDir.startsWith(System.getProperty("file.separator")))
                sDir = sDir.substring(1);

            einträge[list.indexOf(file)] = sDir;
        });


        makeListe(uiListe, einträge, subPhat);
    }

    /**
     * Removes all existing rows and rebuilds one row per entry, keeping the array's order. Every
     * entry must be non-null, and create must already have run.
     */
    public static void makeListe(UIListe uiListe, String[] einträge, String subPhat) {

        uiListe.removeListeAll();
        uiListe.getCanvas().removeAllChilds();
        // Resets the height to 60 percent, the size create gives the list.
        uiListe.style.height.set(60f, Unit.Percent);

        if(debugStyle) System.out.println("");

        // Maps a lowercase file extension to its icon; png and jpg share one symbol. The map stays
        // empty without ToolsAPI, so every row then falls back to imageFile.
        HashMap<String, StyleUI.Image> mFileType = new HashMap<>();
        ToolsAPI toolsAPI = (ToolsAPI) plugin.getPluginByName("ToolsAPI");

        if (debugStyle)
            System.out.println("FILTER Plugin: " + (toolsAPI != null) + " \t" + subPhat + " \t" + subPhat.toLowerCase().indexOf(".bundle"));

        if (toolsAPI != null) {


            if(debugStyle) System.out.println("FILTER Plugin: OK");


            mFileType.put("png", toolsAPI.getSymbolMap().get("file").get(3).getImageData());
            mFileType.put("jpg", toolsAPI.getSymbolMap().get("file").get(3).getImageData());

            mFileType.put("obj", toolsAPI.getSymbolMap().get("file").get(4).getImageData());

            mFileType.put("fbx", toolsAPI.getSymbolMap().get("file").get(7).getImageData());
            mFileType.put("prefab", toolsAPI.getSymbolMap().get("file").get(8).getImageData());
        }

        // Builds each row as a clickable row-direction panel, with 5 pixel margins and 2.5 pixel
        // padding around the icon, label and symbol.
        Arrays.asList(einträge).forEach(eintrag -> {

            UIElement panel = new UIElement();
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


            if (debugStyle) panel.setBorderColor(ColorRGBA.Green.toIntRGBA());
            if (debugStyle) panel.setBorder(1f);


            if (debugStyle) System.out.println("UIFileList Panel ID: " + panel.getID());

            // Icon and symbol are fixed pixel squares; their min sizes stop the flex layout from
            // shrinking them.
            float iconSize = 24f;
            float symbolSize = 32f;

            UIElement icon = new UIElement();
            icon.setSize(iconSize, iconSize, false);
            icon.style.minWidth.set(iconSize, Unit.Pixel);
            icon.style.minHeight.set(iconSize, Unit.Pixel);
            // Takes the text after the last dot as the extension, so an entry without a dot uses
            // the whole string. The lookup is case-sensitive, so "PNG" falls back to imageFile.
            String exe = eintrag.substring(eintrag.lastIndexOf(".") + 1);
            StyleUI.setImage(icon.style, mFileType.getOrDefault(exe, imageFile));

            icon.style.marginTop.set(5f);
            icon.style.marginRight.set(5f);
            icon.style.marginLeft.set(5f);

            icon.style.marginBottom.set(5f);

            icon.style.alignItems.set(Align.Stretch);
            icon.style.justifyContent.set(Justify.SpaceBetween);
            icon.style.alignSelf.set(Align.Center);


            if (debugStyle) icon.setBorderColor(ColorRGBA.Blue.toIntRGBA());
            if (debugStyle) icon.setBorder(1f);


            UIElement symbol = new UIElement();
            symbol.setSize(symbolSize, symbolSize, false);
            symbol.style.minWidth.set(symbolSize, Unit.Pixel);
            symbol.style.minHeight.set(symbolSize, Unit.Pixel);
            // Every row gets the same symbol image, or none without ToolsAPI. It is clickable on
            // its own, apart from the panel.
            StyleUI.setImage(symbol.style, (toolsAPI != null) ? toolsAPI.getSymbolMap().get("file").get(9).getImageData() : null);

            symbol.style.marginTop.set(5f);
            symbol.style.marginRight.set(5f);
            symbol.style.marginLeft.set(5f);

            symbol.style.marginBottom.set(5f);

            symbol.style.alignItems.set(Align.Stretch);
            symbol.style.justifyContent.set(Justify.SpaceBetween);
            symbol.style.alignSelf.set(Align.Center);

            symbol.setClickable(true);

            if (debugStyle) symbol.setBorderColor(ColorRGBA.Blue.toIntRGBA());
            if (debugStyle) symbol.setBorder(1f);



            if (debugStyle) System.out.println("Name Info: " + eintrag);
            if (debugStyle) System.out.println("Name Info: " + subPhat);


            if (debugStyle) System.out.println("");

            // The label removes subPhat again and every ".prefab", so prefab entries show without
            // their extension.
            UILabel textEintrag = new UILabel(eintrag
                    .replace(subPhat, "")
                    .replace(".prefab", ""));
            // With no wrapping and no grow or shrink, the label's width is decided only by the
            // percentage that update sets.
            textEintrag.style.maxWidth.set(StyleKeyword.Null);
            textEintrag.setFontSize(18f);

            textEintrag.style.flexGrow.set(0f);
            textEintrag.style.flexShrink.set(0f);
            textEintrag.style.textAlign.set(TextAnchor.MiddleLeft);
            textEintrag.style.whiteSpace.set(WhiteSpace.NoWrap);

            textEintrag.style.marginRight.set(5f, Unit.Pixel);
            textEintrag.style.marginLeft.set(5f, Unit.Pixel);

            if (debugStyle) textEintrag.setBorderColor(ColorRGBA.Red.toIntRGBA());
            if (debugStyle) textEintrag.setBorder(1f);


            // This child order is the one that update reads by index.
            panel.addChild(icon);
            panel.addChild(textEintrag);
            panel.addChild(symbol);

            uiListe.addListe(panel);
        });

    }
}
