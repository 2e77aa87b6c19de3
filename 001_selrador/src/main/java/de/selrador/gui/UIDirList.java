/*
 * Builds and fills a vertical directory list for a player's UI, in three steps. create sets up a
 * UIListe with a frame, scroll-arrow images and folder icons taken from the ToolsAPI plugin when
 * it is loaded. makeListe turns a list of files into rows, each an icon indented by path depth
 * plus a label with the last path segment. update measures the canvas and shortens labels that do
 * not fit. The static fields are shared by all three, so create has to run before makeListe, which
 * reads plugin and borderListe, and update relies on makeListe's child order (icon first, label
 * second).
 */
package de.selrador.gui;

import de.selrador.ModelLoader;
import de.selrador.ToolsAPI;
import de.selrador.gui.StyleUI.Border;
import de.selrador.gui.StyleUI.Image;
import de.selrador.gui.StyleUI.Liste;
import de.selrador.gui.StyleUI.Radius;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import net.risingworld.api.Plugin;
import net.risingworld.api.assets.AssetBundle;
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
 * Holds only static state, so every list made by create shares the last plugin, debug flag, border
 * and folder images set here.
 */
class UIDirList {
    private static Plugin plugin;
    private static boolean debugStyle;

    /**
     * Keys under which create stores the three folder images on the list through setMyAttribut.
     */
    static String pa_Folder = "de.selrador.gui.UIDirList.Folder";
    static String pa_FolderOpen = "de.selrador.gui.UIDirList.FolderOpen";
    static String pa_FolderBundle = "de.selrador.gui.UIDirList.FolderBundle";

    /**
     * Filled only when the ToolsAPI plugin is found in create; otherwise they stay unset and rows
     * get no folder image from it.
     */
    static Image imageFolder;
    static Image imageFolderOpen;
    static Image imageFolderBundle;

    /**
     * Border given to every row panel in makeListe; its width is 1 only in debug mode, otherwise
     * 0.
     */
    private static Border borderListe;

    /**
     * Replaced by the list passed to makeListe on each call.
     */
    private static List<File> dirList;

    /**
     * Stores the plugin and debug flag in the static fields for the later calls, then builds and
     * styles the list and returns it.
     */
    static UIListe create(Plugin _plugin, Player _player, boolean debug) {
        plugin = _plugin;
        debugStyle = debug;

        dirList = new LinkedList<>();

        // A zero radius shared by both borders; with debug on, the borders are drawn 1 px wide in
        // green and red.
        Radius radius = new StyleUI().new Radius(0, 0, 0,0 );
        Border border = new StyleUI().new Border(ColorRGBA.Green, ColorRGBA.Red, debugStyle ? 1 : 0,
                radius);

        borderListe = new StyleUI().new Border(ColorRGBA.Green, ColorRGBA.Red, debugStyle ? 1 : 0,
                radius);

        Liste listeStyle = new StyleUI().new Liste(ColorRGBA.Clear, border);
        UIListe liste = new UIListe(plugin, _player, listeStyle);

        liste.setCangeHeight(true);

        liste.setSize(100,80, true);
        // With pivot UpperCenter, the position gives the top-middle point of the list.
        liste.setPivot(Pivot.UpperCenter);
        liste.setPosition(50,0,true);

        // Rows are stacked as a column and stretched across the full width.
        liste.style.flexDirection.set(FlexDirection.Column);
        liste.style.flexWrap.set(Wrap.Wrap);
        liste.style.alignItems.set(Align.Stretch);
        liste.style.justifyContent.set(Justify.SpaceAround);
        liste.style.alignSelf.set(Align.Stretch);

        liste.style.flexShrink.set(0f);
        liste.style.flexGrow.set(0f);

        // Without the ToolsAPI plugin the list keeps its plain style: no frame image, no arrow
        // images and no folder images.
        ToolsAPI toolsAPI = (ToolsAPI) plugin.getPluginByName("ToolsAPI");
        if(toolsAPI != null) {
            //create Interface from Canvas
            Image image = new StyleUI().new Image(
                    TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/frame/Rahmen-gs.v1.png"),
                    ColorRGBA.White, ScaleMode.StretchToFill);

            UIElement rahmen;

            // The frame image covers the whole canvas; the 20 px padding keeps the rows inside the
            // drawn frame.
            rahmen = liste.getCanvas();
            StyleUI.setImage(rahmen.style, image);
            rahmen.style.paddingTop.set(20f, Unit.Pixel);
            rahmen.style.paddingLeft.set(20f, Unit.Pixel);
            rahmen.style.paddingRight.set(20f, Unit.Pixel);
            rahmen.style.paddingBottom.set(20f, Unit.Pixel);

            rahmen = liste.getCanvasScrool();
            rahmen.style.paddingTop.set(20f, Unit.Pixel);
            rahmen.style.paddingBottom.set(20f, Unit.Pixel);
            //Oben
            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"),
                    "interface/symbole/64/arrow/sketched-up-arrow-pointing-an-horizontal-line-svgrepo-com.png"),
                    ColorRGBA.White, ScaleMode.ScaleToFit);
            // The scroll canvas children are styled by index in this order: 0 to the top, 1 up, 2
            // the bar whose child 0 is the thumb, 3 down, 4 to the bottom.
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(0).style, image);

            //Scroll Liste Hoch
            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"),
                    "interface/symbole/64/arrow/sketched-up-arrow-3-svgrepo-com.png"),
                    ColorRGBA.White, ScaleMode.ScaleToFit);
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(1).style, image);
            // The margins space the single-step arrows apart from the jump arrows and the bar.
            liste.getCanvasScrool().getChilds().get(1).style.marginTop.set(10f, Unit.Pixel);
            liste.getCanvasScrool().getChilds().get(1).style.marginBottom.set(10f, Unit.Pixel);

            //ScrollBalken
            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"),
                    "interface/symbole/64/arrow/sketched-Horizontal-0-svgrepo-com.png"),
                    ColorRGBA.White, ScaleMode.ScaleToFit);
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(2).getChilds().get(0).style, image);

            //Scroll Liste Runter
            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"),
                    "interface/symbole/64/arrow/sketched-down-arrow-3-svgrepo-com.png"),
                    ColorRGBA.White, ScaleMode.ScaleToFit);
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(3).style, image);
            liste.getCanvasScrool().getChilds().get(3).style.marginTop.set(10f, Unit.Pixel);
            liste.getCanvasScrool().getChilds().get(3).style.marginBottom.set(10f, Unit.Pixel);

            //Unten
            image = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"),
                    "interface/symbole/64/arrow/sketched-down-arrow-pointing-an-horizontal-line-svgrepo-com.png"),
                    ColorRGBA.White, ScaleMode.ScaleToFit);
            StyleUI.setImage(liste.getCanvasScrool().getChilds().get(4).style, image);

            // The folder images come from the "file" symbol group at positions 0, 1 and 6.
            imageFolder = toolsAPI.getSymbolMap().get("file").get(0).getImageData();
            imageFolderOpen = toolsAPI.getSymbolMap().get("file").get(1).getImageData();
            imageFolderBundle = toolsAPI.getSymbolMap().get("file").get(6).getImageData();
            liste.setMyAttribut(pa_Folder, imageFolder);
            liste.setMyAttribut(pa_FolderOpen, imageFolderOpen);
            liste.setMyAttribut(pa_FolderBundle, imageFolderBundle);
        }

        return liste;
    }

    /**
     * Refreshes the list and style first so the measured sizes are current, then trims each row's
     * label to the width left beside its icon.
     */
    static void update(Player player, UIListe liste, boolean debug) {
        liste.updateListe();
        liste.updateStyle();

        //get Size Canvas
        SizeUI lSize = SizeUI.findSizeFromParent(player, liste.getCanvas(), debug);

        liste.getListe().forEach(element -> {
            // Sizes are measured relative to the canvas size found above; child 0 is the icon,
            // child 1 the label.
            SizeUI sizeIcon = SizeUI.findSizeFromElement(lSize, element.getChilds().get(0), debug);
            if(debug)
                System.out.println("\t^ICON" + sizeIcon);
            SizeUI.findSizeFromElement(lSize, element.getChilds().get(1), debug);

            //Get Breite
            float breite = 0;
            // The space reserved beside the label is the icon width plus the label's left and
            // right border widths.
            breite += sizeIcon.getX();
            breite += element.getChilds().get(1).style.borderLeftWidth.get();
            breite += element.getChilds().get(1).style.borderRightWidth.get();
            if(debug)
                System.out.println("\tBreite " + breite);

            //neue Breite in Prozent
            // Converts that space to a percent of the canvas width, and the label gets the rest.
            // For a 400 px canvas and 24 + 1 + 1 = 26 px, pSize is 6.5 and the label width is
            // 93.5%.
            float pSize = 100f / lSize.getX() * breite;
            element.getChilds().get(1).style.width.set(100f - pSize, Unit.Percent);

            //Länge des Labels
            float labelBreite = (100f - pSize) * lSize.getX() / 100f;

            //Anzahl und Begin ermitteln
            float fac = 0.5f;
            UILabel textLabel = (UILabel) element.getChilds().get(1);
            // Estimates one character as half the font's pixel size. If the font resolves to 18 px
            // on a 400 px canvas with 6.5% reserved, fontFac is 9, labelBreite is 374 and maxChar
            // is 41.
            float fontFac = SizeUI.getPixel(lSize.getX(), textLabel.style.fontSize, debug) * fac;
            int maxChar = (int) (labelBreite / fontFac);
            if(debug)
                System.out.println("UIDirList Text Lengen: LabelBreite[" + labelBreite +
                        "] \t" + (100f - pSize) + "% \tBreite: " + breite + "\tFont Fac[" + fontFac + "] " + maxChar + " " + textLabel.getText().length());
            // Keeps the start and end of the text around "...". With maxChar 41, splitBegin is 18
            // and splitEnde is 23, giving 18 chars, "..." and the last 23 chars. With maxChar 0
            // both are 0 and only "..." remains.
            if(textLabel.getText().length() > maxChar) {
                int splitBegin = Math.max(0, (maxChar / 2) - 2);
                int splitEnde = Math.max(0, maxChar - splitBegin);
                String sText = textLabel.getText();
                String sBegin = sText.substring(0, splitBegin);
                String sEnde = sText.substring(sText.length() - splitEnde, sText.length());
                textLabel.setText(sBegin + "..." + sEnde);
            }
        });

        // Runs again so the shortened texts and new label widths take effect.
        liste.updateListe();
    }

    /**
     * Clears both the list entries and the canvas children first, so each call replaces all rows
     * rather than appending.
     */
    public static void makeListe(UIListe uiListe, List<File> list) {
        uiListe.removeListeAll();
        uiListe.getCanvas().removeAllChilds();

        dirList = list;


        // One slot per file, filled in list order by the counter; an AtomicInteger is used because
        // a lambda may not assign a local int.
        String[] einträge = new String[dirList.size()];
        AtomicInteger cound = new AtomicInteger(0);

        //make Directory
        dirList.forEach(file -> {
            // Removes the plugin path, a separator and the model path to leave a path relative to
            // the model folder. replace removes every occurrence of that text, not only a leading
            // one.
            String sDir = file.getAbsolutePath().replace(plugin.getPath() + System.getProperty("file.separator") + ((ModelLoader) plugin).getModel3Dpath(), "") ;
            if(sDir.startsWith(System.getProperty("file.separator"))) {
                sDir = sDir.substring(1);
            }
            // The model folder itself becomes empty after stripping, so it is shown as "...".
            if(sDir.length() <= 0)
                sDir = "...";

            if(debugStyle)
                System.out.println("UIDirList MakeListe[" + cound.get() + "]: " + sDir + " \tIndexOf: " + dirList.indexOf(file));
            einträge[cound.get()] = sDir;
            cound.set(cound.get() + 1);
        });

        if(debugStyle)
            System.out.println("");

        if(debugStyle)
            list.forEach(file -> System.out.println("UIDirList TestListe[" + list.indexOf(file) + "]: " + file.getAbsolutePath()));

        if(debugStyle)
            System.out.println("");

        // Builds one clickable row panel per entry: an icon followed by a label.
        Arrays.asList(einträge).forEach(eintrag -> {
            UIElement panel = new UIElement();

            // Every row shares the border built in create, so create must have run first.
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

            if(debugStyle)
                panel.setBorderColor(ColorRGBA.Green.toIntRGBA());

            if(debugStyle)
                panel.setBorder(1);

            if(debugStyle)
                System.out.println("UIDirList Panel ID: " + panel.getID());

            // iconSize sets the icon box and the indent step per level; symbolSize is not read
            // below.
            float iconSize = 24f;
            float symbolSize = 32f;

            //---------- Icon -----------
            UIElement icon = new UIElement();

            icon.setSize(iconSize,iconSize, false);
            icon.style.minWidth.set(iconSize, Unit.Pixel);
            icon.style.minHeight.set(iconSize, Unit.Pixel);

            // is Directory or Bundle
            int findPos = eintrag.toLowerCase().lastIndexOf(".bundle");
            // The test looks at the whole relative path, so a folder inside "models.bundle" such
            // as "models.bundle/trees" also gets the bundle icon; the match ignores case.
            if(findPos >= 0)
                StyleUI.setImage(icon.style, imageFolderBundle);
            else
                StyleUI.setImage(icon.style, imageFolder);


            // These margins are set without a unit; the indent added below builds on the left
            // margin.
            icon.style.marginTop.set(5f);
            icon.style.marginRight.set(5f);
            icon.style.marginLeft.set(5f);
            icon.style.marginBottom.set(5f);

            icon.style.alignItems.set(Align.Stretch);
            icon.style.justifyContent.set(Justify.SpaceBetween);
            icon.style.alignSelf.set(Align.Center);

            if(debugStyle)
                icon.setBorderColor(ColorRGBA.Blue.toIntRGBA());

            if(debugStyle)
                icon.setBorder(1);

            String eint;
            // Each file separator counts as a level; the label shows the last segment and the icon
            // moves right by one icon width per level. For "a/b/c", stepSub is 2, marginLeft
            // becomes 5 + 2 * 24 = 53 and the text is "c".
            int posSub = eintrag.lastIndexOf(System.getProperty("file.separator"));
            if(posSub >= 0) {
                int stepSub = eintrag.split(Pattern.quote(System.getProperty("file.separator"))).length - 1;
                eint = eintrag.substring(posSub + 1);
                icon.style.marginLeft.set(icon.style.marginLeft.get() + (iconSize * stepSub));
            }
            else {
                eint = eintrag;
            }

            if(debugStyle)
                System.out.println("UIDirList Icon Margin Left " + icon.style.marginLeft.get());

            //---------- Text -----------
            UILabel textEintrag = new UILabel(eint);
            // NoWrap keeps each label on one line, so the shortening in update is the only thing
            // that fits long names to the width.
            textEintrag.style.maxWidth.set(StyleKeyword.Null);
            // update derives its character-width estimate from this font size.
            textEintrag.setFontSize(18f);
            textEintrag.style.flexGrow.set(0f);
            textEintrag.style.flexShrink.set(0f);
            textEintrag.style.textAlign.set(TextAnchor.MiddleLeft);
            textEintrag.style.whiteSpace.set(WhiteSpace.NoWrap);
            textEintrag.style.marginRight.set(5f, Unit.Pixel);
            textEintrag.style.marginLeft.set(5f, Unit.Pixel);
            if(debugStyle)
                textEintrag.setBorderColor(ColorRGBA.Red.toIntRGBA());
            if(debugStyle)
                textEintrag.setBorder(1);


            //Panel
            panel.addChild(icon);
            // The icon must be added before the label, because update reads child 0 as the icon
            // and child 1 as the label.
            panel.addChild(textEintrag);

            // Rows are added in list order, so the display order matches the order of the files
            // passed in.
            uiListe.addListe(panel);
        });
    }
}
