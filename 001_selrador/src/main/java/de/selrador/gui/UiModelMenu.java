/*
 * Builds a per-player menu that lists 3D models sorted by distance to the player and lets the
 * player switch each model's status attribute on or off, one by one or all at once. The
 * constructor builds the hidden frame and the switch-all button straight away. A timer started at
 * its end fills the list, styles it and adds the confirm button. Row clicks arrive through
 * onUiModelMenuListeEvent. Both toggle paths write into the shared allGameObject list and rely on
 * row index i showing model i. Confirm hides the frame and hands that same list to the callback if
 * one is set, otherwise it fires UIModelMenuConfirmEvent. kill undoes the registrations and
 * removes the frame.
 */
package de.selrador.gui;

import de.selrador.ModelLoader;
import de.selrador.ToolsAPI;
import de.selrador.events.UIListeClickEvent;
import de.selrador.events.UIModelMenuConfirmEvent;
import de.selrador.events.call.ListPlayer;
import de.selrador.lang.UiModelMenuLang;
import de.selrador.model3d.Model3DObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.risingworld.api.Plugin;
import net.risingworld.api.Timer;
import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.Align;
import net.risingworld.api.ui.style.Font;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.ui.style.ScaleMode;
import net.risingworld.api.ui.style.StyleKeyword;
import net.risingworld.api.ui.style.Unit;
import net.risingworld.api.utils.ColorRGBA;

public class UiModelMenu implements Listener {
    private final Plugin plugin;
    private final Player player;
    private final ToolsAPI toolsAPI;
    private boolean debug = false, debugStyle = false;

    /**
     * Current state of the switch-all button; it starts true, so the first click switches every
     * model off.
     */
    private boolean boolSwitshAll = true;
    private final UIFrame frame;
    private final UIListe modelList;
    private UIButton bntSwitshAll, bntConfirm;

    private String ownerUID;
    /**
     * The caller's list itself, sorted in place by the constructor; toggles write their status
     * into its elements, and confirm passes this same object on.
     */
    private final List<Model3DObject> allGameObject;

    public UIFrame getFrame() {
        return frame;
    }

    public interface CallbackOnClick {
        void onCall(Player player, List<Model3DObject> allGameObject);
    }
    public interface CallbackOnModel{
        Object[] onCall(ListPlayer list);
    }


    /**
     * When null, confirm fires a UIModelMenuConfirmEvent instead of calling back.
     */
    private CallbackOnClick onclick = null;

    public void setOnclick(CallbackOnClick onclick) {
        this.onclick = onclick;
    }


    public UiModelMenu(Plugin plugin, Player player, String prev, UiModelMenuLang lang, List<Model3DObject> allGameObject) {
        this.plugin = plugin;
        this.player = player;
        this.toolsAPI = (ToolsAPI) plugin.getPluginByName("ToolsAPI");


        ownerUID = null;
        this.allGameObject = allGameObject;
        // Nearest model first: for distances 3 and 7 the comparator returns -1, so the model at
        // distance 3 sorts first, and equal distances return 0. The player's position is read on
        // every comparison, so the order reflects where the player stands when the menu is
        // created.
        this.allGameObject.sort((o1, o2) -> {
            int result = 0;
            if (player.getPosition().distance(o1.getLocalPosition()) > player.getPosition().distance(o2.getLocalPosition())) {
                result = 1;
            }
            if (player.getPosition().distance(o1.getLocalPosition()) < player.getPosition().distance(o2.getLocalPosition())) {
                result = -1;
            }
            return result;
        });

        //StyleUI zuweisen
        float sizeFont = 18f;
        float roundStep = 1.25f;
        // Frame corners get radii of 20 at two corners and 7.5 at the other two, with zero border
        // width.
        StyleUI.Border borderFrame = new StyleUI().new Border(ColorRGBA.Red, ColorRGBA.Green, 0.0F, new StyleUI().new Radius(20f, 20f, 7.5f, 7.5f));
        // With font size 18 and step 1.25 each title corner radius is 18*1.25/2 = 11.25, half the
        // scaled font height, so the title becomes a pill shape.
        StyleUI.Border borderTitle = new StyleUI().new Border(UIModelList.getColorUp(), UIModelList.getColorDown(), 0.0F, new StyleUI().new Radius((sizeFont * roundStep) / 2f, (sizeFont * roundStep) / 2f, (sizeFont * roundStep) / 2f, (sizeFont * roundStep) / 2f));
        // The exit button mixes radii of 18*1.25/3 = 7.5 and 11.25 on alternating corners.
        StyleUI.Border borderExit = new StyleUI().new Border(ColorRGBA.Red, ColorRGBA.Green, 0.0F, new StyleUI().new Radius((sizeFont * roundStep) / 3f, (sizeFont * roundStep) / 2f, (sizeFont * roundStep) / 3f, (sizeFont * roundStep) / 2f));
        StyleUI.Image image = new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/flaticon/x.png"), ColorRGBA.White, ScaleMode.ScaleToFit);
        StyleUI.Image imageHover = new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/flaticon/x.png"), UIModelList.getColorWarn(), ScaleMode.ScaleToFit);

        StyleUI.Button bntExit = new StyleUI().new Button(image, borderExit, ColorRGBA.Clear, imageHover, borderExit, ColorRGBA.Clear);
        StyleUI.Frame frameStyle = new StyleUI().new Frame(StyleUI.Frame.TitlePivot.Mitte, borderFrame, 2.5f, 15f, sizeFont, Font.Mono, borderTitle, bntExit);


        //Frame for Menu erzeugen.
        frame = new UIFrame(player, ColorRGBA.Clear, frameStyle);
        // With Pivot.MiddleCenter set next, position 50/50 places the frame's centre at the middle
        // of the screen.
        frame.setSize(25f, 50f, true);
        frame.setPivot(Pivot.MiddleCenter);
        frame.setPosition(50f, 50f, true);
        frame.setFacIcon(2f);
        // The language string is used as a format pattern with prev inserted into it.
        frame.setTitle(String.format(lang.getTietle(player.getLanguage()), prev));
        //Position des Tietle : tietle/icon befinden sich ausserhalb des Rahmens.
        frame.getTietle().setPivot(Pivot.UpperCenter);
        frame.getTietle().setPosition(50f, -2.5f, true);
        // The textured frame and title backgrounds are only applied when the ToolsAPI plugin was
        // found.
        if (this.toolsAPI != null) {
            StyleUI.Image imageFrameHG = new StyleUI().new Image(TextureAsset.loadFromGame("interface/images/frame01.png"), UIModelList.getColorBK(), ScaleMode.StretchToFill);
            StyleUI.setImage(frame.style, imageFrameHG);

            StyleUI.Image imageFrameTietleHG = new StyleUI().new Image(TextureAsset.loadFromGame("interface/icons/creative/_background.png"), ColorRGBA.Grey, ScaleMode.StretchToFill);
            StyleUI.setImage(frame.getTietle().style, imageFrameTietleHG);

        }
        // The frame is registered as an event listener and added to the player while still
        // invisible; show() only flips visibility.
        plugin.registerEventListener(frame);
        frame.setVisible(false);
        player.addUIElement(frame);

        frame.setOnClick((event, frameLokal) -> {
            if (debug) {
                System.out.println("ModelUi Frame Klick: " + event.getPlayer().getName() + " ElementID: " + event.getUIElement().getID() + " \tFrameID: " + frameLokal.getID());
            }
        });


        //Liste ist set in player
        modelList = UIModelList.create(plugin, player, false);
        // Because debugStyle is false, the list's debug flag is false whatever debug holds.
        modelList.setDebug(debugStyle ? debug : false);

        /**
         * Button bntSwitshAll
         */
        StyleUI.Button bntStyleSwitshAll = new StyleUI().new Button(toolsAPI.getSymbolMap().get("button").get(4).getImageData(), null, ColorRGBA.White, null, null, ColorRGBA.White);

        // Empty label: the button shows only its background image and the toggle icon child added
        // below.
        bntSwitshAll = new UIButton("", bntStyleSwitshAll);
        bntSwitshAll.setSize(32f, 32f, false);
        bntSwitshAll.style.alignSelf.set(Align.FlexEnd); // Rechts
        bntSwitshAll.style.marginTop.set(2.5f, Unit.Percent);
        bntSwitshAll.style.marginRight.set(4.5f, Unit.Percent);
        bntSwitshAll.style.marginBottom.set(1.25f, Unit.Percent);
        bntSwitshAll.hoverStyle.backgroundImageTintColor.set(UIModelList.getColorHover());

        //Toggel Icon für bntSwitshAll
        UIElement bntSwitshAllToggle = new UIElement();
        // The toggle icon fills the whole button (100 by 100 from the upper-left corner) and is
        // swapped on each click.
        bntSwitshAllToggle.setSize(100f, 100f, true);
        bntSwitshAllToggle.setPosition(0f, 0f, true);
        bntSwitshAllToggle.setPivot(Pivot.UpperLeft);
        StyleUI.setImage(bntSwitshAllToggle.style, toolsAPI.getSymbolMap().get("button").get(8).getImageData());
        bntSwitshAllToggle.style.backgroundImageTintColor.set(UIModelList.getColorAktiv());

        bntSwitshAll.addChild(bntSwitshAllToggle);
        bntSwitshAll.setOnClick((event, button) -> {

            // The state is flipped first, then the icon follows it: true shows button symbol 8
            // tinted with the active colour, false shows symbol 5 tinted with the warning colour.
            boolSwitshAll = !boolSwitshAll;
            if (boolSwitshAll) {
                StyleUI.setImage(bntSwitshAllToggle.style, toolsAPI.getSymbolMap().get("button").get(8).getImageData());
                bntSwitshAllToggle.style.backgroundImageTintColor.set(UIModelList.getColorAktiv());
            } else {
                StyleUI.setImage(bntSwitshAllToggle.style, toolsAPI.getSymbolMap().get("button").get(5).getImageData());
                bntSwitshAllToggle.style.backgroundImageTintColor.set(UIModelList.getColorWarn());
            }
            bntSwitshAllToggle.updateStyle();
            System.out.println("SWITSH " + boolSwitshAll);
            // Each row's index in the list picks the model at the same index in allGameObject.
            // Every model receives the new state. The row's status icon, child 0 of child 2, is
            // restyled to match. This relies on makeListe having built the rows in the order of
            // allGameObject.
            modelList.getListe().forEach(eintrag -> {
                allGameObject.get(modelList.getListe().indexOf(eintrag)).setMyAttribute(ModelLoader.getPa_ModelStatus(), boolSwitshAll); // setzt alle auf boolSwitshAll
                StyleUI.setImage(eintrag.getChilds().get(2).getChilds().get(0).style, boolSwitshAll ? UIModelList.imageON : UIModelList.imageOFF);
                eintrag.getChilds().get(2).getChilds().get(0).style.backgroundImageTintColor.set(boolSwitshAll ? UIModelList.getColorAktiv() : UIModelList.getColorWarn());
                eintrag.getChilds().get(2).getChilds().get(0).updateStyle();
            });
        });
        plugin.registerEventListener(bntSwitshAll);
        frame.addChild(bntSwitshAll);

        frame.addChild(modelList);

        // Background shown until the timer fills the list; the timer clears it again.
        StyleUI.setImage(modelList.style, toolsAPI.getSymbolMap().get("mic").get(9).getImageData());
        modelList.style.backgroundImageScaleMode.set(ScaleMode.ScaleAndCrop);
        modelList.updateStyle();

        //Timer für geplanten Update der Liste.
        Timer timerUpdateList = new Timer(0.25f, 0f, 0, () -> {

            // Rows are built from allGameObject, which is already sorted, so the list shows
            // nearest models first.
            UIModelList.makeListe(modelList, allGameObject);
            modelList.style.backgroundImage.set(StyleKeyword.None);
            modelList.style.backgroundImageTintColor.set(ColorRGBA.Clear);

            if (debug) {
                allGameObject.forEach(model -> System.out.println("UiModelMenu TestListe[]: " + model.getOwnerUID()));
            }
            UIModelList.update(player, modelList, debug && debugStyle);


            StyleUI.Radius bntRadius = new StyleUI().new Radius(5, 5, 5, 5);

            // styl für confirm
            StyleUI.Border bntBorder = new StyleUI().new Border(UIModelList.getColorDown(), UIModelList.getColorUp(), 1.5f, bntRadius);
            StyleUI.Border bntBorderHover = new StyleUI().new Border(UIModelList.getColorUp(), UIModelList.getColorDown(), 1.5f, bntRadius);

            StyleUI.Button bntStyle = new StyleUI().new Button(null, bntBorder, ColorRGBA.Clear, null, bntBorderHover, ColorRGBA.Clear);

            float padding = 8f, margin = 8f;
            // The confirm button is created inside the timer task, so it exists only after the
            // timer has run. kill unregisters it.
            bntConfirm = new UIButton(lang.getConfirm(player.getLanguage()), bntStyle);
            bntConfirm.setPosition(50f, 90f, true);
            bntConfirm.setPivot(Pivot.MiddleCenter);
            bntConfirm.style.height.set(7.5f, Unit.Percent);
            bntConfirm.style.width.set(33.33f, Unit.Percent);
            bntConfirm.setFontSize(15f);
            bntConfirm.style.paddingTop.set(padding - 1f, Unit.Pixel);
            bntConfirm.style.paddingLeft.set(padding, Unit.Pixel);
            bntConfirm.style.paddingRight.set(padding, Unit.Pixel);
            bntConfirm.style.paddingBottom.set(padding - 1f, Unit.Pixel);
            bntConfirm.style.marginTop.set(margin, Unit.Pixel);
            bntConfirm.style.marginBottom.set(margin, Unit.Pixel);
            // The frame is hidden before the result is handed on, so a callback that reopens the
            // menu is not undone afterwards.
            bntConfirm.setOnClick((event, button) -> {
                frame.setVisible(false);
                if (onclick != null) {
                    onclick.onCall(player, allGameObject);
                } else {
                    plugin.triggerEvent(new UIModelMenuConfirmEvent(player, allGameObject));
                }

            });
            plugin.registerEventListener(bntConfirm);
            frame.addChild(bntConfirm);

            //Gefundenen Eintrag (findOwner) markieren
            AtomicInteger findOwner = new AtomicInteger(-1);
            if (findOwner.get() >= 0) {
                UIElement selectUI = modelList.getListe().get(findOwner.get());
                selectUI.getChilds().get(1).setFontColor(UIModelList.getColorSelect().toIntRGBA());
                selectUI.getChilds().get(1).style.borderBottomWidth.set(1f);
                selectUI.getChilds().get(1).style.borderBottomColor.set(selectUI.getChilds().get(1).style.color.get());
                selectUI.getChilds().get(1).updateStyle();

                modelList.setUiElementLast(selectUI);
            }


        });
        timerUpdateList.start();
    }

    /**
     * Factory wrapper around the constructor; the passed list is sorted in place.
     */
    public static UiModelMenu create(Plugin plugin, Player player, String prev, UiModelMenuLang lang, List<Model3DObject> model3DObjectList) {
        return new UiModelMenu(plugin, player, prev, lang, model3DObjectList);
    }

    public void show() {
        frame.setVisible(true);
    }

    /**
     * Shows the frame and stores the owner UID in the field that was set to null in the
     * constructor.
     */
    public void show(String ownerUID) {
        frame.setVisible(true);
        this.ownerUID = ownerUID;
    }

    /**
     * Ends the list, unregisters the frame and both buttons and removes the frame from the player.
     */
    public void kill() {
        // The list, the frame and both buttons are unregistered before the frame is removed from
        // the player. bntConfirm is only set once the timer has run.
        modelList.kill();
        plugin.unregisterEventListener(frame);
        plugin.unregisterEventListener(bntSwitshAll);
        plugin.unregisterEventListener(bntConfirm);
        player.removeUIElement(frame);
    }

    @EventMethod
    public void onUiModelMenuListeEvent(UIListeClickEvent event) {
        Player player = event.getPlayer();
        // Only clicks on this menu's own list are handled; events for other lists fall through
        // untouched.
        if (event.getUIListe() == modelList) {
            if (debug) {
                System.out.println("onUiModelLoaderListeEvent : " + event.getPlayer().getName() + " " + event.getUIListe() + " " + event.getSelectionUI() + " " + event.getDeselectionUI());
            }

            if (debug) {
                System.out.println("onUiModelLoaderListeEvent : " + event.getSelectionUI().getUiElement().getChildCount() + " ");
            }
            if (debug) {
                System.out.println("onUiModelLoaderListeEvent : " + event.getSelectionUI().getAuswahl() + " " + event.getDeselectionUI().getAuswahl());
            }
            // getAuswahl is the row index of the click; a negative value on the deselection side
            // means there was no earlier selection.
            UIElement selectUI = event.getUIListe().getListe().get(event.getSelectionUI().getAuswahl());
            UIElement deselectUI = null;
            if (event.getDeselectionUI().getAuswahl() >= 0) {
                deselectUI = event.getUIListe().getListe().get(event.getDeselectionUI().getAuswahl());
            }
            // The highlight runs in three cases: there is no earlier element, the selection moved
            // to another row, or the click hit child 2 (the status icon). Example: earlier row 3
            // and a new click on row 3's label skips everything. A new click on row 3's icon runs
            // the block.
            if (event.getDeselectionUI().getUiElement() == null ||  // first startup
                    event.getDeselectionUI().getAuswahl() != event.getSelectionUI().getAuswahl() ||
                    event.getSelectionUI().getUiElement().getID() == selectUI.getChilds().get(2).getID()) {


                // On an icon click in the same row, deselectUI and selectUI are the same row. The
                // reset here runs first and the highlight below reapplies it, so this order must
                // be kept.
                if (deselectUI != null) {
                    deselectUI.getChilds().get(1).setFontColor(UIModelList.getColor().toIntRGBA());
                    deselectUI.getChilds().get(1).style.borderBottomWidth.set(0f);
                    deselectUI.getChilds().get(1).updateStyle();
                }

                selectUI.getChilds().get(1).setFontColor(UIModelList.getColorSelect().toIntRGBA());
                selectUI.getChilds().get(1).style.borderBottomWidth.set(1f);
                // The underline takes the label's current text colour, which was just set to the
                // selection colour.
                selectUI.getChilds().get(1).style.borderBottomColor.set(selectUI.getChilds().get(1).style.color.get());
                selectUI.getChilds().get(1).updateStyle();

                // Only a click on the status icon changes the model; clicks on other parts of a
                // row only move the highlight.
                if (event.getSelectionUI().getUiElement().getID() == selectUI.getChilds().get(2).getID()) {
                    System.out.println("Auswahl symbol: " + allGameObject.get(event.getSelectionUI().getAuswahl()).getModelAuswahl() + " ");
                    Model3DObject model = allGameObject.get(event.getSelectionUI().getAuswahl());
                    // The attribute is unboxed to boolean. A null value throws
                    // NullPointerException, and a non-Boolean value throws ClassCastException.
                    boolean boolAktiv = (boolean) model.getMyAttribute(ModelLoader.getPa_ModelStatus());
                    boolAktiv = !boolAktiv;
                    System.out.println("Auswahl symbol: " + boolAktiv + " ");
                    // The flipped value goes back into the model at the same index as the row. Its
                    // icon then switches between imageON with the active tint and imageOFF with
                    // the warning tint. The switch-all button's own state is not changed by this.
                    model.setMyAttribute(ModelLoader.getPa_ModelStatus(), boolAktiv);
                    StyleUI.setImage(selectUI.getChilds().get(2).getChilds().get(0).style, boolAktiv ? UIModelList.imageON : UIModelList.imageOFF);
                    selectUI.getChilds().get(2).getChilds().get(0).style.backgroundImageTintColor.set(boolAktiv ? UIModelList.getColorAktiv() : UIModelList.getColorWarn());
                    selectUI.getChilds().get(2).getChilds().get(0).updateStyle();
                }


            }
        }
    }
}
