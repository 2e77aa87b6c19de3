/*
 * Builds a model selection window for one player and turns the player's clicks in it into a
 * ModelAuswahl selection. A left list shows model folders, and with either expert bundle flag also
 * bundle entries. The middle list shows the images and models of the picked folder, or the prefabs
 * of the picked bundle. The right side shows either the chosen model, texture and normal map, or
 * the chosen bundle prefab with a preview image. The constructor creates the hidden frame and
 * leaves the panels to two timer tasks; the second task reads symbolFilter, which the first task
 * fills. Every click handler writes into the shared modelAuswahl and then calls bntBuildCheck,
 * which enables confirm once the required parts are set; confirm stores the selection on the
 * player and fires UIModelLoaderConfirmEvent, cancel fires it with null.
 */
package de.selrador.gui;

import de.selrador.ModelLoader;
import de.selrador.ToolsAPI;
import de.selrador.events.UIListeClickEvent;
import de.selrador.events.UIModelLoaderConfirmEvent;
import de.selrador.events.call.ModelAuswahl;
import de.selrador.lang.ModelLoaderLang;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import net.risingworld.api.Plugin;
import net.risingworld.api.Timer;
import net.risingworld.api.assets.AssetBundle;
import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.Align;
import net.risingworld.api.ui.style.DisplayStyle;
import net.risingworld.api.ui.style.FlexDirection;
import net.risingworld.api.ui.style.Font;
import net.risingworld.api.ui.style.Justify;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.ui.style.ScaleMode;
import net.risingworld.api.ui.style.StyleKeyword;
import net.risingworld.api.ui.style.Unit;
import net.risingworld.api.ui.style.Visibility;
import net.risingworld.api.ui.style.Wrap;
import net.risingworld.api.utils.ColorRGBA;

public class UiModelLoader implements Listener {

    private final Plugin plugin;

    private final Player player;

    /**
     * Root window. The constructor adds it to the player while hidden; show() makes it visible,
     * and the cancel and confirm handlers hide it again.
     */
    private final UIFrame frame;

    public UIFrame getFrame() {
        return frame;
    }

    /**
     * Left column: dirList at the top and linksSymbole below it. The height of linksSymbole is set
     * to whatever share of the column the list does not use.
     */
    private UIElement linksPanel, linksSymbole;
    private UIListe dirList;

    /**
     * Middle column: fileList plus two symbol rows, one pinned to the top and one to the bottom.
     * The rows split the height the list leaves free in half, and both are recomputed after every
     * folder click because the list height changes.
     */
    private UIElement mittePanel, mitteSymboleOben, mitteSymboleUnten;
    private UIListe fileList;

    private UIElement rechtsPanel;

    /**
     * Heading label of the model panel; the collision toggle button is added to it as a child.
     */
    private UILabel modelBezeichner;
    private UIElement modelNameIcon;
    private UILabel modelName;
    private UIButton modelNameCheck;
    private UIElement rechtsModelTextPanel;

    private UIElement infoBildTextureNameIcon;
    private UIElement infoBildTexture;
    private UILabel infoBildTextureName;
    private UIElement infoBildPanelTexture2, infoBildPanelTextureSym;

    private UIElement infoBildNormalNameIcon;
    private UIElement infoBildNormal;
    private UILabel infoBildNormalName;
    private UIElement infoBildPanelNormal2, infoBildPanelNormalSym;

    private UIElement infoBildNormalNameMousSym;

    /**
     * Right-side content panels: infoPanelFBX for folder selections and infoPanelBundle for bundle
     * selections. Only one is laid out at a time, because each switch sets one to
     * DisplayStyle.Flex and the other to None. infoPanelBundle starts as None.
     */
    private UIElement infoPanelBundle, infoPanelFBX;

    private UIElement rechtsBundleTextPanel;
    private UILabel bundleBezeichner;
    private UIElement bundleNameIcon;
    private UILabel bundleName;
    private UIButton bundleNameCheck;

    private UIElement infoBildVorschau, infoBildPanelVorschau2;
    private UIElement infoBildVorschauNameIcon;
    private UILabel infoBildVorschauName;
    private UIElement infoBildPanelVorschauSym;


    /**
     * bntBuild confirms, bntCancle closes with a null selection, and bntReloadLastModel restores
     * the last confirmed selection. The three bntNeed buttons toggle whether collision, texture
     * and normal map are wanted.
     */
    private UIButton bntBuild, bntNeedTexture, bntNeedCollision, bntNeedNormal, bntCancle, bntReloadLastModel;
    private UIElement bntNeedNormalToggle;
    /**
     * Style shared by the cancel and confirm buttons. bntBuildCheck reapplies its normal and hover
     * borders to bntBuild whenever that button becomes usable.
     */
    private StyleUI.Button bntStyle;

    /**
     * Measured size of the frame, set in the first timer task; only debug output reads it.
     */
    private SizeUI frameSize;


    /**
     * Rich-text tags that replace the #RTB# and #RTE# placeholders in sModel and sBundle. The
     * counter part of each heading is drawn smaller and fainter, and the closing tags restore full
     * opacity and size after it.
     */
    private final String sRtBegin = "<size=60%><alpha=#88>";
    private final String sRtEnd = "<alpha=#FF></size>";

    /**
     * Heading format strings, each with two %d slots that take isCound and maxCound from the
     * constructor.
     */
    private String sModel;
    private String sBundle;
    private final Random rand;
    
    /**
     * Maps a category name to the index list of that category's symbols in the ToolsAPI symbol
     * map. The first timer task fills it for bottom, land, heven, orbit and symbol only. The
     * second task and every MakeSymbol call read it.
     */
    private HashMap<String, List<Integer>> symbolFilter;
    /**
     * Maps a file extension to the icon shown next to a chosen name. The keys are lowercase, so a
     * lookup with an extension such as "PNG" returns null.
     */
    private final HashMap<String, StyleUI.Image> mFileType;
    /**
     * Separate copies of symbolFilter's index lists, used only for the two middle symbol rows.
     * They are passed to MakeSymbol during construction and again after each folder click.
     */
    private HashMap<String, List<Integer>> restSymbolFilter;
    private HashMap<String, List<Integer>> mitteSymbolFilter;
    
    /**
     * Entries of the left list, sorted. Row i of dirList stands for fDirList.get(i), which is how
     * the handler turns a selection index into a path.
     */
    private List<File> fDirList;
    /**
     * Entries of the middle list, in the same order as its rows. After a folder click it holds
     * File objects; after a bundle click it holds String paths of the form bundle path + "/" +
     * asset name. The file-list handler tells the two apart by the type of the first element.
     */
    private final List<Object> fFileList;
    
    /**
     * Mouse button of the last accepted middle-list click, or -1 after a reset. A click on the
     * same row with this same button counts as a repeat, so resetting it lets the next click on
     * that row select again.
     */
    private int lastMB;
    /**
     * Role marker icons keyed "tex", "nor", "obj", "fbx" and "prefab". mitteAuswahlCheck draws
     * them into a file row.
     */
    private final HashMap<String, StyleUI.Image> typeList;
    /**
     * Maps a role key to the marker element that currently shows that role, so the next selection
     * of the same role can clear the old marker first. It is cleared on every folder change
     * because the rows are rebuilt.
     */
    private final HashMap<String, UIElement> typeListLastUI;

    /**
     * boolNeedNormal and boolNeedTexture decide which parts bntBuildCheck requires. The expert
     * flags decide which optional buttons and panels appear. The debug flags only switch console
     * output and outline borders.
     */
    private boolean boolNeedNormal=true,boolNeedTexture=true,boolFBXinTexture=false, debug=false, debugFile=false, debugInt=false, degubShow=false,boolExpertModellCollision=false,boolExpertModellConfig=false,boolExpertBundleConfig=false,boolExpertBundleFile=false;
    private ColorRGBA color, colorUp, colorDown, colorSelect, colorWarn, colorHover, colorDisable, colorEnable;
    
    /**
     * bndFilterLoad keeps asset names that end in ".prefab" in any letter case and contain no
     * "/#". For example, "props/chair.PREFAB" passes, while "props/#old/chair.prefab" and
     * "props/chair.png" do not. It goes to ToolsAPI.getFolderAndBundle, and bndFilterShow filters
     * the bundle contents shown in the middle list.
     */
    Predicate<? super String> bndFilterLoad, bndFilterShow;

    /**
     * Player attribute keys. pa_LastModel holds the ModelAuswahl from the last confirm.
     * pa_LastModel_SpeedLoad is set to true by the reload button and deleted by each new window.
     * pa_LastBundle caches the AssetBundle used for prefab previews, and pa_LastAllAsset is
     * deleted together with it on every left-list click.
     */
    private static final String pa_LastModel = "de.selrador.gui.UIModelLoader.Last.ModelLoader3DObject";
    private static final String pa_LastModel_SpeedLoad = "de.selrador.gui.UIModelLoader.Last.ModelLoader3DObject.SpeedLoad";
    private static final String pa_LastBundle = "de.selrador.gui.UIModelLoader.Last.Bundle";
    private static final String pa_LastAllAsset = "de.selrador.gui.UIModelLoader.Last.AllAsset";
    
    /**
     * Returns the attribute key, not the flag stored under it; the reload button stores true on
     * the player under this key.
     */
    public static String getLastModelLoad(){
        return pa_LastModel_SpeedLoad;
    }

    /**
     * The selection being built. Handlers change it in place, the reload button swaps in a new
     * object, and confirm hands this exact object to the player attribute and to the event.
     */
    ModelAuswahl modelAuswahl = new ModelAuswahl();
    
    /**
     * Looked up by plugin name at construction. It supplies the symbol map, the named asset
     * bundles, and the folder and bundle helpers used throughout this class.
     */
    ToolsAPI toolsAPI;
               
    /**
     * isCound and maxCound are formatted into both panel headings. If either expert bundle flag is
     * true, the left list includes bundles and the bundle info area gets symbols;
     * boolExpertBundleConfig alone also shows the bundle check button. Only the frame is built
     * before the constructor returns.
     */
    public UiModelLoader(Plugin plugin, Player player, ModelLoaderLang lang, int isCound, int maxCound, boolean boolExpertBundleFile, boolean boolExpertBundleConfig) {
        this.plugin = plugin;
        this.player = player;
        this.boolExpertBundleFile = boolExpertBundleFile;
        this.boolExpertBundleConfig = boolExpertBundleConfig;
                
        // The cast requires the plugin registered as "ToolsAPI" to be a de.selrador.ToolsAPI.
        toolsAPI = (ToolsAPI) plugin.getPluginByName("ToolsAPI");

        // Must stay a LinkedList: the file-list handler reads rows only when fFileList is a
        // LinkedList, and it uses getFirst to pick the mode.
        this.fFileList = new LinkedList();
        
        // -1 marks that no middle-list click has been accepted yet; the repeat test compares it
        // with event.getMouseButton().
        lastMB = -1;
        this.typeListLastUI = new HashMap<>();
        this.typeList = new HashMap<>();
        // Marker icons for the five roles, taken by position from the symbol map's "file" list.
        typeList.put("tex", toolsAPI.getSymbolMap().get("file").get(10).getImageData());
        typeList.put("nor", toolsAPI.getSymbolMap().get("file").get(11).getImageData());
        typeList.put("obj", toolsAPI.getSymbolMap().get("file").get(12).getImageData());
        typeList.put("fbx", toolsAPI.getSymbolMap().get("file").get(13).getImageData());
        typeList.put("prefab", toolsAPI.getSymbolMap().get("file").get(14).getImageData());
        
       
        this.mFileType = new HashMap<>();
        // "bundle" is included because selectBundle looks up the extension of the bundle path
        // itself to pick the bundle name icon.
        mFileType.put("png", toolsAPI.getSymbolMap().get("file").get(3).getImageData());
        mFileType.put("jpg", toolsAPI.getSymbolMap().get("file").get(3).getImageData());
        mFileType.put("obj", toolsAPI.getSymbolMap().get("file").get(4).getImageData());
        mFileType.put("fbx", toolsAPI.getSymbolMap().get("file").get(7).getImageData());
        mFileType.put("prefab", toolsAPI.getSymbolMap().get("file").get(8).getImageData());
        mFileType.put("bundle", toolsAPI.getSymbolMap().get("file").get(6).getImageData());

        bndFilterLoad = t -> { 
            return (t.toLowerCase().endsWith(".prefab") && !t.contains("/#"));
        };
        
        bndFilterShow=bndFilterLoad;
        
        color = ColorRGBA.White;
        colorUp = ColorRGBA.White;
        colorDown = new ColorRGBA(0.00f, 0.25f, 0.75f, 1.0f);
        colorSelect = new ColorRGBA(0.7f, 1.0f, 0.78f, 1.0f);
        colorWarn = new ColorRGBA(1.0f, 0.5f, 0.5f, 1.0f);
        colorHover = new ColorRGBA(0.88f, 1.0f, 0.44f, 1.0f);
        colorDisable = new ColorRGBA(ColorRGBA.Grey);
        colorEnable = new ColorRGBA(ColorRGBA.White);
        
               
        // Example: with isCound 3 and maxCound 10, the bundle heading becomes the localized text,
        // a tab, and "[ 3 / 10 ]" wrapped in the sRtBegin and sRtEnd tags. This happens through
        // String.format and the two replace calls when the label is built.
        sBundle = lang.getUIModelLoader().getTextBundle(player.getLanguage())+"\t#RTB#[ %d / %d ]#RTE#";
        sModel = lang.getUIModelLoader().getTextModel(player.getLanguage())+"\t#RTB#[ %d / %d ]#RTE#";

        // Clearing the flag in every constructor means it is only set after the reload button of
        // the current window has been used.
        player.deleteAttribute(pa_LastModel_SpeedLoad);
        
        
        if(debug) System.out.println("ModelUi DEBUG: "+ debug);

        rand = new Random();
        
        // The corner radii derive from these two values. The title uses 28 * 1.25 / 2 = 17.5 on
        // each corner; the exit button alternates 28 * 1.25 / 3 ≈ 11.67 and 17.5.
        float sizeFont=28, roundStep=1.25f;

        // StyleUI's Border, Radius, Image, Button and Frame are inner classes, so each needs an
        // enclosing StyleUI instance, hence the new StyleUI().new form.
        StyleUI.Border borderFrame = new StyleUI().new Border(ColorRGBA.Red, ColorRGBA.Green, 0f, new StyleUI().new Radius(20, 20, 7.5f, 7.5f));
        StyleUI.Border borderTitle = new StyleUI().new Border(new ColorRGBA(1,1,1,1), new ColorRGBA(.75f,.75f,.75f,1), 2f, new StyleUI().new Radius(sizeFont*roundStep/2f, sizeFont*roundStep/2f, sizeFont*roundStep/2f, sizeFont*roundStep/2f));
        StyleUI.Border borderExit = new StyleUI().new Border(ColorRGBA.Red, ColorRGBA.Green, 0f, new StyleUI().new Radius(sizeFont*roundStep/3f, sizeFont*roundStep/2f, sizeFont*roundStep/3f, sizeFont*roundStep/2f));
        StyleUI.Border borderBild = new StyleUI().new Border(colorUp, null, 3f, new StyleUI().new Radius(15, 15, 15, 15));

        StyleUI.Image image = new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/flaticon/x.png"), ColorRGBA.White, ScaleMode.ScaleToFit);
        StyleUI.Image imageHover = new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/flaticon/error1.png"), ColorRGBA.White, ScaleMode.ScaleToFit);
        StyleUI.Button bntExit = new StyleUI().new Button(image, borderExit, ColorRGBA.Clear, imageHover, borderExit, ColorRGBA.Clear);

        StyleUI.Frame frameStyle = new StyleUI().new Frame(StyleUI.Frame.TitlePivot.Links, borderFrame, 2.5f, 15f, sizeFont, Font.Mono, borderTitle, bntExit);

        // The frame takes 75% in each direction and is centred by pairing the middle-centre pivot
        // with the position 50%, 50%.
        frame = new UIFrame(player, ColorRGBA.Clear, frameStyle);
        frame.setSize(75, 75, true);
        frame.setPivot(Pivot.MiddleCenter);
        frame.setPosition(50, 50, true);
        frame.setTitle(" Model Loader <space=1em><size=45%><alpha=#66>Version "+plugin.getDescription("version")+"</size><alpha=#FF>");
        frame.getTietle().setPivot(Pivot.UpperCenter);
        frame.getTietle().setPosition(50,-2.5f,true);

        // When toolsAPI is present, the frame background, title background and exit button get
        // images from the named bundles instead of the game icons set above.
        if(toolsAPI != null){
            StyleUI.Image imageFrameHG = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("modelloader"), "modelloader/image/blueprint-grid-paper-t.png"), ColorRGBA.White, ScaleMode.StretchToFill);
            StyleUI.setImage(frame.style, imageFrameHG);

            StyleUI.Image imageFrameTietleHG = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("modelloader"), "modelloader/image/blueprint-grid-paper.png"), ColorRGBA.White, ScaleMode.ScaleAndCrop);
            StyleUI.setImage(frame.getTietle().style, imageFrameTietleHG);

            StyleUI.Image imageExit = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/button/pharmacy-cross-sketched-sign-in-square-button.png"), ColorRGBA.White, ScaleMode.StretchToFill);
            // Child 1 of the title gets the exit images, with the colorWarn tint on both its
            // normal and hover style.
            StyleUI.setImage(frame.getTietle().getChilds().get(1).style, imageExit);
            frame.getTietle().getChilds().get(1).style.backgroundImageTintColor.set(colorWarn);

            StyleUI.Image imageExitHover = new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/button/login-sketch.png"), ColorRGBA.White, ScaleMode.StretchToFill);
            StyleUI.setImage(frame.getTietle().getChilds().get(1).hoverStyle, imageExitHover);
            frame.getTietle().getChilds().get(1).hoverStyle.backgroundImageTintColor.set(colorWarn);
        }

        // The frame is registered as a listener and added to the player while still hidden. Its
        // own click callback only logs in debug mode.
        plugin.registerEventListener(frame);
        frame.setVisible(false);
        player.addUIElement(frame);
        frame.setOnClick((PlayerUIElementClickEvent event, UIFrame frameLokal) -> {
            if(debug) System.out.println("ModelUi Frame Klick: "+event.getPlayer().getName()+" ElementID: "+ event.getUIElement().getID() +" \tFrameID: "+frameLokal.getID());
        });

        // Left column task. It creates dirList, fills it from the model folder, and sizes the
        // symbol area under the list. It also fills symbolFilter, which the second task reads, so
        // this task has to complete first.
        new Timer(0.25f, 0, 0, () -> {
           
            linksPanel = new UIElement();
            // A 30% width with an upper-centre pivot at x 15.5% spans about 0.5% to 30.5% of the
            // frame content.
            linksPanel.setSize(30,100,true);
            linksPanel.setPosition(15.5f,0,true);
            linksPanel.setPivot(Pivot.UpperCenter);

            linksPanel.style.flexDirection.set(FlexDirection.Column);
            linksPanel.style.flexWrap.set(Wrap.NoWrap);
            linksPanel.style.alignItems.set(Align.Stretch);
            linksPanel.style.justifyContent.set(Justify.SpaceBetween);
            linksPanel.style.alignSelf.set(Align.Stretch);

            if(debug) linksPanel.setBorder(1);
            if(debug) linksPanel.setBorderColor(new ColorRGBA(1,1,0,1).toIntRGBA());

            // Zero grow and shrink keep the column at its set size instead of letting the flex
            // layout stretch or squeeze it.
            linksPanel.style.flexShrink.set(0f);
            linksPanel.style.flexGrow.set(0f);
            


            linksSymbole = new UIElement();
            linksSymbole.setSize(100,10,true);
            // Pinned to the bottom by the lower-centre pivot at y 100%. The 10% height is a
            // starting value that is replaced once the list height is known.
            linksSymbole.setPosition(50,100,true);
            linksSymbole.setPivot(Pivot.LowerCenter);

            if(debug) linksSymbole.setBorder(1);
            if(debug) linksSymbole.setBorderColor(new ColorRGBA(0,1,1,1).toIntRGBA());

            linksSymbole.style.flexDirection.set(FlexDirection.ColumnReverse);
            linksSymbole.style.flexWrap.set(Wrap.NoWrap);
            linksSymbole.style.alignItems.set(Align.Stretch);
            linksSymbole.style.justifyContent.set(Justify.SpaceAround);
            linksSymbole.style.alignSelf.set(Align.Stretch);

            linksSymbole.style.flexShrink.set(0f);
            linksSymbole.style.flexGrow.set(0f);

            dirList = UIDirList.create(plugin,player,false);
            dirList.setDebug(debug && debugInt);

            linksPanel.addChild(dirList);
            linksPanel.addChild(linksSymbole);
           
            if(debug) System.out.println("ModelUi Liste Höhe: \t"+ dirList.style.height.get() +" "+dirList.style.height.getUnit());

            dirList.updateStyle();
         
            frame.addChild(linksPanel);
            
            // The start folder is the plugin directory joined to the model path from ModelLoader,
            // using the platform file separator.
            File fBegin = new File(plugin.getPath()+System.getProperty("file.separator")+((ModelLoader)plugin).getModel3Dpath());
            
            if(debug) System.out.println("ModelUi  Phat: "+fBegin.getAbsolutePath());

            // dirList shows this background image while it is being filled; it is removed again
            // right after makeListe.
            StyleUI.setImage(dirList.style, toolsAPI.getSymbolMap().get("mic").get(9).getImageData());
            dirList.style.backgroundImageScaleMode.set(ScaleMode.ScaleAndCrop);
            dirList.updateStyle();
            
            if(!boolExpertBundleFile && !boolExpertBundleConfig)
            {                
                // Without either expert bundle flag only folders are listed; otherwise
                // getFolderAndBundle also returns bundles that pass bndFilterLoad. Both lists are
                // sorted by lowercase absolute path, so "/m/Alpha" comes before "/m/beta".
                // Stream.toList gives an unmodifiable list.
                fDirList = ToolsAPI.getFolder(fBegin)
                        .stream()
                        .sorted((a, b) -> a.getAbsolutePath().toLowerCase().compareTo(b.getAbsolutePath().toLowerCase()))
                        .toList();

            }else{
                fDirList = ToolsAPI.getFolderAndBundle(fBegin, bndFilterLoad, debugFile)
                        .stream()
                        .sorted((a, b) -> a.getAbsolutePath().toLowerCase().compareTo(b.getAbsolutePath().toLowerCase()))
                        .toList();
            }

            // Rows are created in fDirList order, which keeps each row index equal to its list
            // index for the handler.
            UIDirList.makeListe(dirList, fDirList);
           
            dirList.style.backgroundImage.set(StyleKeyword.None);
            dirList.style.backgroundImageTintColor.set(ColorRGBA.Clear);
        
            if(debug) fDirList.forEach((file) -> {
                System.out.println("ModelUi  TestListe("+fDirList.indexOf(file)+"): "+file.getAbsolutePath());
            });

            UIDirList.update(player,dirList, (debug && debugInt));

            // Sizes are measured only after the panels are attached to the frame and updated. The
            // list's pixel height is derived from its style height relative to the measured panel
            // height.
            frameSize = SizeUI.findSizeFromParent(player, frame, debugInt);
            
            if(debug) System.out.println("");
            SizeUI lpSize = SizeUI.findSizeFromParent(player, linksPanel, debugInt);
            
            if(debug) System.out.println("");
            SizeUI contentSize = SizeUI.findSizeFromParent(player, frame.getUiContent(), debugInt);
            if(debug) System.out.println("");

            if(debug) System.out.println("ModelUi ContentSize: "+contentSize+" \t : "+frameSize+" \t : "+lpSize);
            
            float listHöhe = SizeUI.getPixel(lpSize.getY(), dirList.style.height, debugInt);
                       
            if(debug) System.out.println("ModelUi Liste Höhe: "+listHöhe+"\t"+ dirList.style.height.get() +" "+dirList.style.height.getUnit());
            
            float panelHöhe = lpSize.getY();

            if(debug) System.out.println("ModelUi Panel Höhe: "+panelHöhe+" px");
            if(debug) System.out.println("ModelUi Symbol Höhe: "+(panelHöhe-listHöhe)+" px");
            if(debug) System.out.println("ModelUi Symbol %: "+(listHöhe*100f/panelHöhe)+" px");
            
            
            // The symbol area gets the share the list leaves. For example, a 600 px panel with a
            // 480 px list gives 100 - 480 * 100 / 600 = 20%.
            linksSymbole.style.height.set(100f - (listHöhe*100f/panelHöhe), Unit.Percent);
            UIDirList.update(player,dirList, (debug && debugInt));

            linksSymbole.updateStyle();
            linksPanel.updateStyle();
            
            if(debug) System.out.println("ModelUi Symbol Höhe Final: "+linksSymbole.style.height.get() +" "+linksSymbole.style.height.getUnit()+" ");
            if(debug) System.out.println("ModelUi Symbol Höhe %: "+ (SizeUI.getPixel(lpSize.getY(), linksSymbole.style.height, debugInt) / (panelHöhe - listHöhe)) +" ");
            
            // For each of the five named categories, the list holds the position of every symbol
            // in that category. Other categories get no entry.
            symbolFilter = new HashMap<>();
            
            toolsAPI.getSymbolMap().forEach((name,liste) -> {
                List<Integer> value = new LinkedList<>();
                if(name.equals("bottom") 
                    || name.equals("land") 
                    || name.equals("heven") 
                    || name.equals("orbit") 
                    || name.equals("symbol")){
                    liste.forEach(sd -> {
                        value.add(liste.indexOf(sd));
                    });
                    symbolFilter.put(name, value);
                }
            });            
            
        }).start();
        
        // Middle and right column task. It uses symbolFilter from the first task, builds the file
        // list and both content panels, and wires all button handlers. It then sizes labels and
        // images from measured pixels and fills the symbol areas.
        new Timer(0.75f, 0, 0, () -> {                
            mittePanel = new UIElement();
            mittePanel.setSize(30,100,true);
            // A 30% width centred at x 46% spans 31% to 61%, just right of the left column.
            mittePanel.setPosition(46,0,true);
            mittePanel.setPivot(Pivot.UpperCenter);

            mittePanel.style.flexDirection.set(FlexDirection.Column);
            mittePanel.style.flexWrap.set(Wrap.NoWrap);
            mittePanel.style.alignItems.set(Align.Stretch);
            mittePanel.style.justifyContent.set(Justify.SpaceBetween);
            mittePanel.style.alignSelf.set(Align.Stretch);

            if(debug) mittePanel.setBorder(1);
            if(debug) mittePanel.setBorderColor(new ColorRGBA(1,1,0,1).toIntRGBA());

            mittePanel.style.flexShrink.set(0f);
            mittePanel.style.flexGrow.set(0f);

            mitteSymboleOben = new UIElement();
            mitteSymboleOben.setSize(100,10,true);
            mitteSymboleOben.setPosition(50,0,true);
            mitteSymboleOben.setPivot(Pivot.UpperCenter);

            if(debug) mitteSymboleOben.setBorder(1);
            if(debug) mitteSymboleOben.setBorderColor(new ColorRGBA(0,1,1,1).toIntRGBA());

            mitteSymboleOben.style.flexDirection.set(FlexDirection.ColumnReverse);
            mitteSymboleOben.style.flexWrap.set(Wrap.NoWrap);
            mitteSymboleOben.style.alignItems.set(Align.Stretch);
            mitteSymboleOben.style.justifyContent.set(Justify.SpaceAround);
            mitteSymboleOben.style.alignSelf.set(Align.Stretch);

            mitteSymboleOben.style.flexShrink.set(0f);
            mitteSymboleOben.style.flexGrow.set(0f);

            // Starts at 0% height and hidden. A folder click that finds files makes it visible,
            // and the symbol rows are split again around it.
            fileList = UIFileList.create(plugin,player,false);
            fileList.style.height.set(0f, Unit.Percent);
            fileList.setDebug(debug && debugInt);
            
            mitteSymboleUnten = new UIElement();
            mitteSymboleUnten.setSize(100,10,true);
            mitteSymboleUnten.setPosition(50,100,true);
            mitteSymboleUnten.setPivot(Pivot.LowerCenter);

            if(debug) mitteSymboleUnten.setBorder(1);
            if(debug) mitteSymboleUnten.setBorderColor(new ColorRGBA(0,1,1,1).toIntRGBA());

            mitteSymboleUnten.style.flexDirection.set(FlexDirection.ColumnReverse);
            mitteSymboleUnten.style.flexWrap.set(Wrap.NoWrap);
            mitteSymboleUnten.style.alignItems.set(Align.Stretch);
            mitteSymboleUnten.style.justifyContent.set(Justify.SpaceAround);
            mitteSymboleUnten.style.alignSelf.set(Align.Stretch);

            mitteSymboleUnten.style.flexShrink.set(0f);
            mitteSymboleUnten.style.flexGrow.set(0f);

            mittePanel.addChild(mitteSymboleOben);
            mittePanel.addChild(mitteSymboleUnten);
            mittePanel.addChild(fileList);

            if(debug) System.out.println("ModelUi Liste Mitte Höhe: \t"+ fileList.style.height.get() +" "+fileList.style.height.getUnit());
            fileList.updateStyle();
            fileList.setVisible(false);
            
            frame.addChild(mittePanel);

            UIFileList.update(player, fileList, (debug), debugInt);
                        
            if(debug) System.out.println("");
            SizeUI lpSizeMitte = SizeUI.findSizeFromParent(player, mittePanel, debugInt);
            
            if(debug) System.out.println("");
            SizeUI contentSizeMitte = SizeUI.findSizeFromParent(player, frame.getUiContent(), debugInt);
            if(debug) System.out.println("");
        
            if(debug) System.out.println("ModelUi Mitte ContentSize: "+contentSizeMitte+" \t : "+frameSize+" \t : "+lpSizeMitte);
            
            float listHöheMitte = SizeUI.getPixel(lpSizeMitte.getY(), fileList.style.height, debugInt);
                       
            if(debug) System.out.println("ModelUi Mitte Liste Höhe: "+listHöheMitte+"\t"+ fileList.style.height.get() +" "+fileList.style.height.getUnit());
            
            float panelHöheMitte = lpSizeMitte.getY();

            if(debug) System.out.println("ModelUi Mitte Panel Höhe: "+panelHöheMitte+" px");
            
            // The two symbol rows share the height the list leaves. For example, a 600 px panel
            // with a 0 px list gives 300 px each, set as 300 * 100 / 600 = 50%.
            float symbolHöhe = (panelHöheMitte-listHöheMitte);

            if(debug) System.out.println("ModelUi Mitte Symbol Höhe: "+(symbolHöhe)+" px \t" + (symbolHöhe/2f) +" px");
            if(debug) System.out.println("ModelUi Mitte Symbol %: "+(panelHöheMitte*100f/symbolHöhe)+" %  \t"+ (panelHöheMitte*100f/(symbolHöhe/2f)) +" %  \t"+ (((symbolHöhe/2f)*100f/panelHöheMitte)) +" % ");
            
            mitteSymboleOben.style.height.set(((symbolHöhe/2f)*100f/panelHöheMitte), Unit.Percent);
            mitteSymboleUnten.style.height.set(((symbolHöhe/2f)*100f/panelHöheMitte), Unit.Percent);

            UIFileList.update(player, fileList, (debug && debugInt), debugInt);
        
            mitteSymboleOben.updateStyle();
            mitteSymboleUnten.updateStyle();
            mittePanel.updateStyle();
        
            rechtsPanel = new UIElement();
            rechtsPanel.setSize(37.5f,100,true);
            // A 37.5% width centred at x 80.6667% spans about 61.92% to 99.42%, filling the frame
            // to the right of the middle column.
            rechtsPanel.setPosition(80.6667f,0,true);
            rechtsPanel.setPivot(Pivot.UpperCenter);

            rechtsPanel.style.flexDirection.set(FlexDirection.Column);
            rechtsPanel.style.flexWrap.set(Wrap.NoWrap);
            rechtsPanel.style.alignItems.set(Align.Stretch);
            rechtsPanel.style.justifyContent.set(Justify.SpaceBetween);
            rechtsPanel.style.alignSelf.set(Align.Stretch);

            if(debug) rechtsPanel.setBorder(1);
            if(debug) rechtsPanel.setBorderColor(new ColorRGBA(1,1,0,1).toIntRGBA());

            rechtsPanel.style.flexShrink.set(0f);
            rechtsPanel.style.flexGrow.set(0f);
//            (Model + Image)
// FBX
            infoPanelFBX = new UIElement();
            // An 85% height leaves the last 15% of the right column to the button row added after
            // the panels.
            infoPanelFBX.style.width.set(100f, Unit.Percent);
            infoPanelFBX.style.height.set(85f, Unit.Percent);

            infoPanelFBX.style.flexDirection.set(FlexDirection.Column);
            infoPanelFBX.style.flexWrap.set(Wrap.NoWrap);
            infoPanelFBX.style.alignItems.set(Align.Stretch);
            infoPanelFBX.style.justifyContent.set(Justify.SpaceBetween);
            infoPanelFBX.style.alignSelf.set(Align.Stretch);

            if(debug) infoPanelFBX.setBorder(2f);
            if(debug) infoPanelFBX.setBorderColor(new ColorRGBA(0,0,0,1).toIntRGBA());
            
            UIElement rechtsModelPanel = new UIElement();
            rechtsModelPanel.style.width.set(100f, Unit.Percent);
            rechtsModelPanel.style.height.set(StyleKeyword.Auto);

            rechtsModelPanel.style.flexDirection.set(FlexDirection.Column);
            rechtsModelPanel.style.flexWrap.set(Wrap.NoWrap);
            rechtsModelPanel.style.alignItems.set(Align.Stretch);
            rechtsModelPanel.style.justifyContent.set(Justify.SpaceBetween);
            rechtsModelPanel.style.alignSelf.set(Align.Center);

            if(debug) rechtsModelPanel.setBorder(1);
            if(debug) rechtsModelPanel.setBorderColor(new ColorRGBA(0.5f,.5f,1,1).toIntRGBA());

            // The heading text is formatted only here, so the counts stay as passed to the
            // constructor while this window exists.
            modelBezeichner = new UILabel(String.format(sModel, isCound,maxCound).replace("#RTB#",sRtBegin).replace("#RTE#",sRtEnd));
            modelBezeichner.setFontSize(42);
            modelBezeichner.style.width.set(StyleKeyword.Auto);
            modelBezeichner.style.height.set(StyleKeyword.Auto);

            if(debug) modelBezeichner.setBorder(1);
            if(debug) modelBezeichner.setBorderColor(new ColorRGBA(1,1,1,1).toIntRGBA());

            StyleUI.Button bntStyleNeedCollision = new StyleUI().new Button(toolsAPI.getSymbolMap().get("button").get(4).getImageData(), null, ColorRGBA.White, null,  null, ColorRGBA.White);

            // The collision toggle sits inside the heading label. A click flips modelAuswahl's
            // collision flag, redraws the toggle and re-evaluates the confirm button.
            bntNeedCollision = new UIButton("", bntStyleNeedCollision);
            bntNeedCollision.setSize(32,32,false);
            bntNeedCollision.style.alignSelf.set(Align.FlexEnd);
            bntNeedCollision.style.marginTop.set(2.5f, Unit.Percent);
            bntNeedCollision.style.marginRight.set(2.5f, Unit.Percent);
            bntNeedCollision.style.marginBottom.set(1.25f, Unit.Percent);
            bntNeedCollision.hoverStyle.backgroundImageTintColor.set(colorHover);
            
            // boolExpertModellCollision keeps its declared false in this class, so the toggle is
            // hidden. Hidden visibility still reserves the button's space in the heading, unlike
            // DisplayStyle.None used for the check buttons.
            if(boolExpertModellCollision){
                bntNeedCollision.style.visibility.set(Visibility.Visible);
            }else{
                bntNeedCollision.style.visibility.set(Visibility.Hidden);
            }
            
            // Overlay that fills the whole button. checkNeedCollision swaps its image and its
            // tint: colorSelect while collision is on, colorWarn while it is off.
            UIElement bntNeedCollisionToggle = new UIElement();
            bntNeedCollisionToggle.setSize(100f, 100, true);
            bntNeedCollisionToggle.setPosition(0, 0, true);
            bntNeedCollisionToggle.setPivot(Pivot.UpperLeft);

            StyleUI.setImage(bntNeedCollisionToggle.style, toolsAPI.getSymbolMap().get("button").get(8).getImageData());
            bntNeedCollisionToggle.style.backgroundImageTintColor.set(colorSelect);
            
            // The label is pivoted middle-right at x 0, so it sits to the left of the button, with
            // extra right padding.
            UILabel bntNeedCollisionLabel = new UILabel("Collision ");
            bntNeedCollisionLabel.setPivot(Pivot.MiddleRight);
            bntNeedCollisionLabel.setPosition(0, 50, true);
            bntNeedCollisionLabel.setFontSize(16f);
            bntNeedCollisionLabel.setFontColor( color.toIntRGBA());
            bntNeedCollisionLabel.style.paddingRight.set(25f, Unit.Percent);
            
            bntNeedCollision.addChild(bntNeedCollisionLabel);
            bntNeedCollision.addChild(bntNeedCollisionToggle);
            plugin.registerEventListener(bntNeedCollision);
            
            modelBezeichner.addChild(bntNeedCollision);
            
            // Row with the name icon, the name label and the optional check button. Its measured
            // width later sets the name label's percentage width.
            rechtsModelTextPanel = new UIElement();
            rechtsModelTextPanel.style.width.set(100f, Unit.Percent);
            rechtsModelTextPanel.style.height.set(StyleKeyword.Auto);

            rechtsModelTextPanel.style.flexDirection.set(FlexDirection.Row);
            rechtsModelTextPanel.style.flexWrap.set(Wrap.NoWrap);
            rechtsModelTextPanel.style.alignItems.set(Align.Stretch);
            rechtsModelTextPanel.style.justifyContent.set(Justify.SpaceBetween);
            rechtsModelTextPanel.style.alignSelf.set(Align.Center);

            if(debug) rechtsModelTextPanel.setBorder(1);
            if(debug) rechtsModelTextPanel.setBorderColor(new ColorRGBA(0,0.75f,1,1).toIntRGBA());

            // The transparent tint hides the icon until selectModel sets an extension icon and a
            // white tint.
            modelNameIcon = new UIElement();
            modelNameIcon.setSize(24,24,false);
            
            StyleUI.setImage(modelNameIcon.style, toolsAPI.getSymbolMap().get("file").get(9).getImageData());
            modelNameIcon.style.backgroundImageTintColor.set(ColorRGBA.Clear);
            modelNameIcon.style.alignSelf.set(Align.Center);
            modelNameIcon.style.marginLeft.set(14, Unit.Pixel);
            
            modelName = new UILabel("");
            modelName.style.width.set(StyleKeyword.Auto);
            modelName.style.height.set(StyleKeyword.Auto);
            modelName.setPivot(Pivot.UpperLeft);

            modelName.setFont(Font.DefaultBold);
            modelName.setFontSize(18);
            modelName.style.alignSelf.set(Align.Center);

            if(debug) modelName.setBorder(1);
            if(debug) modelName.setBorderColor(new ColorRGBA(.75f,.25f,1,1).toIntRGBA());

            // One style shared by the model and bundle check buttons; the click callbacks of both
            // only log in debug mode.
            StyleUI.Button dataNameCheck = new StyleUI().new Button(toolsAPI.getSymbolMap().get("button").get(9).getImageData(), null, ColorRGBA.Clear, null,  null, null);
            modelNameCheck = new UIButton("", dataNameCheck);
            modelNameCheck.setSize(32,32,false);
            
            StyleUI.setImage(modelNameCheck.style, toolsAPI.getSymbolMap().get("button").get(9).getImageData());

            modelNameCheck.style.alignSelf.set(Align.Center);
            modelNameCheck.style.marginRight.set(14, Unit.Pixel);
            modelNameCheck.style.backgroundImageTintColor.set(ColorRGBA.Clear);

            modelNameCheck.setOnClick((PlayerUIElementClickEvent event, UIButton button) -> {
                if(debug) System.out.println("Model Check: "+ event.getUIElement() +" "+ event.getMouseButton());
            });
            
            
            // The model check button takes no layout space unless boolExpertModellConfig is set.
            // The name width computed later subtracts the button's width only in that case.
            if(boolExpertModellConfig){
                modelNameCheck.style.display.set(DisplayStyle.Flex);
            }else{
                modelNameCheck.style.display.set(DisplayStyle.None);
            }

            rechtsModelTextPanel.addChild(modelNameIcon);
            rechtsModelTextPanel.addChild(modelName);
            plugin.registerEventListener(modelNameCheck);
            rechtsModelTextPanel.addChild(modelNameCheck);

            rechtsModelPanel.addChild(modelBezeichner);
            rechtsModelPanel.addChild(rechtsModelTextPanel);

        
            float scaleInfoBild = 1f;
        
            // Texture row, 35% of the panel height: a name column on the left and a square image
            // on the right. The same layout repeats for the normal map and for the bundle preview.
            UIElement infoBildPanelTextureBasis = new UIElement();
            infoBildPanelTextureBasis.style.width.set(100f, Unit.Percent);
            infoBildPanelTextureBasis.style.height.set(35f, Unit.Percent);

            infoBildPanelTextureBasis.style.flexDirection.set(FlexDirection.Row);
            infoBildPanelTextureBasis.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelTextureBasis.style.alignItems.set(Align.Stretch);
            infoBildPanelTextureBasis.style.justifyContent.set(Justify.SpaceBetween);
            infoBildPanelTextureBasis.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelTextureBasis.setBorder(1);
            if(debug) infoBildPanelTextureBasis.setBorderColor(new ColorRGBA(0.75f,0,1,1).toIntRGBA());

            // Image box for the chosen texture. Its square size is computed from the row height
            // once the row has been measured.
            infoBildTexture = new UIElement();
            infoBildTexture.setPivot(Pivot.UpperLeft);

            StyleUI.setBorder(infoBildTexture.style, borderBild);
            StyleUI.setImage(infoBildTexture.style, toolsAPI.getSymbolMap().get("mic").get(3).getImageData());
            infoBildTexture.style.alignSelf.set(Align.Center);

            StyleUI.Button bntStyleNeedTexture = new StyleUI().new Button(toolsAPI.getSymbolMap().get("button").get(4).getImageData(), null, ColorRGBA.White, null,  null, ColorRGBA.White);

            // Hidden from the start. Only selectModel makes it visible, when boolFBXinTexture is
            // set and the model is an fbx.
            bntNeedTexture = new UIButton("", bntStyleNeedTexture);
            bntNeedTexture.setSize(32,32,false);
            bntNeedTexture.style.alignSelf.set(Align.FlexEnd);
            bntNeedTexture.style.marginTop.set(2.5f, Unit.Percent);
            bntNeedTexture.style.marginRight.set(5f, Unit.Percent);
            bntNeedTexture.hoverStyle.backgroundImageTintColor.set(colorHover);
            bntNeedTexture.style.visibility.set(Visibility.Hidden);
            
            // Toggle overlay. The texture click handler switches its image between the on and off
            // symbols and its tint between colorSelect and colorWarn.
            UIElement bntNeedTextureToggle = new UIElement();
            bntNeedTextureToggle.setSize(100f, 100, true);
            bntNeedTextureToggle.setPosition(0, 0, true);
            bntNeedTextureToggle.setPivot(Pivot.UpperLeft);

            StyleUI.setImage(bntNeedTextureToggle.style, toolsAPI.getSymbolMap().get("button").get(8).getImageData());
            bntNeedTextureToggle.style.backgroundImageTintColor.set(colorSelect);

            bntNeedTexture.addChild(bntNeedTextureToggle);
            plugin.registerEventListener(bntNeedTexture);
            
            infoBildTexture.addChild(bntNeedTexture);
            
        
            UIElement infoBildPanelTextureBasisName = new UIElement();
            infoBildPanelTextureBasisName.style.width.set(30f, Unit.Percent);
            infoBildPanelTextureBasisName.style.height.set(100f, Unit.Percent);

            infoBildPanelTextureBasisName.style.flexDirection.set(FlexDirection.Column);
            infoBildPanelTextureBasisName.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelTextureBasisName.style.alignItems.set(Align.FlexStart);
            infoBildPanelTextureBasisName.style.justifyContent.set(Justify.FlexStart);
            infoBildPanelTextureBasisName.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelTextureBasisName.setBorder(1);
            if(debug) infoBildPanelTextureBasisName.setBorderColor(new ColorRGBA(1,0,0,1).toIntRGBA());

            UIElement infoBildPanelTexture1 = new UIElement();
            infoBildPanelTexture1.style.width.set(100f, Unit.Percent);
            infoBildPanelTexture1.style.height.set(StyleKeyword.Auto);

            infoBildPanelTexture1.style.flexDirection.set(FlexDirection.Row);
            infoBildPanelTexture1.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelTexture1.style.alignItems.set(Align.Stretch);
            infoBildPanelTexture1.style.justifyContent.set(Justify.FlexStart);
            infoBildPanelTexture1.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelTexture1.setBorder(1);
            if(debug) infoBildPanelTexture1.setBorderColor(new ColorRGBA(0,1,1,.75f).toIntRGBA());

            UILabel infoBildText = new UILabel(lang.getUIModelLoader().getTextTexture(player.getLanguage()));
            infoBildText.setPivot(Pivot.UpperLeft);
            infoBildText.setFontSize(42);

            // Composite mouse glyph: a base image plus three full-size overlays. The texture glyph
            // tints its first overlay with colorSelect and the normal glyph tints its second,
            // matching the handler, where mouse button 0 picks a texture and button 1 a normal
            // map.
            float mouseSymbolGröße = 36;
            UIElement infoBildTextureNameMousSym = new UIElement();
            infoBildTextureNameMousSym.setSize(mouseSymbolGröße,mouseSymbolGröße,false);
            
            StyleUI.setImage(infoBildTextureNameMousSym.style, toolsAPI.getSymbolMap().get("button").get(0).getImageData());
            infoBildTextureNameMousSym.style.alignSelf.set(Align.FlexEnd);
            infoBildTextureNameMousSym.style.marginLeft.set(14, Unit.Pixel);
            // This glyph is rotated -45 degrees; the normal map glyph is rotated +45.
            infoBildTextureNameMousSym.style.rotate.set(-45f);

            UIElement infoBildTextureNameMousSymLinks = new UIElement();
            infoBildTextureNameMousSymLinks.setSize(100f, 100, true);
            
            StyleUI.setImage(infoBildTextureNameMousSymLinks.style, toolsAPI.getSymbolMap().get("button").get(1).getImageData());
            infoBildTextureNameMousSymLinks.style.backgroundImageTintColor.set(colorSelect.toIntRGBA());
            infoBildTextureNameMousSymLinks.setPosition(0, 0, true);
            

            UIElement infoBildTextureNameMousSymRechts = new UIElement();
            infoBildTextureNameMousSymRechts.setSize(100f, 100, true);
            
            StyleUI.setImage(infoBildTextureNameMousSymRechts.style, toolsAPI.getSymbolMap().get("button").get(2).getImageData());
            infoBildTextureNameMousSymRechts.setPosition(0, 0, true);

            UIElement infoBildTextureNameMousSymMitte = new UIElement();
            infoBildTextureNameMousSymMitte.setSize(100f, 100, true);
            
            StyleUI.setImage(infoBildTextureNameMousSymMitte.style, toolsAPI.getSymbolMap().get("button").get(3).getImageData());
            infoBildTextureNameMousSymMitte.setPosition(0, 0, true);
            
            
            infoBildTextureNameMousSym.addChild(infoBildTextureNameMousSymLinks);
            infoBildTextureNameMousSym.addChild(infoBildTextureNameMousSymRechts);
            infoBildTextureNameMousSym.addChild(infoBildTextureNameMousSymMitte);

            infoBildPanelTexture2 = new UIElement();
            infoBildPanelTexture2.style.width.set(100f, Unit.Percent);
            infoBildPanelTexture2.style.height.set(StyleKeyword.Auto);

            infoBildPanelTexture2.style.flexDirection.set(FlexDirection.Row);
            infoBildPanelTexture2.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelTexture2.style.alignItems.set(Align.Stretch);
            infoBildPanelTexture2.style.justifyContent.set(Justify.SpaceBetween);
            infoBildPanelTexture2.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelTexture2.setBorder(1);
            if(debug) infoBildPanelTexture2.setBorderColor(new ColorRGBA(0,1,1,.75f).toIntRGBA());

            infoBildTextureNameIcon = new UIElement();
            infoBildTextureNameIcon.setSize(24,24,false);
            
            StyleUI.setImage(infoBildTextureNameIcon.style, toolsAPI.getSymbolMap().get("file").get(9).getImageData());
            infoBildTextureNameIcon.style.backgroundImageTintColor.set(ColorRGBA.Clear);
            infoBildTextureNameIcon.style.alignSelf.set(Align.Center);
            infoBildTextureNameIcon.style.marginLeft.set(14, Unit.Pixel);

            infoBildTextureName = new UILabel("");
            infoBildTextureName.style.width.set(StyleKeyword.Auto);
            infoBildTextureName.style.height.set(StyleKeyword.Auto);
            infoBildTextureName.setPivot(Pivot.UpperLeft);

            infoBildTextureName.setFont(Font.DefaultBold);
            infoBildTextureName.setFontSize(18);
            infoBildTextureName.style.alignSelf.set(Align.Center);

            if(debug) infoBildTextureName.setBorder(1);
            if(debug) infoBildTextureName.setBorderColor(new ColorRGBA(.75f,.25f,1,1).toIntRGBA());

            // Symbol area pinned to the bottom of the name column at 60% height. MakeSymbol fills
            // it at the end of this task.
            infoBildPanelTextureSym = new UIElement();
            infoBildPanelTextureSym.setSize(100,60,true);
            infoBildPanelTextureSym.setPosition(50,100,true);
            infoBildPanelTextureSym.setPivot(Pivot.LowerCenter);

            if(debug) infoBildPanelTextureSym.setBorder(1);
            if(debug) infoBildPanelTextureSym.setBorderColor(new ColorRGBA(0,1,0,1).toIntRGBA());

            infoBildPanelTextureSym.style.flexDirection.set(FlexDirection.Column);
            infoBildPanelTextureSym.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelTextureSym.style.alignItems.set(Align.Stretch);
            infoBildPanelTextureSym.style.justifyContent.set(Justify.SpaceBetween);
            infoBildPanelTextureSym.style.alignSelf.set(Align.Stretch);

            infoBildPanelTextureSym.style.flexShrink.set(0f);
            infoBildPanelTextureSym.style.flexGrow.set(0f);

            infoBildPanelTexture1.addChild(infoBildText);
            infoBildPanelTexture1.addChild(infoBildTextureNameMousSym);
            infoBildPanelTexture2.addChild(infoBildTextureNameIcon);
            infoBildPanelTexture2.addChild(infoBildTextureName);
            infoBildPanelTextureBasisName.addChild(infoBildPanelTexture1);
            infoBildPanelTextureBasisName.addChild(infoBildPanelTexture2);
            infoBildPanelTextureBasisName.addChild(infoBildPanelTextureSym);

            infoBildPanelTextureBasis.addChild(infoBildPanelTextureBasisName);
            infoBildPanelTextureBasis.addChild(infoBildTexture);


            UIElement infoBildPanelNormalBasis = new UIElement();
            infoBildPanelNormalBasis.style.width.set(100f, Unit.Percent);
            infoBildPanelNormalBasis.style.height.set(35f, Unit.Percent);

            infoBildPanelNormalBasis.style.flexDirection.set(FlexDirection.Row);
            infoBildPanelNormalBasis.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelNormalBasis.style.alignItems.set(Align.Stretch);
            infoBildPanelNormalBasis.style.justifyContent.set(Justify.SpaceBetween);
            infoBildPanelNormalBasis.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelNormalBasis.setBorder(1);
            if(debug) infoBildPanelNormalBasis.setBorderColor(new ColorRGBA(0,0.75f,1,1).toIntRGBA());

            infoBildNormal = new UIElement();
            infoBildNormal.setPivot(Pivot.UpperLeft);

            // Same border and placeholder image as the texture box.
            StyleUI.setBorder(infoBildNormal.style, borderBild);
            StyleUI.setImage(infoBildNormal.style, toolsAPI.getSymbolMap().get("mic").get(3).getImageData());
            infoBildNormal.style.alignSelf.set(Align.Center);
            infoBildNormal.style.alignItems.set(Align.FlexEnd);

            StyleUI.Button bntStyleNeedNormal = new StyleUI().new Button(toolsAPI.getSymbolMap().get("button").get(4).getImageData(), null, ColorRGBA.White, null,  null, ColorRGBA.White);

            bntNeedNormal = new UIButton("", bntStyleNeedNormal);
            bntNeedNormal.setSize(32,32,false);
            bntNeedNormal.style.alignSelf.set(Align.FlexEnd);
            bntNeedNormal.style.marginTop.set(2.5f, Unit.Percent);
            bntNeedNormal.style.marginRight.set(5f, Unit.Percent);
            bntNeedNormal.hoverStyle.backgroundImageTintColor.set(colorHover);
            
            bntNeedNormalToggle = new UIElement();
            bntNeedNormalToggle.setSize(100f, 100, true);
            bntNeedNormalToggle.setPosition(0, 0, true);
            bntNeedNormalToggle.setPivot(Pivot.UpperLeft);

            StyleUI.setImage(bntNeedNormalToggle.style, toolsAPI.getSymbolMap().get("button").get(8).getImageData());
            bntNeedNormalToggle.style.backgroundImageTintColor.set(colorSelect);

            bntNeedNormal.addChild(bntNeedNormalToggle);
            plugin.registerEventListener(bntNeedNormal);
            infoBildNormal.addChild(bntNeedNormal);

            UIElement infoBildPanelNormalBasisName = new UIElement();
            infoBildPanelNormalBasisName.style.width.set(30f, Unit.Percent);
            infoBildPanelNormalBasisName.style.height.set(100f, Unit.Percent);

            infoBildPanelNormalBasisName.style.flexDirection.set(FlexDirection.Column);
            infoBildPanelNormalBasisName.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelNormalBasisName.style.alignItems.set(Align.FlexStart);
            infoBildPanelNormalBasisName.style.justifyContent.set(Justify.FlexStart);
            infoBildPanelNormalBasisName.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelNormalBasisName.setBorder(1);
            if(debug) infoBildPanelNormalBasisName.setBorderColor(new ColorRGBA(0,1,1,.75f).toIntRGBA());

            UIElement infoBildPanelNormal1 = new UIElement();
            infoBildPanelNormal1.style.width.set(100f, Unit.Percent);
            infoBildPanelNormal1.style.height.set(StyleKeyword.Auto);

            infoBildPanelNormal1.style.flexDirection.set(FlexDirection.Row);
            infoBildPanelNormal1.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelNormal1.style.alignItems.set(Align.Stretch);
            infoBildPanelNormal1.style.justifyContent.set(Justify.FlexStart);
            infoBildPanelNormal1.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelNormal1.setBorder(1);
            if(debug) infoBildPanelNormal1.setBorderColor(new ColorRGBA(0,1,1,.75f).toIntRGBA());

            UILabel infoBildNormalText = new UILabel(lang.getUIModelLoader().getTextNormal(player.getLanguage()));
            infoBildNormalText.setPivot(Pivot.UpperLeft);
            infoBildNormalText.setFontSize(42);

            infoBildNormalNameMousSym = new UIElement();
            infoBildNormalNameMousSym.setSize(mouseSymbolGröße,mouseSymbolGröße,false);
            
            StyleUI.setImage(infoBildNormalNameMousSym.style, toolsAPI.getSymbolMap().get("button").get(0).getImageData());
            infoBildNormalNameMousSym.style.alignSelf.set(Align.FlexEnd);
            infoBildNormalNameMousSym.style.marginLeft.set(14, Unit.Pixel);
            infoBildNormalNameMousSym.style.rotate.set(45f);

            UIElement infoBildNormalNameMousSymLinks = new UIElement();
            infoBildNormalNameMousSymLinks.setSize(100f, 100, true);
            
            StyleUI.setImage(infoBildNormalNameMousSymLinks.style, toolsAPI.getSymbolMap().get("button").get(1).getImageData());
            infoBildNormalNameMousSymLinks.setPosition(0, 0, true);
            

            UIElement infoBildNormalNameMousSymRechts = new UIElement();
            infoBildNormalNameMousSymRechts.setSize(100f, 100, true);
            
            StyleUI.setImage(infoBildNormalNameMousSymRechts.style, toolsAPI.getSymbolMap().get("button").get(2).getImageData());
            infoBildNormalNameMousSymRechts.style.backgroundImageTintColor.set(colorSelect.toIntRGBA());
            infoBildNormalNameMousSymRechts.setPosition(0, 0, true);

            UIElement infoBildNormalNameMousSymMitte = new UIElement();
            infoBildNormalNameMousSymMitte.setSize(100f, 100, true);
            
            StyleUI.setImage(infoBildNormalNameMousSymMitte.style, toolsAPI.getSymbolMap().get("button").get(3).getImageData());
            infoBildNormalNameMousSymMitte.setPosition(0, 0, true);

            
            infoBildNormalNameMousSym.addChild(infoBildNormalNameMousSymLinks);
            infoBildNormalNameMousSym.addChild(infoBildNormalNameMousSymRechts);
            infoBildNormalNameMousSym.addChild(infoBildNormalNameMousSymMitte);

            infoBildPanelNormal2 = new UIElement();
            infoBildPanelNormal2.style.width.set(100f, Unit.Percent);
            infoBildPanelNormal2.style.height.set(StyleKeyword.Auto);

            infoBildPanelNormal2.style.flexDirection.set(FlexDirection.Row);
            infoBildPanelNormal2.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelNormal2.style.alignItems.set(Align.Stretch);
            infoBildPanelNormal2.style.justifyContent.set(Justify.SpaceBetween);
            infoBildPanelNormal2.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelNormal2.setBorder(1);
            if(debug) infoBildPanelNormal2.setBorderColor(new ColorRGBA(0,1,1,.75f).toIntRGBA());

            infoBildNormalNameIcon = new UIElement();
            infoBildNormalNameIcon.setSize(24,24,false);
            
            StyleUI.setImage(infoBildNormalNameIcon.style, toolsAPI.getSymbolMap().get("file").get(9).getImageData());
            infoBildNormalNameIcon.style.backgroundImageTintColor.set(ColorRGBA.Clear);
            infoBildNormalNameIcon.style.alignSelf.set(Align.Center);
            infoBildNormalNameIcon.style.marginLeft.set(14, Unit.Pixel);

            infoBildNormalName = new UILabel("");
            infoBildNormalName.style.width.set(StyleKeyword.Auto);
            infoBildNormalName.style.height.set(StyleKeyword.Auto);
            infoBildNormalName.setPivot(Pivot.UpperLeft);

            infoBildNormalName.setFont(Font.DefaultBold);
            infoBildNormalName.setFontSize(18);
            infoBildNormalName.style.alignSelf.set(Align.Center);

            if(debug) infoBildNormalName.setBorder(1);
            if(debug) infoBildNormalName.setBorderColor(new ColorRGBA(.75f,.25f,1,1).toIntRGBA());

            infoBildPanelNormalSym = new UIElement();
            infoBildPanelNormalSym.setSize(100,60,true);
            infoBildPanelNormalSym.setPosition(50,100,true);
            infoBildPanelNormalSym.setPivot(Pivot.LowerCenter);

            if(debug) infoBildPanelNormalSym.setBorder(1);
            if(debug) infoBildPanelNormalSym.setBorderColor(new ColorRGBA(0,1,0,1).toIntRGBA());

            infoBildPanelNormalSym.style.flexDirection.set(FlexDirection.Column);
            infoBildPanelNormalSym.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelNormalSym.style.alignItems.set(Align.Stretch);
            infoBildPanelNormalSym.style.justifyContent.set(Justify.SpaceBetween);
            infoBildPanelNormalSym.style.alignSelf.set(Align.Stretch);

            infoBildPanelNormalSym.style.flexShrink.set(0f);
            infoBildPanelNormalSym.style.flexGrow.set(0f);

            infoBildPanelNormal1.addChild(infoBildNormalText);
            infoBildPanelNormal1.addChild(infoBildNormalNameMousSym);
            infoBildPanelNormal2.addChild(infoBildNormalNameIcon);
            infoBildPanelNormal2.addChild(infoBildNormalName);
            infoBildPanelNormalBasisName.addChild(infoBildPanelNormal1);
            infoBildPanelNormalBasisName.addChild(infoBildPanelNormal2);
            infoBildPanelNormalBasisName.addChild(infoBildPanelNormalSym);

            infoBildPanelNormalBasis.addChild(infoBildPanelNormalBasisName);
            infoBildPanelNormalBasis.addChild(infoBildNormal);

            infoPanelFBX.addChild(rechtsModelPanel);
            infoPanelFBX.addChild(infoBildPanelTextureBasis);
            infoPanelFBX.addChild(infoBildPanelNormalBasis);

//BUNDEL
            infoPanelBundle = new UIElement();
            // Starts removed from the layout. A bundle click, or reloading a bundle selection,
            // switches it in place of infoPanelFBX.
            infoPanelBundle.style.display.set(DisplayStyle.None);
            infoPanelBundle.style.width.set(100f, Unit.Percent);
            infoPanelBundle.style.height.set(85f, Unit.Percent);

            infoPanelBundle.style.flexDirection.set(FlexDirection.Column);
            infoPanelBundle.style.flexWrap.set(Wrap.NoWrap);
            infoPanelBundle.style.alignItems.set(Align.Stretch);
            infoPanelBundle.style.justifyContent.set(Justify.SpaceBetween);
            infoPanelBundle.style.alignSelf.set(Align.Stretch);

            if(debug) infoPanelBundle.setBorder(2f);
            if(debug) infoPanelBundle.setBorderColor(new ColorRGBA(1,1,0,1).toIntRGBA());
            
            UIElement rechtsBundlePanel = new UIElement();
            rechtsBundlePanel.style.width.set(100f, Unit.Percent);
            rechtsBundlePanel.style.height.set(StyleKeyword.Auto);

            rechtsBundlePanel.style.flexDirection.set(FlexDirection.Column);
            rechtsBundlePanel.style.flexWrap.set(Wrap.NoWrap);
            rechtsBundlePanel.style.alignItems.set(Align.Stretch);
            rechtsBundlePanel.style.justifyContent.set(Justify.SpaceBetween);
            rechtsBundlePanel.style.alignSelf.set(Align.Center);

            if(debug) rechtsBundlePanel.setBorder(1);
            if(debug) rechtsBundlePanel.setBorderColor(new ColorRGBA(.5f,.5f,1,1).toIntRGBA());

            // Bundle heading, formatted the same way as the model heading.
            bundleBezeichner = new UILabel(String.format(sBundle, isCound,maxCound).replace("#RTB#",sRtBegin).replace("#RTE#",sRtEnd));
            bundleBezeichner.setFontSize(42);
            bundleBezeichner.style.width.set(StyleKeyword.Auto);
            bundleBezeichner.style.height.set(StyleKeyword.Auto);

            rechtsBundleTextPanel = new UIElement();
            rechtsBundleTextPanel.style.width.set(100, Unit.Percent);
            rechtsBundleTextPanel.style.height.set(StyleKeyword.Auto);

            rechtsBundleTextPanel.style.flexDirection.set(FlexDirection.Row);
            rechtsBundleTextPanel.style.flexWrap.set(Wrap.NoWrap);
            rechtsBundleTextPanel.style.alignItems.set(Align.Stretch);
            rechtsBundleTextPanel.style.justifyContent.set(Justify.SpaceBetween);
            rechtsBundleTextPanel.style.alignSelf.set(Align.Center);

            if(debug) rechtsBundleTextPanel.setBorder(1);
            if(debug) rechtsBundleTextPanel.setBorderColor(new ColorRGBA(0,.75f,1,1).toIntRGBA());

            bundleNameIcon = new UIElement();
            bundleNameIcon.setSize(24,24,false);

            StyleUI.setImage(bundleNameIcon.style, toolsAPI.getSymbolMap().get("file").get(9).getImageData());
            bundleNameIcon.style.backgroundImageTintColor.set(ColorRGBA.Clear);
            bundleNameIcon.style.alignSelf.set(Align.Center);
            bundleNameIcon.style.marginLeft.set(14, Unit.Pixel);
            
            bundleName = new UILabel("");
            bundleName.style.width.set(StyleKeyword.Auto);
            bundleName.style.height.set(StyleKeyword.Auto);
            bundleName.setPivot(Pivot.UpperLeft);

            bundleName.setFont(Font.DefaultBold);
            bundleName.setFontSize(18);
            bundleName.style.alignSelf.set(Align.Center);

            if(debug) bundleName.setBorder(1);
            if(debug) bundleName.setBorderColor(new ColorRGBA(.75f,.25f,1,1).toIntRGBA());

            // Starts tinted colorDisable; selectBundle applies the same tint again on each bundle
            // selection.
            bundleNameCheck = new UIButton("", dataNameCheck);
            bundleNameCheck.setSize(32,32,false);

            StyleUI.setImage(bundleNameCheck.style, toolsAPI.getSymbolMap().get("button").get(9).getImageData());

            bundleNameCheck.style.alignSelf.set(Align.Center);
            bundleNameCheck.style.marginRight.set(14, Unit.Pixel);
            bundleNameCheck.style.backgroundImageTintColor.set(colorDisable);

            bundleNameCheck.setOnClick((PlayerUIElementClickEvent event, UIButton button) -> {
                
                if(debug) System.out.println("Bundel Check: "+ event.getUIElement() +" "+ event.getMouseButton());
            });
            
            if(boolExpertBundleConfig){
                bundleNameCheck.style.display.set(DisplayStyle.Flex);
            }else{
                bundleNameCheck.style.display.set(DisplayStyle.None);
            }

            rechtsBundleTextPanel.addChild(bundleNameIcon);
            rechtsBundleTextPanel.addChild(bundleName);
            plugin.registerEventListener(bundleNameCheck);
            rechtsBundleTextPanel.addChild(bundleNameCheck);

            rechtsBundlePanel.addChild(bundleBezeichner);
            rechtsBundlePanel.addChild(rechtsBundleTextPanel);


            UIElement infoBildPanelVorschauBasis = new UIElement();
            infoBildPanelVorschauBasis.style.width.set(100f, Unit.Percent);
            infoBildPanelVorschauBasis.style.height.set(35f, Unit.Percent);

            infoBildPanelVorschauBasis.style.flexDirection.set(FlexDirection.Row);
            infoBildPanelVorschauBasis.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelVorschauBasis.style.alignItems.set(Align.Stretch);
            infoBildPanelVorschauBasis.style.justifyContent.set(Justify.SpaceBetween);
            infoBildPanelVorschauBasis.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelVorschauBasis.setBorder(1);
            if(debug) infoBildPanelVorschauBasis.setBorderColor(new ColorRGBA(.75f,0,1,1).toIntRGBA());

            // Preview box. selectBundleFile gives it a loading image first, then the bundle image,
            // a found preview, or the placeholder.
            infoBildVorschau = new UIElement();
            infoBildVorschau.setPivot(Pivot.UpperLeft);

            StyleUI.setBorder(infoBildVorschau.style, borderBild);
            StyleUI.setImage(infoBildVorschau.style, toolsAPI.getSymbolMap().get("mic").get(3).getImageData());
            infoBildVorschau.style.alignSelf.set(Align.Center);


            UIElement infoBildPanelVorschauBasisName = new UIElement();
            infoBildPanelVorschauBasisName.style.width.set(30f, Unit.Percent);
            infoBildPanelVorschauBasisName.style.height.set(100f, Unit.Percent);

            infoBildPanelVorschauBasisName.style.flexDirection.set(FlexDirection.Column);
            infoBildPanelVorschauBasisName.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelVorschauBasisName.style.alignItems.set(Align.FlexStart);
            infoBildPanelVorschauBasisName.style.justifyContent.set(Justify.FlexStart);
            infoBildPanelVorschauBasisName.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelVorschauBasisName.setBorder(1);
            if(debug) infoBildPanelVorschauBasisName.setBorderColor(new ColorRGBA(1,0,0,1).toIntRGBA());

            UIElement infoBildPanelVorschau1 = new UIElement();
            infoBildPanelVorschau1.style.width.set(100f, Unit.Percent);
            infoBildPanelVorschau1.style.height.set(StyleKeyword.Auto);

            infoBildPanelVorschau1.style.flexDirection.set(FlexDirection.Row);
            infoBildPanelVorschau1.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelVorschau1.style.alignItems.set(Align.Stretch);
            infoBildPanelVorschau1.style.justifyContent.set(Justify.FlexStart);
            infoBildPanelVorschau1.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelVorschau1.setBorder(1);
            if(debug) infoBildPanelVorschau1.setBorderColor(new ColorRGBA(0,1,1,.75f).toIntRGBA());

            UILabel infoBildVorschauText = new UILabel(lang.getUIModelLoader().getTextVorschau(player.getLanguage()));
            infoBildVorschauText.setPivot(Pivot.UpperLeft);
            infoBildVorschauText.setFontSize(42);

            float mouseSymbolGrößeVorschau = 36;
            UIElement infoBildVorschauNameMousSym = new UIElement();
            infoBildVorschauNameMousSym.setSize(mouseSymbolGrößeVorschau,mouseSymbolGrößeVorschau,false);
            
            StyleUI.setImage(infoBildVorschauNameMousSym.style, toolsAPI.getSymbolMap().get("button").get(0).getImageData());
            infoBildVorschauNameMousSym.style.alignSelf.set(Align.FlexEnd);
            infoBildVorschauNameMousSym.style.marginLeft.set(14, Unit.Pixel);
            infoBildVorschauNameMousSym.style.rotate.set(-45f);

            UIElement infoBildVorschauNameMousSymLinks = new UIElement();
            infoBildVorschauNameMousSymLinks.setSize(100f, 100, true);
            
            StyleUI.setImage(infoBildVorschauNameMousSymLinks.style, toolsAPI.getSymbolMap().get("button").get(1).getImageData());
            infoBildVorschauNameMousSymLinks.style.backgroundImageTintColor.set(colorSelect.toIntRGBA());
            infoBildVorschauNameMousSymLinks.setPosition(0, 0, true);
            

            UIElement infoBildVorschauNameMousSymRechts = new UIElement();
            infoBildVorschauNameMousSymRechts.setSize(100f, 100, true);
            
            StyleUI.setImage(infoBildVorschauNameMousSymRechts.style, toolsAPI.getSymbolMap().get("button").get(2).getImageData());
            infoBildVorschauNameMousSymRechts.setPosition(0, 0, true);

            UIElement infoBildVorschauNameMousSymMitte = new UIElement();
            infoBildVorschauNameMousSymMitte.setSize(100f, 100, true);
            
            StyleUI.setImage(infoBildVorschauNameMousSymMitte.style, toolsAPI.getSymbolMap().get("button").get(3).getImageData());
            infoBildVorschauNameMousSymMitte.setPosition(0, 0, true);

            
            infoBildVorschauNameMousSym.addChild(infoBildVorschauNameMousSymLinks);
            infoBildVorschauNameMousSym.addChild(infoBildVorschauNameMousSymRechts);
            infoBildVorschauNameMousSym.addChild(infoBildVorschauNameMousSymMitte);

            infoBildPanelVorschau2 = new UIElement();
            infoBildPanelVorschau2.style.width.set(100f, Unit.Percent);
            infoBildPanelVorschau2.style.height.set(StyleKeyword.Auto);

            infoBildPanelVorschau2.style.flexDirection.set(FlexDirection.Row);
            infoBildPanelVorschau2.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelVorschau2.style.alignItems.set(Align.Stretch);
            infoBildPanelVorschau2.style.justifyContent.set(Justify.SpaceBetween);
            infoBildPanelVorschau2.style.alignSelf.set(Align.Stretch);

            if(debug) infoBildPanelVorschau2.setBorder(1);
            if(debug) infoBildPanelVorschau2.setBorderColor(new ColorRGBA(0,1,1,.75f).toIntRGBA());

            infoBildVorschauNameIcon = new UIElement();
            infoBildVorschauNameIcon.setSize(24,24,false);
            
            StyleUI.setImage(infoBildVorschauNameIcon.style, toolsAPI.getSymbolMap().get("file").get(9).getImageData());
            infoBildVorschauNameIcon.style.backgroundImageTintColor.set(ColorRGBA.Clear);
            infoBildVorschauNameIcon.style.alignSelf.set(Align.Center);
            infoBildVorschauNameIcon.style.marginLeft.set(14, Unit.Pixel);

            infoBildVorschauName = new UILabel("");
            infoBildVorschauName.style.width.set(StyleKeyword.Auto);
            infoBildVorschauName.style.height.set(StyleKeyword.Auto);
            infoBildVorschauName.setPivot(Pivot.UpperLeft);

            infoBildVorschauName.setFont(Font.DefaultBold);
            infoBildVorschauName.setFontSize(18);
            infoBildVorschauName.style.alignSelf.set(Align.Center);

            if(debug) infoBildVorschauName.setBorder(1);
            if(debug) infoBildVorschauName.setBorderColor(new ColorRGBA(.75f,.25f,1,1).toIntRGBA());

            infoBildPanelVorschauSym = new UIElement();
            infoBildPanelVorschauSym.setSize(100,60,true);
            infoBildPanelVorschauSym.setPosition(50,100,true);
            infoBildPanelVorschauSym.setPivot(Pivot.LowerCenter);

            if(debug) infoBildPanelVorschauSym.setBorder(1);
            if(debug) infoBildPanelVorschauSym.setBorderColor(new ColorRGBA(0,1,0,1).toIntRGBA());

            infoBildPanelVorschauSym.style.flexDirection.set(FlexDirection.Column);
            infoBildPanelVorschauSym.style.flexWrap.set(Wrap.NoWrap);
            infoBildPanelVorschauSym.style.alignItems.set(Align.Stretch);
            infoBildPanelVorschauSym.style.justifyContent.set(Justify.SpaceBetween);
            infoBildPanelVorschauSym.style.alignSelf.set(Align.Stretch);

            infoBildPanelVorschauSym.style.flexShrink.set(0f);
            infoBildPanelVorschauSym.style.flexGrow.set(0f);

            /* INfo Panel Bundle */
                UIElement infoPanelBundleInfo = new UIElement();
                // Bundle info area with a symbol area of full size inside it. Symbols are added
                // only when an expert bundle flag is set.
                infoPanelBundleInfo.setSize(100,40,true);

                if(debug) infoPanelBundleInfo.setBorder(1);
                if(debug) infoPanelBundleInfo.setBorderColor(new ColorRGBA(.5f,.5f,0,1).toIntRGBA());

                UIElement infoPanelBundleInfoSym = new UIElement();
                infoPanelBundleInfoSym.setSize(100,100,true);

                if(debug) infoPanelBundleInfoSym.setBorder(1);
                if(debug) infoPanelBundleInfoSym.setBorderColor(new ColorRGBA(0,1,0,1).toIntRGBA());

                infoPanelBundleInfo.addChild(infoPanelBundleInfoSym);

            /* INfo Panel Bundle Ende */
            infoBildPanelVorschau1.addChild(infoBildVorschauText);
            infoBildPanelVorschau1.addChild(infoBildVorschauNameMousSym);
            infoBildPanelVorschau2.addChild(infoBildVorschauNameIcon);
            infoBildPanelVorschau2.addChild(infoBildVorschauName);
            infoBildPanelVorschauBasisName.addChild(infoBildPanelVorschau1);
            infoBildPanelVorschauBasisName.addChild(infoBildPanelVorschau2);
            infoBildPanelVorschauBasisName.addChild(infoBildPanelVorschauSym);

            infoBildPanelVorschauBasis.addChild(infoBildPanelVorschauBasisName);
            infoBildPanelVorschauBasis.addChild(infoBildVorschau);

            infoPanelBundle.addChild(rechtsBundlePanel);
            infoPanelBundle.addChild(infoBildPanelVorschauBasis);
            infoPanelBundle.addChild(infoPanelBundleInfo);
            
            
            // Collision handler: flips the flag on the selection, redraws the toggle, then
            // rechecks confirm, whose decision does not depend on collision.
            bntNeedCollision.setOnClick((PlayerUIElementClickEvent event, UIButton button) -> {
                modelAuswahl.setModelCollision(!modelAuswahl.isModelCollision());
                checkNeedCollision(bntNeedCollisionToggle);
                bntBuildCheck();
            });

            // Normal handler. checkNeedNormal redraws the toggle, clears the normal map when it is
            // disabled, and calls bntBuildCheck itself.
            bntNeedNormal.setOnClick((PlayerUIElementClickEvent event, UIButton button) -> {
                boolNeedNormal=!boolNeedNormal;
                checkNeedNormal();
            });

            bntNeedTexture.setOnClick((PlayerUIElementClickEvent event, UIButton button) -> {
                
                // Disabling the texture also clears the normal map: previews, names, role markers
                // and selection entries for both are reset, and lastMB goes to -1. boolNeedNormal
                // keeps its value, but bntBuildCheck requires a normal only while boolNeedTexture
                // is true. Enabling the texture calls checkNeedNormal to redraw the normal side
                // from boolNeedNormal.
                boolNeedTexture=!boolNeedTexture;
                if(boolNeedTexture){
                    StyleUI.setImage(bntNeedTextureToggle.style, toolsAPI.getSymbolMap().get("button").get(8).getImageData());
                    bntNeedTextureToggle.style.backgroundImageTintColor.set(colorSelect);
                    infoBildTextureNameMousSym.style.visibility.set(Visibility.Visible);
                    infoBildTextureNameMousSym.updateStyle();
                    checkNeedNormal();
                }else{
                    StyleUI.setImage(bntNeedTextureToggle.style, toolsAPI.getSymbolMap().get("button").get(5).getImageData());
                    bntNeedTextureToggle.style.backgroundImageTintColor.set(colorWarn);

                    StyleUI.setImage(infoBildTexture.style, toolsAPI.getSymbolMap().get("mic").get(3).getImageData());
                    infoBildTexture.updateStyle();

                    infoBildTextureName.setText("");
                    infoBildTextureNameIcon.style.backgroundImageTintColor.set(ColorRGBA.Clear);
                    infoBildTextureNameIcon.updateStyle();

                    infoBildTextureNameMousSym.style.visibility.set(Visibility.Hidden);
                    infoBildTextureNameMousSym.updateStyle();
                    modelAuswahl.setTexture(null);
                    mitteAuswahlCheck(null, "tex");
                    
                    StyleUI.setImage(bntNeedNormalToggle.style, toolsAPI.getSymbolMap().get("button").get(5).getImageData());
                    bntNeedNormalToggle.style.backgroundImageTintColor.set(colorWarn);
                    
                    StyleUI.setImage(infoBildNormal.style, toolsAPI.getSymbolMap().get("mic").get(3).getImageData());
                    infoBildNormal.updateStyle();
                    
                    infoBildNormalName.setText("");
                    infoBildNormalNameIcon.style.backgroundImageTintColor.set(ColorRGBA.Clear);
                    infoBildNormalNameIcon.updateStyle();

                    infoBildNormalNameMousSym.style.visibility.set(Visibility.Hidden);
                    infoBildNormalNameMousSym.updateStyle();
                    modelAuswahl.setNormal(null);
                    mitteAuswahlCheck(null, "nor");
                    
                    // Reset so the next middle-list click on the last clicked row is handled as a
                    // new selection.
                    lastMB = -1;
                }
                bntNeedTextureToggle.updateStyle();
                
                bntBuildCheck();
            });
        
            UIElement rechtsButtonPannel = new UIElement();
            rechtsButtonPannel.style.width.set(100f, Unit.Percent);

            rechtsButtonPannel.style.flexDirection.set(FlexDirection.Row);
            rechtsButtonPannel.style.flexWrap.set(Wrap.NoWrap);
            rechtsButtonPannel.style.alignItems.set(Align.Center);
            rechtsButtonPannel.style.justifyContent.set(Justify.SpaceAround);
            rechtsButtonPannel.style.alignSelf.set(Align.Center);

            if(debug) rechtsButtonPannel.setBorder(1);
            if(debug) rechtsButtonPannel.setBorderColor(new ColorRGBA(.75f,0,1,1).toIntRGBA());

            // The normal and hover borders swap colorDown and colorUp, so hovering inverts the
            // button outline.
            StyleUI.Radius bntRadius = new StyleUI().new Radius(5, 5, 5, 5);
            StyleUI.Border bntBorder = new StyleUI().new Border(colorDown, colorUp, 2.5f, bntRadius);
            StyleUI.Border bntBorderHover = new StyleUI().new Border(colorUp, colorDown, 2.5f, bntRadius);

            bntStyle = new StyleUI().new Button(null, bntBorder, ColorRGBA.Clear, null,  bntBorderHover, ColorRGBA.Clear);

            bntCancle = new UIButton(lang.getUIModelLoader().getExit(player.getLanguage()), bntStyle);
            bntCancle.setFontSize(19);

            float padding = 8;
            float margin = 8;
            
            bntCancle.style.paddingTop.set(padding, Unit.Pixel);
            bntCancle.style.paddingLeft.set(padding, Unit.Pixel);
            bntCancle.style.paddingRight.set(padding, Unit.Pixel);
            bntCancle.style.paddingBottom.set(padding, Unit.Pixel);

            bntCancle.style.marginTop.set(margin, Unit.Pixel);
            bntCancle.style.marginBottom.set(margin, Unit.Pixel);
            
            // Cancel hides the window and fires the confirm event with a null selection.
            // pa_LastModel is left as it was.
            bntCancle.setOnClick((PlayerUIElementClickEvent event, UIButton button) -> {
                frame.setVisible(false);
                plugin.triggerEvent(new UIModelLoaderConfirmEvent(player, null));
            });
// Bnt Reload Last Model
            StyleUI.Button bntStyleReloadLastModel = new StyleUI().new Button(toolsAPI.getSymbolMap().get("mic").get(4).getImageData(), bntBorder, ColorRGBA.White, null,  bntBorderHover, ColorRGBA.White);

            // Icon-only button, 48 px square, centred in the button row.
            bntReloadLastModel = new UIButton("", bntStyleReloadLastModel);
            float rlmSize = 48;
            bntReloadLastModel.setSize(rlmSize,rlmSize,false);
            bntReloadLastModel.style.alignSelf.set(Align.Center);
            bntReloadLastModel.hoverStyle.backgroundImageTintColor.set(colorHover);
            
            // Read once while the window is built. The handler below uses this captured object, so
            // a model confirmed later through this same window is not what this button restores.
            ModelAuswahl letzteAuswahl = (ModelAuswahl) player.getAttribute(pa_LastModel);

            // With no stored selection there is nothing to restore, so the button is hidden.
            if(letzteAuswahl == null) bntReloadLastModel.style.visibility.set(Visibility.Hidden);

            bntReloadLastModel.setOnClick((PlayerUIElementClickEvent event, UIButton button) -> {
                // modelAuswahl becomes a copy, so later clicks that change the selection leave the
                // object stored under pa_LastModel (and the model placed with it) as it was.
                modelAuswahl = new ModelAuswahl();
                modelAuswahl.setBundle(letzteAuswahl.getBundle());
                // ModelAuswahl has setBundle overloads for the bundle path string and for the
                // bundle flag; both values are copied.
                modelAuswahl.setBundle(letzteAuswahl.isBundle());
                modelAuswahl.setModel(letzteAuswahl.getModel());
                modelAuswahl.setModelCollision(letzteAuswahl.isModelCollision());
                modelAuswahl.setTexture(letzteAuswahl.getTexture());
                modelAuswahl.setNormal(letzteAuswahl.getNormal());
                // Marks on the player that the current selection came from the reload button; each
                // new window deletes this mark.
                player.setAttribute(pa_LastModel_SpeedLoad, true);
        
                // A bundle selection switches panels only when a bundle path was stored. A flag
                // with no path leaves the panels as they are and goes straight to bntBuildCheck.
                if(modelAuswahl.isBundle()){
                    if(modelAuswahl.getBundle() != null){
                        infoPanelFBX.style.display.set(DisplayStyle.None);
                        infoPanelBundle.style.display.set(DisplayStyle.Flex);

                        infoPanelBundle.updateStyle();
                        infoPanelFBX.updateStyle();

                        selectBundle(modelAuswahl.getBundle());
                        // With a null row, selectBundleFile can only clear an older prefab marker,
                        // since no row of the current list is marked. It still sets the preview
                        // and writes the bundle path into the selection.
                        selectBundleFile(modelAuswahl.getBundle(),null);
                    }
                }else{
                    infoPanelFBX.style.display.set(DisplayStyle.Flex);
                    infoPanelBundle.style.display.set(DisplayStyle.None);

                    infoPanelBundle.updateStyle();
                    infoPanelFBX.updateStyle();

                    if(modelAuswahl.getModel() != null){
                        // The extension comes from text after the last "." and the name from text
                        // after the last file separator: "/m/Chairs/chair.fbx" gives "fbx" and
                        // "chair.fbx". With no separator, lastIndexOf returns -1 and the whole
                        // string becomes the name.
                        String sFile = modelAuswahl.getModel();
                        String exe = sFile.substring(sFile.lastIndexOf(".")+1);
                        String sDateiName = sFile.substring(sFile.lastIndexOf(System.getProperty("file.separator"))+1);
                        
                        selectModel(sDateiName, exe);
                    }

                    if(modelAuswahl.getTexture() != null){

                        String sFile = modelAuswahl.getTexture();
                        String exe = sFile.substring(sFile.lastIndexOf(".")+1);
                        String sDateiName = sFile.substring(sFile.lastIndexOf(System.getProperty("file.separator"))+1);

                        // First a loading image, then the name and icon, then the file itself
                        // loaded as the preview.
                        StyleUI.setImage(infoBildTexture.style, toolsAPI.getSymbolMap().get("mic").get(9).getImageData());
                        infoBildTexture.updateStyle();
                        
                        selectTexture(sDateiName, exe);

                        StyleUI.setImage(infoBildTexture.style, new StyleUI().new Image(TextureAsset.loadFromFile(sFile), ColorRGBA.White, ScaleMode.ScaleToFit));
                        infoBildTexture.updateStyle();
                    }

                    if(modelAuswahl.getNormal() != null){

                        String sFile = modelAuswahl.getNormal();
                        String exe = sFile.substring(sFile.lastIndexOf(".")+1);
                        String sDateiName = sFile.substring(sFile.lastIndexOf(System.getProperty("file.separator"))+1);

                        StyleUI.setImage(infoBildNormal.style, toolsAPI.getSymbolMap().get("mic").get(9).getImageData());
                        infoBildNormal.updateStyle();

                        selectNormal(sDateiName, exe);

                        StyleUI.setImage(infoBildNormal.style, new StyleUI().new Image(TextureAsset.loadFromFile(sFile), ColorRGBA.White, ScaleMode.ScaleToFit));
                        infoBildNormal.updateStyle();
                        // The normal requirement follows the stored selection: present means
                        // required, absent means not. A model saved without a normal therefore
                        // enables confirm right away.
                        boolNeedNormal = true;
                    }else{
                        boolNeedNormal = false;
                    }
                    // Applies boolNeedNormal and the stored collision flag to their toggles;
                    // checkNeedNormal also runs bntBuildCheck.
                    checkNeedNormal();
                    checkNeedCollision(bntNeedCollisionToggle);
                }
                
                bntBuildCheck();
            });
            
// Button
            bntBuild = new UIButton(lang.getUIModelLoader().getConfirm(player.getLanguage()), bntStyle);
            // Confirm starts grey and unclickable. bntBuildCheck is the only code that makes it
            // clickable.
            bntBuild.setFontSize(20);
            
            bntBuild.style.paddingTop.set(padding-1, Unit.Pixel);
            bntBuild.style.paddingLeft.set(padding, Unit.Pixel);
            bntBuild.style.paddingRight.set(padding, Unit.Pixel);
            bntBuild.style.paddingBottom.set(padding-1, Unit.Pixel);

            bntBuild.style.marginTop.set(margin, Unit.Pixel);
            bntBuild.style.marginBottom.set(margin, Unit.Pixel);

            bntBuild.style.color.set(colorDisable);
            bntBuild.setClickable(false);

            // Confirm hides the window, stores this selection object itself as the player's last
            // model, and fires the event with it.
            bntBuild.setOnClick((PlayerUIElementClickEvent event, UIButton button) -> {
                if(debug) System.out.println("Auswahl: "+modelAuswahl);
                frame.setVisible(false);
                player.setAttribute(pa_LastModel, modelAuswahl);
                plugin.triggerEvent(new UIModelLoaderConfirmEvent(player, modelAuswahl));
            });
        
            // Each button is registered as a listener before it is added to the row; kill
            // unregisters the same buttons.
            plugin.registerEventListener(bntCancle);
            rechtsButtonPannel.addChild(bntCancle);
            plugin.registerEventListener(bntReloadLastModel);
            rechtsButtonPannel.addChild(bntReloadLastModel);
            plugin.registerEventListener(bntBuild);
            rechtsButtonPannel.addChild(bntBuild);
            
            rechtsPanel.addChild(infoPanelFBX);
            rechtsPanel.addChild(infoPanelBundle);
            rechtsPanel.addChild(rechtsButtonPannel);
            
            frame.addChild(rechtsPanel);

        
            // Label widths and image sizes can only be derived once the right column is attached
            // and measured, so they are set here as percentages of the measured rows.
            SizeUI lSizeRechts = SizeUI.findSizeFromParent(player, rechtsPanel,debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste "+ lSizeRechts);
            
            SizeUI lSizeRechtsModel = SizeUI.findSizeFromParent(player, rechtsModelTextPanel,debugInt);
        
            if(debug) System.out.println("ModelUi Rechte Liste Model: "+lSizeRechtsModel);
        
            // The name width is 100% minus the share of the row taken by the icon and, when the
            // model check is shown, the check button. For example, a 400 px row with a 40 px icon
            // gives 100 - 100 / 400 * 40 = 90%.
            modelName.style.width.set(100-(100/lSizeRechtsModel.getX()*(SizeUI.findSizeFromElement(lSizeRechtsModel , modelNameIcon).getX()+(boolExpertModellConfig?SizeUI.findSizeFromElement(lSizeRechtsModel , modelNameCheck).getX():0f))), Unit.Percent);
            modelName.updateStyle();
        
            SizeUI lSizeRechtsModelTextureName = SizeUI.findSizeFromParent(player, infoBildPanelTextureBasis,debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste Model Name: "+lSizeRechtsModelTextureName);
        
            // Here the subtracted part is the icon plus two 14 px allowances. A 400 px row with a
            // 24 px icon gives 100 - 0.25 * 52 = 87%.
            infoBildTextureName.style.width.set(100-(100/lSizeRechtsModelTextureName.getX()*(SizeUI.findSizeFromElement(lSizeRechtsModelTextureName , infoBildTextureNameIcon ).getX()+14+14)), Unit.Percent);
            infoBildTextureName.updateStyle();
            
            SizeUI lSizeRechtsModelNormalName = SizeUI.findSizeFromParent(player, infoBildPanelNormalBasis,debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste Model Name: "+lSizeRechtsModelNormalName);
        
            infoBildNormalName.style.width.set(100-(100/lSizeRechtsModelNormalName.getX()*(SizeUI.findSizeFromElement(lSizeRechtsModelNormalName , infoBildNormalNameIcon ).getX()+14+14)), Unit.Percent);
            infoBildNormalName.updateStyle();

            SizeUI lSizeRechtsImageTextur = SizeUI.findSizeFromParent(player, infoBildPanelTextureBasis, debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste Texture: "+lSizeRechtsImageTextur);

            SizeUI lSizeRechtsImageNormal = SizeUI.findSizeFromParent(player, infoBildPanelNormalBasis, debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste Normal: "+lSizeRechtsImageNormal);

            // breite is the row height minus its top and bottom padding. The image gets breite
            // pixels in both directions, converted to percentages of the row's width and height. A
            // 400 x 140 px row without padding gives 35% wide and 100% high, and the name column
            // gets the remaining 65%.
            float breite = lSizeRechtsImageTextur.getY()-SizeUI.getPixel(lSizeRechtsImageTextur.getY(), infoBildPanelTextureBasis.style.paddingTop, debugInt)-SizeUI.getPixel(lSizeRechtsImageTextur.getY(), infoBildPanelTextureBasis.style.paddingBottom, debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste Normal Breite: "+breite);
            infoBildTexture.setSize(100f / lSizeRechtsImageTextur.getX()*breite,100f / lSizeRechtsImageTextur.getY()*breite,true);
            infoBildTexture.updateStyle();

            infoBildPanelTextureBasisName.style.width.set(100f-((100f / lSizeRechtsImageTextur.getX())*breite),Unit.Percent);
            infoBildPanelTextureBasisName.updateStyle();

            breite = lSizeRechtsImageNormal.getY()-SizeUI.getPixel(lSizeRechtsImageNormal.getY(), infoBildPanelNormalBasis.style.paddingTop, debugInt)-SizeUI.getPixel(lSizeRechtsImageNormal.getY(), infoBildPanelNormalBasis.style.paddingBottom, debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste Normal Breite: "+breite);
            infoBildNormal.setSize(100f / lSizeRechtsImageNormal.getX()*breite,100f / lSizeRechtsImageNormal.getY()*breite,true);
            infoBildNormal.updateStyle();

            // Same as for the texture, but set through setSize, which also sets the column height
            // to 100%.
            infoBildPanelNormalBasisName.setSize(100f-((100f / lSizeRechtsImageNormal.getX())*breite),100f,true);
            infoBildPanelNormalBasisName.updateStyle();

            SizeUI lSizeRechtsBundle = SizeUI.findSizeFromParent(player, rechtsBundleTextPanel,debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste Bundle: "+lSizeRechtsBundle);
        
            bundleName.style.width.set(100-(100/lSizeRechtsBundle.getX()*(SizeUI.findSizeFromElement(lSizeRechtsBundle , modelNameIcon ).getX() + SizeUI.findSizeFromElement(lSizeRechtsBundle , bundleNameCheck ).getX())), Unit.Percent);
            bundleName.updateStyle();

            SizeUI lSizeRechtsVorschauName = SizeUI.findSizeFromParent(player, infoBildPanelVorschauBasis,debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste Vorschau Name: "+lSizeRechtsVorschauName);

            infoBildVorschauName.style.width.set(100-(100/lSizeRechtsVorschauName.getX()*(SizeUI.findSizeFromElement(lSizeRechtsVorschauName , infoBildVorschauNameIcon ).getX()+14+14)), Unit.Percent);
            infoBildVorschauName.updateStyle();

            SizeUI lSizeRechtsVorschau = SizeUI.findSizeFromParent(player, infoBildPanelVorschauBasis,debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste Texture: "+lSizeRechtsVorschau);
            
            // The preview box is sized the same way, as a square taken from the row height.
            float breiteVorschau = lSizeRechtsVorschau.getY()-SizeUI.getPixel(lSizeRechtsVorschau.getY(), infoBildPanelTextureBasis.style.paddingTop, debugInt)-SizeUI.getPixel(lSizeRechtsVorschau.getY(), infoBildPanelTextureBasis.style.paddingBottom, debugInt);
            if(debug) System.out.println("ModelUi Rechte Liste Normal Breite: "+breiteVorschau);
            infoBildVorschau.setSize(100f / lSizeRechtsVorschau.getX()*breiteVorschau,100f / lSizeRechtsVorschau.getY()*breiteVorschau,true);
            infoBildVorschau.updateStyle();

            infoBildPanelVorschauBasisName.style.width.set(100f-((100f / lSizeRechtsVorschau.getX())*breiteVorschau),Unit.Percent);
            infoBildPanelVorschauBasisName.updateStyle();


            // symbolFilterGesammt holds new lists with the same indexes, so whatever MakeSymbol
            // does to one map's lists leaves the other map's lists unchanged.
            HashMap<String, List<Integer>> symbolFilterGesammt = new HashMap<>();

            symbolFilter.forEach((name,liste) -> {
                
                List<Integer> nListe = new LinkedList();
                liste.forEach((value) -> {
                    nListe.add(value);
                });
                
                symbolFilterGesammt.put(name, nListe);
            });

            // Maps a symbol row number to the category it draws from. Rows 0 to 3 use bottom,
            // land, heven and orbit; any later row uses symbol.
            MakeSymbol.ZeilenFilter zFilter = (zeile) -> {
                switch (zeile) {
                    case 0 -> {
                        return "bottom";
                    }
                    case 1 -> {
                        return "land";
                    }
                    case 2 -> {
                        return "heven";
                    }
                    case 3 -> {
                        return "orbit";
                    }
                }
                return "symbol";
            };

            // Fills the left column's symbol area under dirList.
            MakeSymbol.makeSymbol(plugin, player, linksPanel, linksSymbole, symbolFilter, symbolFilterGesammt, zFilter, (debug && debugInt), degubShow);

            zFilter = (zeile) -> {
                switch (zeile) {
                    case 0 -> {
                        return "heven";
                    }
                }
                return "heven";
            };

            // Every row of the texture symbol area draws from heven; case 0 returns the same name
            // as the default.
            MakeSymbol.makeSymbol(plugin, player, infoBildPanelTextureBasisName, infoBildPanelTextureSym, symbolFilter, symbolFilterGesammt, zFilter, (debug && debugInt), degubShow);

            zFilter = (zeile) -> {
                switch (zeile) {
                    case 0 -> {
                        return "land";
                    }
                }
                return "land";
            };

            // Every row of the normal map symbol area draws from land.
            MakeSymbol.makeSymbol(plugin, player, infoBildPanelNormalBasisName, infoBildPanelNormalSym, symbolFilter, symbolFilterGesammt, zFilter, (debug && debugInt), degubShow);

            zFilter = (zeile) -> {
                switch (zeile) {
                    case 0 -> {
                        return "heven";
                    }
                }
                return "heven";
            };

            // Every row of the preview symbol area draws from heven.
            MakeSymbol.makeSymbol(plugin, player, infoBildPanelVorschauBasisName, infoBildPanelVorschauSym, symbolFilter, symbolFilterGesammt, zFilter, (debug && debugInt), degubShow);
            
            // The bundle info area uses land, orbit, then heven for any later rows, and is filled
            // only with an expert bundle flag.
            if(boolExpertBundleFile || boolExpertBundleConfig){
                zFilter = (zeile) -> {
                    switch (zeile) {
                        case 0 -> {
                            return "land";
                        }
                        case 1 -> {
                            return "orbit";
                        }
                    }
                    return "heven";
                };

                MakeSymbol.makeSymbol(plugin, player, infoPanelBundleInfo, infoPanelBundleInfoSym, symbolFilter, symbolFilterGesammt, zFilter, (debug && debugInt), degubShow);
            }
            
            // These copies are taken after the calls above, as separate lists, and kept in fields
            // so each folder click can redraw the middle rows from them.
            restSymbolFilter = new HashMap<>();

            symbolFilter.forEach((name,liste) -> {
                
                List<Integer> nListe = new LinkedList();
                liste.forEach((value) -> {
                    nListe.add(value);
                });
                
                restSymbolFilter.put(name, nListe);
            });
            
            mitteSymbolFilter = new HashMap<>();

            symbolFilter.forEach((name,liste) -> {
                
                List<Integer> nListe = new LinkedList();
                liste.forEach((value) -> {
                    nListe.add(value);
                });
                
                mitteSymbolFilter.put(name, nListe);
            });

            /*Oben*/
            zFilter = (zeile) -> {
                // Top middle row: heven, then orbit, then symbol for any later rows.
                switch (zeile) {
                    case 0 -> {
                        return "heven";
                    }
                    case 1 -> {
                        return "orbit";
                    }                
                }
                return "symbol";
            };

            MakeSymbol.makeSymbol(plugin, player, mittePanel, mitteSymboleOben, mitteSymbolFilter, restSymbolFilter, zFilter, (debug && debugInt), degubShow);

            zFilter = (zeile) -> {
                switch (zeile) {
                    case 0 -> {
                        return "bottom";
                    }
                    case 1 -> {
                        return "land";
                    }
                }
                return "heven";
            };

            // Bottom middle row: bottom, then land, then heven. This pair of calls runs again
            // after every folder click, once the rows have been resized.
            MakeSymbol.makeSymbol(plugin, player, mittePanel, mitteSymboleUnten, mitteSymbolFilter, restSymbolFilter, zFilter, (debug && debugInt), degubShow);
             
        }).start();
    }

    /**
     * Factory that takes the same parameters as the constructor.
     */
    public static UiModelLoader create(Plugin plugin, Player player, ModelLoaderLang lang, int isCound, int maxCound, boolean boolExpertBundleFile, boolean boolExpertBundleConfig){

        return new UiModelLoader(plugin, player, lang, isCound, maxCound, boolExpertBundleFile, boolExpertBundleConfig);
    }

    /**
     * Makes the frame visible; the panels appear only after both timer tasks have run.
     */
    public void show(){
        frame.setVisible(true);
    }    
    
    /**
     * Handles clicks from both lists. A left-list click loads a folder's files or a bundle's
     * prefabs into the middle list. A middle-list click assigns a file to a role or picks a bundle
     * asset. Both paths end in bntBuildCheck.
     */
    @EventMethod
    public void onUiModelLoaderListeEvent(UIListeClickEvent event){
 
        if(event.getUIListe() == dirList){
            if(debug) System.out.println("onUiModelLoaderListeEvent : "+event.getPlayer().getName()+" "+ event.getUIListe() +" "+ event.getSelectionUI() +" "+ event.getDeselectionUI());
            if(debug) System.out.println("onUiModelLoaderListeEvent : "+event.getSelectionUI().getUiElement().getChildCount() +" ");

            if(debug) System.out.println("onUiModelLoaderListeEvent : "+event.getSelectionUI().getAuswahl() +" "+ event.getDeselectionUI().getAuswahl());

            // The selection and deselection indexes point into the list's row elements. A
            // deselection index below 0 means there was no earlier row, and deselectUI stays null.
            UIElement selectUI = event.getUIListe().getListe().get(event.getSelectionUI().getAuswahl());
            UIElement deselectUI = null;
            if(event.getDeselectionUI().getAuswahl() >= 0 ) deselectUI = event.getUIListe().getListe().get(event.getDeselectionUI().getAuswahl());

        // if echte wert
            if(event.getDeselectionUI().getUiElement() != null && event.getDeselectionUI().getAuswahl() == event.getSelectionUI().getAuswahl()){ // zwei mal drücken

                // Reached when the earlier and the new selection are the same row. In this branch
                // only a double click does anything: the row icon becomes a fixed image from the
                // interface bundle and the text turns red. The middle list is not reloaded.
                if(event.isDoubleClick()){
                //Image Ändern
                    StyleUI.setImage(deselectUI.getChilds().get(0).style, new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/mic/processor-svgrepo-com.png"), ColorRGBA.White, ScaleMode.ScaleToFit));
                    deselectUI.getChilds().get(0).updateStyle();

                //Lösen Text
                    selectUI.getChilds().get(1).setFontColor(ColorRGBA.Red.toIntRGBA());
                }
            }else{
                // Position of the last ".bundle" in the lowercase path, or -1 for a plain folder.
                // "/m/trees.bundle/props" gives bundleExe "bundle/props", which contains "bundle"
                // and leads to the bundle branch; a plain folder gives the whole path.
                int BundleFindPos = fDirList.get(event.getSelectionUI().getAuswahl()).getAbsolutePath().toLowerCase().lastIndexOf(".bundle");
                String bundleExe = fDirList.get(event.getSelectionUI().getAuswahl()).getAbsolutePath().substring(BundleFindPos+1);

                if(debug) System.out.println("FILTER Auswahl: "+bundleExe+" \t"+BundleFindPos);
     
                // Plain folders get the open-folder icon, and bundle rows keep theirs. The text of
                // every selected row is tinted colorSelect and underlined in its own colour.
                if(BundleFindPos < 0) StyleUI.setImage(selectUI.getChilds().get(0).style, (StyleUI.Image) event.getUIListe().getMyAttribute(UIDirList.pa_FolderOpen));
                if(BundleFindPos < 0) selectUI.getChilds().get(0).updateStyle();
                selectUI.getChilds().get(1).setFontColor(colorSelect.toIntRGBA());
                selectUI.getChilds().get(1).style.borderBottomWidth.set(1f);
                selectUI.getChilds().get(1).style.borderBottomColor.set(selectUI.getChilds().get(1).style.color.get());
                selectUI.getChilds().get(1).updateStyle();

                // The middle list is about to be rebuilt, so every remembered role marker points
                // at an old row and is dropped.
                typeListLastUI.clear();               

                // The symbol rows are hidden while the list is rebuilt, and set visible again once
                // their heights have been recomputed below.
                mitteSymboleOben.style.visibility.set(Visibility.Hidden);
                mitteSymboleUnten.style.visibility.set(Visibility.Hidden);

                mitteSymboleOben.updateStyle();
                mitteSymboleUnten.updateStyle();

                // The old deselection state and old entries are cleared before new entries are
                // added, so row indexes start again at 0.
                fileList.resetDeselection();
                fFileList.clear(); //Reset Old                              

                if(debug) System.out.println("onUiModelLoaderListeEvent Ausgewählt: "+ fDirList.get(event.getSelectionUI().getAuswahl()));
                
                if(BundleFindPos < 0){
                    infoPanelFBX.style.display.set(DisplayStyle.Flex);
                    infoPanelBundle.style.display.set(DisplayStyle.None);

                    infoPanelBundle.updateStyle();
                    infoPanelFBX.updateStyle();
                    
                    // Switching to folder mode keeps any chosen model, texture and normal. They
                    // get their markers back below if the new folder contains them.
                    modelAuswahl.setBundle(false);
                    
                    List<String> exeFilter = new LinkedList<>();
                    exeFilter.add("png");
                    exeFilter.add("jpg");
                    exeFilter.add("obj");
                    exeFilter.add("fbx");
                    
                    // Keeps files whose text after the last "." is png, jpg, obj or fbx in any
                    // case. "Chair.FBX" passes; a subfolder or "notes.txt" does not.
                    Predicate<? super File> filter = (file) -> {
                        String exef = "";
                        if(file.isFile()) exef = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf('.')+1, file.getAbsolutePath().length());
                        return file.isFile() && exeFilter.contains(exef.toLowerCase());
                    }; 

                    // The order follows File.listFiles, which guarantees none, and the rows are
                    // built in that order.
                    fFileList.addAll( Arrays.asList(fDirList.get(event.getSelectionUI().getAuswahl()).listFiles()).stream().filter(filter).toList() );
                    
                    if(!fFileList.isEmpty()){

                        if(fileList.style.visibility.get().equals(Visibility.Hidden)) fileList.setVisible(true);
                        
                        UIFileList.makeListeFromFileO(fileList, fFileList, fDirList.get(event.getSelectionUI().getAuswahl()).getAbsolutePath());
                        
                        // Absolute paths in row order, so indexOf of a stored path gives the row
                        // of that file.
                        List<String> sFileList = new LinkedList<>();
                        fFileList.forEach((t) -> {
                            if(debug) System.out.println("\t#>"+ t.getClass() +"\t" + t);
                            if(t instanceof File){
                                File file = (File) t;
                                sFileList.add(file.getAbsolutePath());
                            }
                        });
                              
                        // Restores the marker of a model, texture or normal chosen earlier if it
                        // lies in this folder. The model marker uses the model's extension, obj or
                        // fbx, as its role.
                        if(sFileList.contains(modelAuswahl.getModel())) {
                            String exe = modelAuswahl.getModel().substring(modelAuswahl.getModel().lastIndexOf(".")+1);
                            
                            mitteAuswahlCheck(fileList.getListe().get(sFileList.indexOf(modelAuswahl.getModel())), exe);
                        }

                        if(sFileList.contains(modelAuswahl.getTexture())){
                            mitteAuswahlCheck(fileList.getListe().get(sFileList.indexOf(modelAuswahl.getTexture())), "tex");
                        }

                        if(sFileList.contains(modelAuswahl.getNormal())){
                            mitteAuswahlCheck(fileList.getListe().get(sFileList.indexOf(modelAuswahl.getNormal())), "nor");
                        }                
                        
                    }else{
                        // A folder with no image or model files collapses the list to 0% and hides
                        // it, so after the recomputation below the symbol rows take the whole
                        // column.
                        fileList.style.height.set(0f,Unit.Percent);
                        fileList.style.visibility.set(Visibility.Hidden);                            
                        fileList.updateStyle();                             
                    }

                    UIFileList.update(player, fileList, (debug && debugInt), debugInt);

                }else{
                    // Bundle branch: switches the right side to the bundle panel, marks the
                    // selection as a bundle, then lists the bundle's matching assets.
                    if(bundleExe.toLowerCase().contains("bundle")){
                        infoPanelFBX.style.display.set(DisplayStyle.None);
                        infoPanelBundle.style.display.set(DisplayStyle.Flex);

                        infoPanelBundle.updateStyle();
                        infoPanelFBX.updateStyle();
                        
                        modelAuswahl.setBundle(true);
                        
                        String auswName = fDirList.get(event.getSelectionUI().getAuswahl()).getAbsolutePath();

                        selectBundleReturn select = selectBundle(auswName);

                        // bndName ends seven characters after the first ".bundle", just past it:
                        // "/m/trees.bundle/props" gives "/m/trees.bundle".
                        String bndName = (auswName.substring(0, auswName.toLowerCase().indexOf(".bundle")+7));
                                                
                                                System.out.println("TEST, BUNDLE 1");
                        AssetBundle bnd = ToolsAPI.loadBundleCash(bndName);
                                                System.out.println("TEST, BUNDLE 2");
                        fFileList.clear();
                        // AtomicReference lets the lambda below set cutPath, since locals used
                        // inside a lambda must be effectively final.
                        AtomicReference<String> cutPath = new AtomicReference("");
       
                        // Asset names come from the cached loader and pass through bndFilterShow,
                        // so only prefabs outside "/#" folders are listed.
                        Arrays.asList( ToolsAPI.loadAllAssetNamesCash(bnd.getPath()) ).stream()
                                .filter(bndFilterShow)
                                .forEach(bundleData -> {
                                    System.out.println("TEST, BUNDLE 3");
                                    String[] bundleDataCheck = bundleData.split("/");
                                    if(debug || debugFile) System.out.println(" \t"+bundleData+" \tPart: "+( bundleDataCheck.length-1));
            

                                    // An asset is kept if it contains select.bndSub and has at
                                    // most as many "/" as bndSubCheck has parts. With bndSub
                                    // "trees/props" (2 parts), "trees/props/oak.prefab" (2
                                    // slashes) is kept and "trees/props/old/oak.prefab" (3) is
                                    // not, so only the selected level is shown.
                                    if(bundleData.contains(select.bndSub) && bundleDataCheck.length-1 <= select.bndSubCheck.length){
                                        if(debug || debugFile) System.out.println("Bundle SUB Name:  \t"+bndName);
                                        if(debug || debugFile) System.out.println("Bundle SUB Data:  \t"+bundleData);
                                        if(debug || debugFile) System.out.println("Bundle SUB DataN:  \t"+auswName);
                    
                                        String subInhalt;
                                        if(bundleData.startsWith(select.unityName)){
                                            subInhalt = bndName+bundleData.replaceFirst(bndName.substring(bndName.lastIndexOf(System.getProperty("file.separator"))+1,auswName.toLowerCase().indexOf(".bundle")), "");
                                        }else{
                                            subInhalt = bndName+"/"+bundleData;
                                        } 
                    
                                        if(debug || debugFile) System.out.println("Bundle SUB Inhalte:  \t"+subInhalt);
                                        if(debug || debugFile) System.out.println("Bundle SUB InhalteC:  \t"+bndName + "/" +bundleData);
                                        if(debug || debugFile) System.out.println("Bundle SUB Path:  \t"+bndName + select.subName.replace(System.getProperty("file.separator"), "/"));
                    
                                        // Entries are stored as bndName + "/" + asset name, the
                                        // same form selectBundleFile later writes into the
                                        // selection, which lets a stored bundle be found among
                                        // them. cutPath ends as the folder prefix of the last kept
                                        // asset and is passed to makeListe.
                                        fFileList.add(bndName + "/" +bundleData);
                                        cutPath.set(bndName + "/" + bundleData.substring(0, bundleData.lastIndexOf("/"))+"/" );
					}                    
					});
                        // If no asset matches, the list collapses to 0% and is hidden, just as for
                        // an empty folder.
                        if(!fFileList.isEmpty()){

                            if(fileList.style.visibility.get().equals(Visibility.Hidden)) fileList.setVisible(true);

                            UIFileList.makeListe(fileList, fFileList.toArray(String[] :: new), cutPath.get());

                            List<String> sFileList = new LinkedList<>();
                            fFileList.forEach((t) -> {
                                if(debugFile) System.out.println("\t#>"+ t.getClass() +"\t" + t);
                                if(t instanceof File){
                                    File file = (File) t;
                                    sFileList.add(file.getAbsolutePath());
                                }                               
                                if(t instanceof String){
                                    sFileList.add( (String) t);
                                }
                            });
                    
                            if(modelAuswahl.getBundle() != null && debugFile) System.out.println(" \tBundle> "+sFileList.indexOf(modelAuswahl.getBundle())+" "+modelAuswahl.getBundle());

                            // A stored prefab that lies in this listing gets its marker back; its
                            // role is the text after the last ".".
                            if(sFileList.contains(modelAuswahl.getBundle())){
                                String exeAuswahlType = modelAuswahl.getBundle().substring(modelAuswahl.getBundle().lastIndexOf(".")+1);

                                if(debugFile) System.out.println(" \t#> "+fileList.getListe().get(sFileList.indexOf(modelAuswahl.getBundle()))+" "+exeAuswahlType);
                                mitteAuswahlCheck(fileList.getListe().get(sFileList.indexOf(modelAuswahl.getBundle())), exeAuswahlType);
                            }    
                        }else{

                            fileList.style.height.set(0f,Unit.Percent);
                            fileList.style.visibility.set(Visibility.Hidden);                            
                            fileList.updateStyle();

                        }
                        UIFileList.update(player, fileList, (debug && debugInt), debugInt);
                    }
                }
            if(debug) System.out.println("");
            // Same split as in the constructor, using the new list height. For example, a 600 px
            // panel with a 420 px list leaves 180 px, so each symbol row gets 90 * 100 / 600 =
            // 15%.
            SizeUI lpSizeMitte = SizeUI.findSizeFromParent(player, mittePanel, debugInt);
            
            if(debug) System.out.println("");
        
            float listHöheMitte = SizeUI.getPixel(lpSizeMitte.getY(), fileList.style.height, debugInt);
                       
            if(debug) System.out.println("ModelUi Mitte Liste Höhe: "+listHöheMitte+"\t"+ fileList.style.height.get() +" "+fileList.style.height.getUnit());
            
            float panelHöheMitte = lpSizeMitte.getY();

            if(debug) System.out.println("ModelUi Mitte Panel Höhe: "+panelHöheMitte+" px");
            
            float symbolHöhe = (panelHöheMitte-listHöheMitte);

            if(debug) System.out.println("ModelUi Mitte Symbol Höhe: "+(symbolHöhe)+" px \t" + (symbolHöhe/2f) +" px");
            if(debug) System.out.println("ModelUi Mitte Symbol %: "+(panelHöheMitte*100f/symbolHöhe)+" %  \t"+ (panelHöheMitte*100f/(symbolHöhe/2f)) +" %  \t"+ (((symbolHöhe/2f)*100f/panelHöheMitte)) +" % ");
            
            mitteSymboleOben.style.height.set(((symbolHöhe/2f)*100f/panelHöheMitte), Unit.Percent);
            mitteSymboleUnten.style.height.set(((symbolHöhe/2f)*100f/panelHöheMitte), Unit.Percent);

            UIFileList.update(player, fileList, (debug && debugInt), debugInt);        

            mitteSymboleOben.updateStyle();
            mitteSymboleUnten.updateStyle();
            mittePanel.updateStyle();

                mitteSymboleOben.style.visibility.set(Visibility.Visible);
                mitteSymboleUnten.style.visibility.set(Visibility.Visible);

            MakeSymbol.ZeilenFilter zFilter = (zeile) -> {
                switch (zeile) {
                    case 0 -> {
                        return "heven";
                    }
                    case 1 -> {
                        return "orbit";
                    }                
                }
                return "symbol";
            };

            MakeSymbol.makeSymbol(plugin, player, mittePanel, mitteSymboleOben, mitteSymbolFilter, restSymbolFilter, zFilter, (debug && debugInt), degubShow);

            zFilter = (zeile) -> {
                switch (zeile) {
                    case 0 -> {
                        return "bottom";
                    }
                    case 1 -> {
                        return "land";
                    }
                }
                return "heven";
            };

            MakeSymbol.makeSymbol(plugin, player, mittePanel, mitteSymboleUnten, mitteSymbolFilter, restSymbolFilter, zFilter, (debug && debugInt), degubShow);

            // The earlier row gets its closed-folder icon back if it was a plain folder, and loses
            // the select colour and underline.
            if(deselectUI != null){
                int findPosDeselect = fDirList.get(event.getDeselectionUI().getAuswahl()).getAbsolutePath().toLowerCase().lastIndexOf(".bundle");
                String exeDeselect = fDirList.get(event.getDeselectionUI().getAuswahl()).getAbsolutePath().substring(findPosDeselect+1);

                if(debug) System.out.println("FILTER Deselect: "+exeDeselect+" \t"+findPosDeselect);

                if(findPosDeselect  < 0) StyleUI.setImage(deselectUI.getChilds().get(0).style, (StyleUI.Image) event.getUIListe().getMyAttribute(UIDirList.pa_Folder));
                deselectUI.getChilds().get(0).updateStyle();
                deselectUI.getChilds().get(1).setFontColor(colorEnable.toIntRGBA());
                deselectUI.getChilds().get(1).style.borderBottomWidth.set(0f);
                deselectUI.getChilds().get(1).updateStyle();
            }
            }
        
            bntBuildCheck();
            
                      System.out.println("TEST, BUNDLE DELL");
            // Every left-list click, repeated or not, drops the cached bundle and the all-asset
            // attribute, so the next prefab preview loads its bundle again.
            player.deleteAttribute(pa_LastBundle);
            player.deleteAttribute(pa_LastAllAsset);
        }else if(event.getUIListe() == fileList){
            // Middle-list click: assigns the clicked file to a role, or passes a bundle entry to
            // selectBundleFile.
            if(debug) System.out.println("onUiModelLoaderListeEvent : "+event.getPlayer().getName()+" "+ event.getUIListe() +" "+ event.getSelectionUI() +" "+ event.getDeselectionUI());
            if(debug) System.out.println("onUiModelLoaderListeEvent : "+event.getSelectionUI().getUiElement().getChildCount() +" ");

            UIElement selectUI = event.getUIListe().getListe().get(event.getSelectionUI().getAuswahl());
        
            UIElement deselectUI = null;
            // The repeat test that follows also compares the mouse button with lastMB. Clicking an
            // image row with button 0 and then with button 1 is therefore handled twice: once as
            // the texture and once as the normal map.
            if(event.getDeselectionUI().getAuswahl() >= 0 ) deselectUI = event.getUIListe().getListe().get(event.getDeselectionUI().getAuswahl());

        // if echte wert
            if(event.getDeselectionUI().getUiElement() != null && event.getDeselectionUI().getAuswahl() == event.getSelectionUI().getAuswahl() && event.getMouseButton() == lastMB){ // zwei mal drücken

                if(event.isDoubleClick()){
                //Image Ändern
                    StyleUI.setImage(deselectUI.getChilds().get(0).style, new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/mic/processor-svgrepo-com.png"), ColorRGBA.White, ScaleMode.ScaleToFit));
                    deselectUI.getChilds().get(0).updateStyle();
                //Lösen Text
                    selectUI.getChilds().get(1).setFontColor(ColorRGBA.Red.toIntRGBA());
                }
            }else{
                // Stored so that a second click with this button on the same row counts as a
                // repeat.
                lastMB = event.getMouseButton();
                selectUI.getChilds().get(1).setFontColor(colorSelect.toIntRGBA());
                selectUI.getChilds().get(1).style.borderBottomWidth.set(1f);
                selectUI.getChilds().get(1).style.borderBottomColor.set(selectUI.getChilds().get(1).style.color.get());
                selectUI.getChilds().get(1).updateStyle();
                if(debug || debugFile) System.out.println("onUiModelLoaderListeEvent BNT: "+event.getMouseButton());
              
                if(debug || debugFile) System.out.println("onUiModelLoaderListeEvent File List Type: "+ fFileList.getClass().getSimpleName());
                                
                // The first entry decides the mode: File entries come from a folder, String
                // entries from a bundle.
                if(fFileList instanceof LinkedList){
                        LinkedList list = (LinkedList) fFileList;
                    if(debug || debugFile) System.out.println("inst of Liste: "+ list.getFirst().getClass().getSimpleName());
                    if(list.getFirst() instanceof File){     
                        // Mouse button 0 targets the texture box and button 1 the normal box; any
                        // other button leaves the texture box as the target.
                        UIElement working = infoBildTexture;
                        switch (event.getMouseButton()){
                            case 0 -> working = infoBildTexture;
                            case 1 -> working = infoBildNormal;
                        }                            
                        
                        UIElement selectUIAuswahl = fileList.getListe().get(event.getSelectionUI().getAuswahl());

                        String sFile = ((File) fFileList.get(event.getSelectionUI().getAuswahl())).getAbsolutePath();
                        String exe = sFile.substring(sFile.lastIndexOf(".")+1);
                        // The extension is the text after the last "." and the name the text after
                        // the last separator, as in the reload handler.
                        String sDateiName = sFile.substring(sFile.lastIndexOf(System.getProperty("file.separator"))+1);

                    //Image Ändern
                        if(!exe.toLowerCase().equals("png") && !exe.toLowerCase().equals("jpg")){

                            // A model is set whichever mouse button is used; mitteAuswahlCheck
                            // moves the model marker from any earlier model row to this one.
                            if(exe.toLowerCase().equals("obj") || exe.toLowerCase().equals("fbx")){

                                selectModel(sDateiName, exe);
                                modelAuswahl.setModel(sFile);
                                bntBuildCheck();
                                mitteAuswahlCheck(selectUIAuswahl, exe);
                            
                            }else{
                                StyleUI.setImage(working.style, toolsAPI.getSymbolMap().get("mic").get(3).getImageData());
                            }
                        }else{
                            // The loading image is shown only when the role for the clicked button
                            // is enabled.
                            if((boolNeedTexture && event.getMouseButton() == 0) || (boolNeedNormal && event.getMouseButton() == 1)){
                                StyleUI.setImage(working.style, toolsAPI.getSymbolMap().get("mic").get(9).getImageData());
                                working.updateStyle();
                            }
                            
                            switch (event.getMouseButton()){
                                case 0 -> {
                                if(boolNeedTexture){
                                    selectTexture(sDateiName, exe);
                                    modelAuswahl.setTexture(sFile);
                                    mitteAuswahlCheck(selectUIAuswahl, "tex");
                                }
                            }
                                case 1 -> {
                                if(boolNeedNormal){
                                    selectNormal(sDateiName, exe);
                                    modelAuswahl.setNormal(sFile);
                                    mitteAuswahlCheck(selectUIAuswahl, "nor");
                                }else{
                                    // A null target means no image is loaded into the normal box
                                    // while normal maps are off.
                                    working = null;
                                }
                            }
                            }                                
                            if(debug || debugFile) System.out.println("onUiModelLoaderListeEvent Ausgewählt: "+ sFile);
                            
                            // The chosen file itself becomes the image of the target box.
                            if(working != null) StyleUI.setImage(working.style, new StyleUI().new Image(TextureAsset.loadFromFile(sFile), ColorRGBA.White, ScaleMode.ScaleToFit));
                            
                        }
                        
                        if(working != null) working.updateStyle();
                    }else if(list.getFirst() instanceof String){
                        
                        UIElement selectUIAuswahl = fileList.getListe().get(event.getSelectionUI().getAuswahl());
                        String sFile = (String) fFileList.get(event.getSelectionUI().getAuswahl());
                        
                       selectBundleFile(sFile, selectUIAuswahl);
                    }
                }
                // The earlier row loses the select colour and underline only when it is a
                // different row from the new one.
                if(deselectUI != null){
                    if(event.getDeselectionUI().getAuswahl() != event.getSelectionUI().getAuswahl() ){
                        deselectUI.getChilds().get(1).setFontColor(colorEnable.toIntRGBA());
                        deselectUI.getChilds().get(1).style.borderBottomWidth.set(0f);
                        deselectUI.getChilds().get(1).updateStyle();
                    }
                }
            }
        
            bntBuildCheck();
            }
    }
    
    /**
     * Applies boolNeedNormal to the normal side. When it is off, this clears the preview, name,
     * icon, role marker and the selection's normal, and resets lastMB. When it is on, only the
     * toggle and the mouse glyph are restored. Both cases end with bntBuildCheck.
     */
    private void checkNeedNormal() {
        if(boolNeedNormal){                        
            StyleUI.setImage(bntNeedNormalToggle.style, toolsAPI.getSymbolMap().get("button").get(8).getImageData());
            bntNeedNormalToggle.style.backgroundImageTintColor.set(colorSelect);
            infoBildNormalNameMousSym.style.visibility.set(Visibility.Visible);                                    
            infoBildNormalNameMousSym.updateStyle();
        }else{                        
            StyleUI.setImage(bntNeedNormalToggle.style, toolsAPI.getSymbolMap().get("button").get(5).getImageData());
            bntNeedNormalToggle.style.backgroundImageTintColor.set(colorWarn);

            StyleUI.setImage(infoBildNormal.style, toolsAPI.getSymbolMap().get("mic").get(3).getImageData());
            infoBildNormal.updateStyle();

            infoBildNormalName.setText("");
            infoBildNormalNameIcon.style.backgroundImageTintColor.set(ColorRGBA.Clear);
            infoBildNormalNameIcon.updateStyle();

            infoBildNormalNameMousSym.style.visibility.set(Visibility.Hidden);                                    
            infoBildNormalNameMousSym.updateStyle();
            modelAuswahl.setNormal(null);
            mitteAuswahlCheck(null, "nor");
            lastMB = -1; 
        }
        bntNeedNormalToggle.updateStyle();
        bntBuildCheck();                
    }

    /**
     * Decides what confirm needs. In bundle mode only the bundle path is needed. Otherwise a model
     * is always needed, plus a texture when boolNeedTexture is set, plus a normal only when both
     * flags are set. So boolNeedNormal true with boolNeedTexture false requires just a model.
     */
    private void bntBuildCheck() {
        
        boolean result = false;

        if(modelAuswahl.isBundle()) result = modelAuswahl.getBundle() != null;
        else if(boolNeedNormal && boolNeedTexture){
            result = modelAuswahl.getModel() != null && modelAuswahl.getTexture() != null && modelAuswahl.getNormal() != null;
        }else if(boolNeedTexture){
            result = modelAuswahl.getModel() != null && modelAuswahl.getTexture() != null;
        }else {
            result = modelAuswahl.getModel() != null;
        }

        // Enabling reapplies bntStyle's normal and hover borders; disabling only greys the text
        // and blocks clicks.
        if(result){
            bntBuild.setClickable(true);
            bntBuild.style.color.set(colorEnable);
            StyleUI.setBorder(bntBuild.style, bntStyle.getBorder());
            StyleUI.setBorder(bntBuild.hoverStyle, bntStyle.getBorderHover());                
        }else{
            bntBuild.setClickable(false);
            bntBuild.style.color.set(colorDisable);
        }
        bntBuild.updateStyle();
    }

    /**
     * Keeps one role marker per type and resets the old marker for the type to the blank file
     * symbol. When the type has no marker stored, obj and fbx share one model slot: choosing an
     * fbx clears a stored obj marker, and the reverse. A null selectUI only clears.
     */
    private void mitteAuswahlCheck(UIElement selectUI, String type){
        UIElement lastElement = typeListLastUI.getOrDefault(type, null);

        if(lastElement != null){
            StyleUI.setImage(lastElement.style, toolsAPI.getSymbolMap().get("file").get(9).getImageData());
            lastElement.updateStyle();     
        }else{
            if(type.toLowerCase().equals("fbx")){
                lastElement = typeListLastUI.getOrDefault("obj", null);
                typeListLastUI.remove("obj");
            }else if(type.toLowerCase().equals("obj")){
                lastElement = typeListLastUI.getOrDefault("fbx", null);
                typeListLastUI.remove("fbx");
            }

            if(lastElement != null){
                StyleUI.setImage(lastElement.style, toolsAPI.getSymbolMap().get("file").get(9).getImageData());
                lastElement.updateStyle();
            }
        }

        if(selectUI != null){
            // Child index 2 of a file row is the slot for the role marker. The icon comes from
            // typeList, so the type argument must be one of "tex", "nor", "obj", "fbx" or
            // "prefab".
            StyleUI.setImage(selectUI.getChilds().get(2).style, typeList.get(type));
            selectUI.getChilds().get(2).updateStyle();

            typeListLastUI.put(type, selectUI.getChilds().get(2));                    
        }
    }

    /**
     * Shows the chosen model's file name and extension icon. The label width in pixels comes from
     * its percentage style and the measured row, and StyleUI.cutString fits the name into that
     * width.
     */
    private void selectModel(String sDateiName, String exe) {
        // Model
        SizeUI lSizeRechtsModel = SizeUI.findSizeFromParent(player, rechtsModelTextPanel,debugInt);
        float labelBreite = SizeUI.getPixel(lSizeRechtsModel.getX(), modelName.style.width);

        modelName.setText(sDateiName);
        StyleUI.cutString(modelName, labelBreite, 0.5f, lSizeRechtsModel);

        StyleUI.setImage(modelNameIcon.style, mFileType.get(exe));
        modelNameIcon.style.backgroundImageTintColor.set(ColorRGBA.White);
        modelNameIcon.updateStyle();                    

        // With boolFBXinTexture set, an fbx model shows the texture toggle and requires a texture,
        // while an obj model hides the toggle and drops the texture requirement.
        if(boolFBXinTexture){
            if(exe.toLowerCase().equals("fbx")){
                bntNeedTexture.style.visibility.set(Visibility.Visible);
                bntNeedTexture.updateStyle();
                boolNeedTexture = true;
            }else{
                bntNeedTexture.style.visibility.set(Visibility.Hidden);
                bntNeedTexture.updateStyle();
                boolNeedTexture = false;
            }
        }

        modelNameCheck.style.backgroundImageTintColor.set(colorDisable);
        modelNameCheck.updateStyle();
    }

    /**
     * Same as selectModel for the texture row. exe is used only as a key into mFileType, so a
     * lowercase string is needed to get an icon.
     */
    private void selectTexture(String sDateiName, Object exe) {
        // Texture
        SizeUI lSizeRechtsTexture = SizeUI.findSizeFromParent(player, infoBildPanelTexture2,debugInt);
        float labelBreite = SizeUI.getPixel(lSizeRechtsTexture.getX(), infoBildTextureName.style.width);

        infoBildTextureName.setText(sDateiName);
        StyleUI.cutString(infoBildTextureName, labelBreite, 0.55f, lSizeRechtsTexture);

        StyleUI.setImage(infoBildTextureNameIcon.style, mFileType.get(exe));
        infoBildTextureNameIcon.style.backgroundImageTintColor.set(ColorRGBA.White);
        infoBildTextureNameIcon.updateStyle();
    }

    /**
     * Same as selectTexture for the normal map row.
     */
    private void selectNormal(String sDateiName, Object exe) {
        // Normal
        SizeUI lSizeRechtsNormal = SizeUI.findSizeFromParent(player, infoBildPanelNormal2,debugInt);
        float labelBreite = SizeUI.getPixel(lSizeRechtsNormal.getX(), infoBildNormalName.style.width);

        infoBildNormalName.setText(sDateiName);
        StyleUI.cutString(infoBildNormalName, labelBreite, 0.55f, lSizeRechtsNormal);

        StyleUI.setImage(infoBildNormalNameIcon.style, mFileType.get(exe));
        infoBildNormalNameIcon.style.backgroundImageTintColor.set(ColorRGBA.White);
        infoBildNormalNameIcon.updateStyle();
    }

    /**
     * Draws the collision toggle from modelAuswahl.isModelCollision; called after a toggle click
     * and after a reload.
     */
    private void checkNeedCollision(UIElement bntNeedCollisionToggle) {
        if(modelAuswahl.isModelCollision()){
            StyleUI.setImage(bntNeedCollisionToggle.style, toolsAPI.getSymbolMap().get("button").get(8).getImageData());
            bntNeedCollisionToggle.style.backgroundImageTintColor.set(colorSelect);
        }else{
            StyleUI.setImage(bntNeedCollisionToggle.style, toolsAPI.getSymbolMap().get("button").get(5).getImageData());
            bntNeedCollisionToggle.style.backgroundImageTintColor.set(colorWarn);
        }
        bntNeedCollisionToggle.updateStyle();           
    }
    
    /**
     * Parts of a left-list bundle path, produced by selectBundle. bndSub is the asset folder path
     * starting with the bundle's base name, bndSubCheck holds its parts, unityName is the base
     * name, and subName is the raw text after ".bundle".
     */
    class selectBundleReturn{

        String bndSub;
        String[] bndSubCheck;
        String unityName;
        String subName;
        
        public selectBundleReturn(String bndSub, String[] bndSubCheck, String unityName, String subName) {
            this.bndSub = bndSub;
            this.bndSubCheck = bndSubCheck;
            this.unityName = unityName;
            this.subName = subName;
        }
    }
    
    /**
     * Splits a left-list path at its first ".bundle". "/m/trees.bundle/props" gives bndName
     * "/m/trees.bundle", unityName "trees" and subName "/props". bndSub starts as "/props", lacks
     * "trees", and becomes "trees/props" with 2 parts. The bundle itself gives bndSub "trees" with
     * 1 part. The method also shows the bundle's file name with its icon.
     */
    private selectBundleReturn selectBundle(String auswName) {
        String bndName = (auswName.substring(0, auswName.toLowerCase().indexOf(".bundle")+7));

        if(debug || debugFile) System.out.println("Listen Eintrag: "+auswName);
        if(debug || debugFile) System.out.println("Bundle: "+bndName);

        String unityName = bndName.substring(bndName.lastIndexOf(System.getProperty("file.separator"))+1,auswName.toLowerCase().indexOf(".bundle"));
        if(debug || debugFile) System.out.println("Bundle Intf: "+unityName);

        String subName = auswName.substring(auswName.toLowerCase().indexOf(".bundle")+7);
        if(debug || debugFile) System.out.println("Bundle SUB Name: "+subName);

        String bndSubBnd = bndName.substring(bndName.lastIndexOf(System.getProperty("file.separator"))+1,auswName.toLowerCase().indexOf(".bundle"));
        String bndSub = auswName.substring(auswName.toLowerCase().indexOf(".bundle")+7).replace(System.getProperty("file.separator"), "/");

        if(!bndSub.toLowerCase().contains(bndSubBnd.toLowerCase())) bndSub = bndSubBnd+bndSub;
        if(bndSub.startsWith("/")) bndSub = bndSub.substring(1);

        if(debug || debugFile) System.out.println("Bundle SUB: "+bndSub);

        String[] bndSubCheck = bndSub.split("/");

        if(debug || debugFile) System.out.println("Bundle SUB Final: "+bndSub+" \tPart: "+bndSubCheck.length);

        SizeUI lSizeRechtsBundle = SizeUI.findSizeFromParent(player, rechtsBundleTextPanel,debugInt);
        float labelBreite = SizeUI.getPixel(lSizeRechtsBundle.getX(), bundleName.style.width);

        bundleName.setText(bndName.substring(bndName.lastIndexOf(System.getProperty("file.separator"))+1));
        StyleUI.cutString(bundleName, labelBreite, 0.5f, lSizeRechtsBundle);

        String exe = bndName.substring(bndName.lastIndexOf(".")+1);
        StyleUI.setImage(bundleNameIcon.style, mFileType.get(exe));
        bundleNameIcon.style.backgroundImageTintColor.set(ColorRGBA.White);
        bundleNameIcon.updateStyle();                

        bundleNameCheck.style.backgroundImageTintColor.set(colorDisable);
        bundleNameCheck.updateStyle();           
        
        return new selectBundleReturn(bndSub, bndSubCheck, unityName, subName);
    }
    
    /**
     * Handles one bundle entry. sFile "/m/trees.bundle/trees/props/oak.prefab" gives bndName
     * "/m/trees.bundle", subName "/trees/props/oak.prefab", bndSub "trees/props/oak.prefab" and
     * the label "oak". Images are loaded directly from the bundle; prefabs get a preview search
     * and become the selection; other types only get the placeholder.
     */
    private void selectBundleFile(String sFile, UIElement selectUIAuswahl){

        String exe = sFile.substring(sFile.lastIndexOf(".")+1);
        
        String bndName = (sFile.substring(0, sFile.toLowerCase().indexOf(".bundle")+7));

        if(debug || debugFile) System.out.println(">Bundle: "+bndName);

        if(debug || debugFile) System.out.println(">Bundle Intf: "+bndName.substring(bndName.lastIndexOf(System.getProperty("file.separator"))+1,sFile.toLowerCase().indexOf(".bundle")));

        String subName = sFile.substring(sFile.toLowerCase().indexOf(".bundle")+7);
        if(debug || debugFile) System.out.println(">Bundle SUB: "+subName);

        String bndSubBnd = bndName.substring(bndName.lastIndexOf(System.getProperty("file.separator"))+1,sFile.toLowerCase().indexOf(".bundle"));
        String bndSub = sFile.substring(sFile.toLowerCase().indexOf(".bundle")+7).replace(System.getProperty("file.separator"), "/");

        // The base-name prefix is also added when the first occurrence of the base name in the
        // path is the start of "trees.bundle" itself, since both indexOf calls then return the
        // same position.
        if(!bndSub.toLowerCase().contains(bndSubBnd.toLowerCase()) || bndSub.toLowerCase().indexOf(bndSubBnd.toLowerCase()) == bndSub.toLowerCase().indexOf(bndSubBnd.toLowerCase()+".bundle")) bndSub = bndSubBnd+bndSub;
        if(bndSub.startsWith("/")) bndSub = bndSub.substring(1);

        String[] bndSubCheck = bndSub.split("/");
        if(debug || debugFile) System.out.println("Bundle SUB Final: "+bndSub+" \t>"+bndSubBnd+" \tPart: "+bndSubCheck.length);

        SizeUI lSizeRechtsBundle = SizeUI.findSizeFromParent(player, infoBildPanelVorschau2,debugInt);
        float labelBreite = SizeUI.getPixel(lSizeRechtsBundle.getX(), infoBildVorschauName.style.width);

        infoBildVorschauName.setText(subName.substring(subName.lastIndexOf("/")+1).replace(".prefab",""));
        StyleUI.cutString(infoBildVorschauName, labelBreite, 0.5f, lSizeRechtsBundle);
                        
        StyleUI.setImage(infoBildVorschauNameIcon.style, mFileType.get(exe));
        infoBildVorschauNameIcon.style.backgroundImageTintColor.set(ColorRGBA.White);
        infoBildVorschauNameIcon.updateStyle();                    

        StyleUI.setImage(infoBildVorschau.style, new StyleUI().new Image(toolsAPI.getSymbolMap().get("mic").get(9).getImageData().getImage(), ColorRGBA.White, ScaleMode.ScaleToFit));
        infoBildVorschau.updateStyle();

        // png and jpg entries are loaded from the bundle at bndSub and shown directly. They are
        // not written into the selection.
        if(exe.toLowerCase().equals("png") || exe.toLowerCase().equals("jpg")){
System.out.println("TEST, BUNDLE 4");
            AssetBundle bnd = ToolsAPI.loadBundleCash(bndName);
            if(debug || debugFile) System.out.println(" \t"+(bnd != null)+" \t"+ToolsAPI.loadAllAssetNamesCash(bnd.getPath()).length);
            if(debug || debugFile) System.out.println(" \t"+bndSub);
            StyleUI.setImage(infoBildVorschau.style, new StyleUI().new Image(TextureAsset.loadFromAssetBundle(bnd, bndSub), ColorRGBA.White, ScaleMode.ScaleToFit));
            infoBildVorschau.updateStyle();
        }else{
            if(exe.toLowerCase().equals("prefab")){
System.out.println("TEST, BUNDLE 5");
                // The cached bundle is used only if it is the bundle of sFile. On a miss, the
                // bundle is loaded and cached for the next prefab click.
                AssetBundle bnd = (AssetBundle) player.getAttribute(pa_LastBundle);
System.out.println("TEST, BUNDLE 5 "+(bnd ==null));
                if(bnd ==null || !bnd.getPath().equals(bndName)){
                    bnd = ToolsAPI.loadBundleCash(bndName);
                    player.setAttribute(pa_LastBundle, bnd);
                }
System.out.println("TEST, BUNDLE 6");
                // All asset names in the bundle, used to check which preview candidates exist.
                List<String> sFind = new LinkedList<>(Arrays.asList(ToolsAPI.loadAllAssetNamesCash(bnd.getPath())));
                if(debugFile) sFind.forEach(file -> System.out.println("sFile: "+file));

System.out.println("TEST, BUNDLE 7");
                AtomicReference<TextureAsset> image = new AtomicReference<>(null);

                List<String> previewFiles = new LinkedList<>();

                // Preview candidates for "trees/props/oak.prefab", tried in this order: the
                // asset's own path, "trees/preview/oak.prefab", "trees/prev/oak.prefab",
                // "trees/props/preview/oak.prefab" and "trees/props/prev/oak.prefab", all
                // lowercase. Each candidate is first checked with .jpg in place of .prefab, then
                // with .png, and the first match is loaded.
                String previewBasis = bndSub.toLowerCase().substring(0, bndSub.indexOf("/"))+"/preview"+bndSub.toLowerCase().substring(bndSub.lastIndexOf("/"));
                String prevBasis = bndSub.toLowerCase().substring(0, bndSub.indexOf("/"))+"/prev"+bndSub.toLowerCase().substring(bndSub.lastIndexOf("/"));

                String previewSub = bndSub.toLowerCase().substring(0, bndSub.lastIndexOf("/"))+"/preview"+bndSub.toLowerCase().substring(bndSub.lastIndexOf("/"));
                String prevSub = bndSub.toLowerCase().substring(0, bndSub.lastIndexOf("/"))+"/prev"+bndSub.toLowerCase().substring(bndSub.lastIndexOf("/"));

                previewFiles.add(bndSub.toLowerCase());
                if(previewBasis != null) previewFiles.add(previewBasis);
                previewFiles.add(prevBasis);
                previewFiles.add(previewSub);
                previewFiles.add(prevSub);

                // bnd may be reassigned above, so it is not effectively final, and the lambda
                // reads it through this reference instead.
                AtomicReference<AssetBundle> aBND = new AtomicReference<>(bnd);
                previewFiles.forEach(sPreview -> {
                    // Entweder in bundel = File.separator /
                    //Entweder eigener Ordner -- Preview
                    //mit sListe für suche preview Sub JPG PNG

                    if(sFind.contains(sPreview.replace(".prefab", ".jpg")) && image.get() == null) image.set(TextureAsset.loadFromAssetBundle(aBND.get(), sPreview.replace(".prefab", ".jpg")));
                });

                // png candidates are tried only when no jpg candidate exists.
                if(image.get() == null){
                    previewFiles.forEach(sPreview -> {
                    // Entweder in bundel = File.separator /
                    //Entweder eigener Ordner -- Preview
                    //mit sListe für suche preview Sub JPG PNG

                        if(sFind.contains(sPreview.replace(".prefab", ".png")) && image.get() == null) image.set(TextureAsset.loadFromAssetBundle(aBND.get(), sPreview.replace(".prefab", ".png")));
                    });
                }
                if(debug || debugFile) System.out.println("> \t"+(image.get() != null ? image.get().getPath() : "null")+" ");

                // Without a match, the placeholder image is used as the preview.
                StyleUI.setImage(infoBildVorschau.style, new StyleUI().new Image(image.get() != null ? image.get() : toolsAPI.getSymbolMap().get("mic").get(3).getImageData().getImage(), ColorRGBA.White, ScaleMode.ScaleToFit));
                infoBildVorschau.updateStyle();

                // Stored as bndName + "/" + bndSub, for example
                // "/m/trees.bundle/trees/props/oak.prefab". bntBuildCheck counts this as a
                // complete bundle selection, and the row gets the "prefab" marker.
                modelAuswahl.setBundle(bndName+"/"+bndSub);
                mitteAuswahlCheck(selectUIAuswahl, exe.toLowerCase());

            }else{                       
                // Any other entry type gets only the placeholder image and leaves the selection
                // unchanged.
                StyleUI.setImage(infoBildVorschau.style, new StyleUI().new Image(toolsAPI.getSymbolMap().get("mic").get(3).getImageData().getImage() , ColorRGBA.White, ScaleMode.ScaleToFit));
                infoBildVorschau.updateStyle();
            }
        }
    }
    

    
    /**
     * This releases both lists and unregisters the frame and button listeners registered in the
     * constructor.
     */
    public void kill(){
        // dirList and fileList are assigned in the timer tasks, so this needs both tasks to have
        // run first.
        dirList.kill();            
        fileList.kill();
        plugin.unregisterEventListener(frame);
        Arrays.asList(bntNeedCollision, modelNameCheck, bntNeedTexture, bntNeedNormal, bundleNameCheck, bntCancle, bntReloadLastModel, bntBuild).forEach(plugin::unregisterEventListener);
    }
}
