/*
 * Builds a hidden popup frame for one player that lists known players and reports the one they
 * pick. The constructor lays out the frame and adds it to the player straight away. A Timer task
 * then fills the list from ToolsAPI, adds the confirm button and underlines the owner's row.
 * Clicks on list rows update playerAusgewählt. Pressing confirm, or double-clicking the row that
 * is already selected, hides the frame and passes that player either to the onclick callback or,
 * when none is set, to a fired UIPlayerMenuConfirmEvent.
 */
package de.selrador.gui;

import de.selrador.ToolsAPI;
import de.selrador.events.UIListeClickEvent;
import de.selrador.events.UIPlayerMenuConfirmEvent;
import de.selrador.events.call.ListPlayer;
import de.selrador.lang.UiPlayerMenuLang;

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
import net.risingworld.api.ui.style.Font;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.ui.style.ScaleMode;
import net.risingworld.api.ui.style.StyleKeyword;
import net.risingworld.api.ui.style.Unit;
import net.risingworld.api.utils.ColorRGBA;

public class UiPlayerMenu implements Listener {

    private final Plugin plugin;
    private final Player player;

    private final ToolsAPI toolsAPI;

    private boolean debug = false;
    private boolean debugStyle = false;
    private final UIFrame frame;
    private final UIListe playerList;
    /**
     * Sorted copy of the ToolsAPI players that the list is built from. The click handler uses one
     * row index for both this list and playerList, so their orders must match.
     */
    private List<ListPlayer> fPlayerList;
    /**
     * Stays null until a row is clicked, so pressing confirm before any click reports null.
     */
    private ListPlayer playerAusgewählt;

    /**
     * Read only inside the Timer task, so a UID given to show(String) underlines a row only if it
     * is set before that task runs.
     */
    private String ownerUID;

    /**
     * Stays null until the Timer task creates it, which is why kill() checks it.
     */
    private UIButton bntConfirm;

    public UIFrame getFrame() {
        return frame;
    }

    /**
     * When set, it replaces firing UIPlayerMenuConfirmEvent on both confirm paths.
     */
    private CallbackOnClick onclick = null;

    public void setOnclick(CallbackOnClick onclick) {
        this.onclick = onclick;
    }

    public interface CallbackOnClick {
        void onCall(Player player, ListPlayer playerOnClick);
    }

    /**
     * Passed through unchanged to UIPlayerList.makeListe for each row.
     */
    public interface CallbackOnPlayer {
        Object[] onCall(ListPlayer player);
    }

    public UiPlayerMenu(Plugin plugin, Player player, UiPlayerMenuLang lang, CallbackOnPlayer onplayer) {
        this.plugin = plugin;
        this.player = player;
        // The code treats a null result as ToolsAPI being absent: the list then stays empty and
        // the background images are skipped.
        toolsAPI = (ToolsAPI) plugin.getPluginByName("ToolsAPI");
        playerAusgewählt = null;
        ownerUID = null;
        float sizeFont = 18f;
        // The rounding radii come from these two values: the title uses 18 × 1.25 / 2 = 11.25 on
        // every corner, and the exit button alternates 7.5 (÷3) and 11.25 (÷2).
        float roundStep = 1.25f;
        // Frame
        StyleUI.Border borderFrame = new StyleUI().new Border(ColorRGBA.Red, ColorRGBA.Green, 0f, new StyleUI().new Radius(20f, 20f, 7.5f, 7.5f));
        // Title
        StyleUI.Border borderTitle = new StyleUI().new Border(UIPlayerList.getColorUp(), UIPlayerList.getColorDown(), 0f, new StyleUI().new Radius(sizeFont * roundStep / 2, sizeFont * roundStep / 2, sizeFont * roundStep / 2, sizeFont * roundStep / 2));
        // Button Exit
        StyleUI.Border borderExit = new StyleUI().new Border(ColorRGBA.Red, ColorRGBA.Green, 0f, new StyleUI().new Radius(sizeFont * roundStep / 3, sizeFont * roundStep / 2, sizeFont * roundStep / 3, sizeFont * roundStep / 2));
        StyleUI.Image image = new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/flaticon/x.png"), ColorRGBA.White, ScaleMode.ScaleToFit);
        // The same x icon is white normally and takes the warn colour on hover.
        StyleUI.Image imageHover = new StyleUI().new Image(TextureAsset.loadFromGame("Interface/icons/flaticon/x.png"), UIPlayerList.getColorWarn(), ScaleMode.ScaleToFit);
        StyleUI.Button bntExit = new StyleUI().new Button(image, borderExit, ColorRGBA.Clear, imageHover, borderExit, ColorRGBA.Clear);
        StyleUI.Frame frameStyle = new StyleUI().new Frame(StyleUI.Frame.TitlePivot.Mitte,
                borderFrame,
                2.5f,
                15f,
                sizeFont,
                Font.Mono,
                borderTitle,
                bntExit);
        frame = new UIFrame(player, ColorRGBA.Clear, frameStyle);
        // The frame is 25 by 50 in size, and with the MiddleCenter pivot set next, position 50,50
        // places its centre at that point.
        frame.setSize(25f, 50f, true);
        frame.setPivot(Pivot.MiddleCenter);
        frame.setPosition(50f, 50f, true);
        // Title Header
        frame.setFacIcon(2f);
        frame.setTitle(" " + lang.getTietle(player.getLanguage()) + " ");
        frame.getTietle().setPivot(Pivot.UpperCenter);
        frame.getTietle().setPosition(50f, -2.5f, true);
        // The textured backgrounds are added only when ToolsAPI is present. Without it the frame
        // keeps its clear background.
        if (toolsAPI != null) {
            StyleUI.Image imageFrameHG = new StyleUI().new Image(TextureAsset.loadFromGame("interface/images/frame01.png"), UIPlayerList.getColorBK(), ScaleMode.StretchToFill);
            StyleUI.setImage(frame.style, imageFrameHG);
            StyleUI.Image imageFrameTietleHG = new StyleUI().new Image(TextureAsset.loadFromGame("interface/icons/creative/_background.png"), ColorRGBA.Grey, ScaleMode.StretchToFill);
            StyleUI.setImage(frame.getTietle().style, imageFrameTietleHG);
        }
        // Registering the frame lets its own events reach it. kill() undoes this.
        plugin.registerEventListener(frame);
        //  visible aus bis zum Aufruf
        frame.setVisible(false);
        player.addUIElement(frame);
        frame.setOnClick((event, frameLokal) -> {
            if (debug)
                System.out.println("ModelUi Frame Klick: " + event.getPlayer().getName() + " " + "ElementID: " + event.getUIElement().getID() + " \tFrameID: " + frameLokal.getID());
        });
        // ListUI für Player
        playerList = UIPlayerList.create(plugin, player, false);
        playerList.setDebug(debug && debugStyle);
        frame.addChild(playerList);

        // Shows a placeholder image from ToolsAPI's mic symbols while the list is still empty. The
        // Timer task clears it again after filling the rows.
        StyleUI.setImage(playerList.style,
                (toolsAPI != null) ? toolsAPI.getSymbolMap().get("mic").get(9).getImageData() : null);
        playerList.style.backgroundImageScaleMode.set(ScaleMode.ScaleAndCrop);
        playerList.updateStyle();


        // The list, the confirm button and the owner highlight are all built inside this Timer
        // task, not directly in the constructor.
        new Timer(0.25f, 0f, 0, () -> {
            // List Liste Player
            fPlayerList = ((toolsAPI != null) ? toolsAPI.getListPlayer() : List.<ListPlayer>of())
                    .stream().sorted((o1, o2) -> {
                                // Online players come before offline ones. Online players are
                                // ordered by playtime and offline ones by last seen, highest
                                // first. For example, with both online and o1 at playtime 10 and
                                // o2 at 5, the method returns 1 × -1 = -1, so o1 comes first.
                                int reverse = -1; // -1 reverses the order
                                if (o1.isOnline() == o2.isOnline()) {
                                    if (o1.isOnline()) {
                                        if (o1.getPlaytime() > o2.getPlaytime()) {
                                            return 1 * reverse;
                                        } else if (o1.getPlaytime() < o2.getPlaytime()) {
                                            return -1 * reverse;
                                        }
                                    } else {
                                        if (o1.getLastseen() > o2.getLastseen()) {
                                            return 1 * reverse;
                                        } else if (o1.getLastseen() < o2.getLastseen()) {
                                            return -1 * reverse;
                                        }
                                    }
                                    // Equal keys return 0. Stream.sorted is stable for this
                                    // ordered list, so ties keep the order ToolsAPI gave.
                                    return 0;
                                } else {
                                    if (o1.isOnline()) {
                                        // Only o1 is online, so returning -1 puts it ahead of the
                                        // offline o2.
                                        return 1 * reverse;
                                    } else {
                                        return -1 * reverse;
                                    }
                                }
                            }
                    )
                    .toList();

            // Builds one row per entry of fPlayerList, in this sorted order.
            UIPlayerList.makeListe(playerList, fPlayerList, onplayer);
            // Removes the placeholder image and tint now that the rows exist.
            playerList.style.backgroundImage.set(StyleKeyword.None);
            playerList.style.backgroundImageTintColor.set(ColorRGBA.Clear);
            if (debug) {
                fPlayerList.forEach(cPlayer -> {
                    System.out.println("UiPlayerMenu  TestListe(" + fPlayerList.indexOf(cPlayer) + "): " + cPlayer.toString());
                });
            }

            UIPlayerList.update(player, playerList, debug && debugStyle);

            // BTN Confirm
            StyleUI.Radius bntRadius = new StyleUI().new Radius(5f, 5f, 5f, 5f);
            StyleUI.Border bntBorder = new StyleUI().new Border(UIPlayerList.getColorDown(), UIPlayerList.getColorUp(), 1.5f, bntRadius);
            // The hover border swaps the up and down colours of the normal border.
            StyleUI.Border bntBorderHover = new StyleUI().new Border(UIPlayerList.getColorUp(), UIPlayerList.getColorDown(), 1.5f, bntRadius);
            StyleUI.Button bntStyle = new StyleUI().new Button(null, bntBorder, ColorRGBA.Clear, null, bntBorderHover, ColorRGBA.Clear);

            float padding = 8f;
            float margin = 8f;
            bntConfirm = new UIButton(lang.getConfirm(player.getLanguage()), bntStyle);
            // The button is centred horizontally, 90 down, and sized at 33.33% width by 7.5%
            // height.
            bntConfirm.setPosition(50, 90, true);
            bntConfirm.setPivot(Pivot.MiddleCenter);
            bntConfirm.style.height.set(7.5f, Unit.Percent);
            bntConfirm.style.width.set(33.33f, Unit.Percent);
            bntConfirm.setFontSize(15f);
            // Top and bottom padding are one pixel smaller than the sides: 7 against 8.
            bntConfirm.style.paddingTop.set(padding - 1f, Unit.Pixel);
            bntConfirm.style.paddingLeft.set(padding, Unit.Pixel);
            bntConfirm.style.paddingRight.set(padding, Unit.Pixel);
            bntConfirm.style.paddingBottom.set(padding - 1f, Unit.Pixel);
            bntConfirm.style.marginTop.set(margin, Unit.Pixel);
            bntConfirm.style.marginBottom.set(margin, Unit.Pixel);
            // Hides the frame first, then reports whatever playerAusgewählt holds at click time.
            bntConfirm.setOnClick((event, button) -> {
                frame.setVisible(false);
                if (onclick != null) {
                    onclick.onCall(player, playerAusgewählt);
                } else {
                    plugin.triggerEvent(new UIPlayerMenuConfirmEvent(player, playerAusgewählt));
                }
            });
            plugin.registerEventListener(bntConfirm);
            frame.addChild(bntConfirm);

            // Finde OwnerUiPlayer
            AtomicInteger findOwner = new AtomicInteger(-1);
            fPlayerList.forEach(listPlayerLokal -> {
                // The owner match uses contains, so ownerUID can match part of a UID. If
                // several players match, the last one wins because forEach keeps overwriting the
                // index.
                if (ownerUID != null && listPlayerLokal.getUid().contains(ownerUID)) {
                    // indexOf returns the first equal element, which matches the row of this entry
                    // as long as the list has no equal duplicates.
                    findOwner.set(fPlayerList.indexOf(listPlayerLokal));
                }
            });
            // Gives the owner's row the same select colour and underline that a clicked row gets,
            // then passes that row to setUiElementLast.
            if (findOwner.get() >= 0) {
                UIElement selectUI = playerList.getListe().get(findOwner.get());
                ((UILabel) selectUI.getChilds().get(1)).setFontColor(UIPlayerList.getColorSelect().toIntRGBA());
                ((UILabel) selectUI.getChilds().get(1)).style.borderBottomWidth.set(1f);
                ((UILabel) selectUI.getChilds().get(1)).style.borderBottomColor.set(((UILabel) selectUI.getChilds().get(1)).style.color.get());
                ((UILabel) selectUI.getChilds().get(1)).updateStyle();
                playerList.setUiElementLast(selectUI);
            }

        }).start();


    }

    /**
     * Same as the constructor. The menu starts hidden until show is called.
     */
    public static UiPlayerMenu create(Plugin plugin, Player player, UiPlayerMenuLang lang, CallbackOnPlayer onplayer) {
        return new UiPlayerMenu(plugin, player, lang, onplayer);
    }

    public void show() {
        frame.setVisible(true);
    }

    /**
     * The frame is shown before the UID is stored, so only the Timer task, and not this call, uses
     * it for highlighting.
     */
    public void show(String ownerUID) {
        frame.setVisible(true);
        this.ownerUID = ownerUID;
    }


    /**
     * Clears the list and stops the frame and the confirm button from receiving events. The
     * caller removes the frame from the player.
     */
    public void kill() {
        playerList.kill();
        plugin.unregisterEventListener(frame);
        // The Timer task may not have run yet, in which case there is no button to unregister.
        if (bntConfirm != null) {
            plugin.unregisterEventListener(bntConfirm);
        }
    }

    /**
     * Acts only on events from this menu's own playerList, and ignores clicks from any other
     * UIListe.
     */
    @EventMethod
    public void onUiModelLoaderListeEvent(UIListeClickEvent event) {
        Player playerLokal = event.getPlayer();
        if (event.getUIListe() == playerList) {
            if (debug)
                System.out.println("onUiModelLoaderListeEvent : " + event.getPlayer().getName() + " " + event.getUIListe() + " " + event.getSelectionUI() + " " + event.getDeselectionUI());
            if (debug)
                System.out.println("onUiModelLoaderListeEvent : " + event.getSelectionUI().getUiElement().getChildCount() + " ");
            if (debug)
                System.out.println("onUiModelLoaderListeEvent : " + event.getSelectionUI().getAuswahl() + " " + event.getDeselectionUI().getAuswahl());
            // Auswahl ankommt
            UIElement selectUI = event.getUIListe().getListe().get(event.getSelectionUI().getAuswahl());
            UIElement deselectUI = null;
            // A negative deselection index means no row was selected before, so deselectUI stays
            // null.
            if (event.getDeselectionUI().getAuswahl() >= 0) {
                deselectUI = event.getUIListe().getListe().get(event.getDeselectionUI().getAuswahl());
            }
            // The selection is stored before the branch below, so the confirm button always
            // reports the most recent click.
            playerAusgewählt = fPlayerList.get(event.getSelectionUI().getAuswahl());
            // Deselect nicht null und deselect gleich selected: erneuter Klick auf dieselbe Auswahl
            if (!(event.getDeselectionUI().getUiElement() == null) && event.getDeselectionUI().getAuswahl() == event.getSelectionUI().getAuswahl()) {
                if (event.isDoubleClick()) {
                    // A double-click swaps the icon in the row's first child and turns the label
                    // to the warn colour. It then hides the frame and reports, as the confirm
                    // button does.
                    StyleUI.setImage(deselectUI.getChilds().get(0).style, new StyleUI().new Image(TextureAsset.loadFromAssetBundle(toolsAPI.getBundleList().get("interface"), "interface/symbole/64/mic/processor-svgrepo-com.png"), ColorRGBA.White, ScaleMode.ScaleToFit));
                    ((UILabel) selectUI.getChilds().get(1)).setFontColor(UIPlayerList.getColorWarn().toIntRGBA());
                    ((UILabel) selectUI.getChilds().get(1)).updateStyle();
                    frame.setVisible(false);
                    if (onclick != null) {
                        onclick.onCall(playerLokal, playerAusgewählt);
                    } else {
                        plugin.triggerEvent(new UIPlayerMenuConfirmEvent(playerLokal, playerAusgewählt));
                    }
                }
            } else {
                // A different row was chosen. The new row's label (child 1) gets the select colour
                // and an underline in its own text colour, and the previous row, if any, goes back
                // to the normal colour with no underline.
                if (debug) System.out.println("FILTER Auswahl: " + playerAusgewählt + " \t");
                // VISUAL
                ((UILabel) selectUI.getChilds().get(1)).setFontColor(UIPlayerList.getColorSelect().toIntRGBA());
                ((UILabel) selectUI.getChilds().get(1)).style.borderBottomWidth.set(1f);
                ((UILabel) selectUI.getChilds().get(1)).style.borderBottomColor.set(((UILabel) selectUI.getChilds().get(1)).style.color.get());
                ((UILabel) selectUI.getChilds().get(1)).updateStyle();
                // deselect
                if (deselectUI != null) {
                    ((UILabel) deselectUI.getChilds().get(1)).setFontColor(UIPlayerList.getColor().toIntRGBA());
                    ((UILabel) deselectUI.getChilds().get(1)).style.borderBottomWidth.set(0f);
                    ((UILabel) deselectUI.getChilds().get(1)).updateStyle();
                }
            }
        }

    }

}
