/*
 * Runs an interactive placement session in which one player positions, rotates and scales a
 * Model3DObject before it is committed. The static create builds an instance bound to a plugin, a
 * player and a language object. place() then registers keys, seeds the working transform in player
 * attributes and shows HUD labels. It also starts a repeating task that either snaps the object to
 * the player's raycast hit or, in manual mode, applies the stored position. Key and mouse events
 * change those attributes through the aktion* helpers, with a repeat timer for held keys and a
 * radial menu for step sizes. Confirming or cancelling ends in doExit, which stops the timers,
 * drops the listener and restores the keys, child layers and HUD.
 */
package de.selrador.model3d;

import de.selrador.ToolsAPI;
import de.selrador.events.PlayerKeysEvent;
import de.selrador.events.UIModel3DPlaceEvent;
import de.selrador.gui.StyleUI;
import de.selrador.lang.Model3DPlaceLang;

import java.util.LinkedList;
import java.util.List;

import net.risingworld.api.Internals;
import net.risingworld.api.Plugin;
import net.risingworld.api.Timer;
import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerMouseButtonEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.Align;
import net.risingworld.api.ui.style.DisplayStyle;
import net.risingworld.api.ui.style.FlexDirection;
import net.risingworld.api.ui.style.Position;
import net.risingworld.api.ui.style.Style;
import net.risingworld.api.ui.style.Unit;
import net.risingworld.api.utils.Key;
import net.risingworld.api.utils.Layer;
import net.risingworld.api.utils.MouseButton;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.RaycastResult;
import net.risingworld.api.utils.Utils;
import net.risingworld.api.utils.Vector3f;

/**
 * The listener is registered only in the constructor and unregistered in doExit, so once a session
 * has ended this instance receives no further key or mouse events.
 */
public class Model3DPlace implements Listener {
    private final Player player;
    /**
     * The same array object is passed to registerKeys and disableClientsideKeys in place() and to
     * enableClientsideKeys and unregisterKeys in doExit, so adding a key here affects both ends of
     * the session.
     */
    private final Key[] keysPlaceGameObject;
    /**
     * Built once from a fixed layer list and handed to every player.raycast call, so only hits on
     * these layers move the object.
     */
    private final int layerMask;
    /**
     * Stays null until place() creates it, and both event handlers test it for null, so any event
     * that arrives before place() is ignored.
     */
    private Timer rayCastTimer;
    /**
     * Cleared at the start of each place() call, so index i always refers to the i-th child of the
     * object currently being placed.
     */
    List<Integer> mChildLayers = new LinkedList<>(); //ursprüngliche Layer der Kinder, werden beim Beenden wiederhergestellt
    /**
     * Set to true in the constructor, which turns on every console trace in this class.
     */
    private boolean debug;
    /**
     * Chooses between editing an existing object and placing a new one. It decides whether a
     * cancel restores the saved transform or removes the object, and whether a confirm fires
     * UIModel3DPlaceEvent.
     */
    private boolean isMove;
    /**
     * Attribute keys on the player. The Last.* keys hold the snapshot that a move-cancel restores,
     * the Timer key holds the key-repeat timer, and ManualMode holds the Boolean that switches the
     * raycast task.
     */
    private final String pa_GameObject,
        pa_GameObject_Last_Pos, pa_GameObject_Last_Rotate, pa_GameObject_Last_Scale, pa_Menü_Dauerfeuer_Timer, pa_GameObject_ManualMode;
    private final Plugin plugin;
    /**
     * These keys are static so that other classes can read the working transform through the
     * getters below. They are assigned in the constructor, so they stay null until the first
     * instance exists.
     */
    private static String pa_GameObject_Pos, pa_GameObject_Rotate, pa_GameObject_Scale;

    String STEP_FORMAT;
    String ROTAT_FORMAT;

    /**
     * Changed only by the movement submenu of the radial menu, to one of 2, 1, 0.5, 0.1 or 0.01.
     * It starts at 0.5.
     */
    float POSITION_STEP;      // Schrittweite der Bewegung
    /**
     * Stored in radians. The menu offers degree values, which are converted with degreeToRadian,
     * and it is converted back to degrees for display and for the fromAngles calls.
     */
    float ROTATION_STEP ;      // Drehschritt im Bogenmaß
    float SCALL_STEP ;      // Schrittweite der Skalierung

    /**
     * These three HUD elements are built lazily in sytyleDo(true) and kept for the life of the
     * instance. Later sessions reuse them and only attach or remove them.
     */
    private UILabel transformStatusLabel;
    private UILabel gridStatusLabel;
    private UIElement hudPlaceIcon;
    /**
     * Prefixes for the HUD text. They are fixed strings and are not taken from the language
     * object.
     */
    private final String transformStusText;
    private final String rotationStusText;
    private final String manuelStusText;

    /**
     * Each icon array runs parallel to its description and override arrays. The index the radial
     * menu returns selects the entry and is also the case number in the matching switch.
     */
    private final TextureAsset[] radialHauptmenuIcons;
    private final TextureAsset[] radialBewegungScalierenIcons;
    private final TextureAsset[] radialRotationIcons;

    String[] radialHauptmenuOverrideTexts;
    String[] radialHauptmenuDescriptions;

    String[] radialScalierenOverrideTexts;
    String[] radialScalierenDescriptions;

    String[] radialBewegungOverrideTexts;
    String[] radialBewegungDescriptions;

    String[] radialRotationOverrideTexts;
    String[] radialRotationDescriptions;
    /**
     * Supplies the localized menu labels, resolved with player.getLanguage() once, in the
     * constructor.
     */
    private final Model3DPlaceLang.RadialPlaceClass lang;

    /**
     * Returns the static attribute key, which is null until a constructor has run.
     */
    public static String getPlayerAttributRotate() {
        return pa_GameObject_Rotate;
    }
    public static String getPlayerAttributScale() {
        return pa_GameObject_Scale;
    }
    public static String getPlayerAttributPos() {
        return pa_GameObject_Pos;
    }

    /**
     * Private so that instances come from create(). Registering the listener and enabling mouse
     * input happen here, before place() is called, but both handlers do nothing until rayCastTimer
     * exists.
     */
    private Model3DPlace(Plugin plugin, Player player, Model3DPlaceLang.RadialPlaceClass lang) {
        this.plugin = plugin;
        this.player = player;
        plugin.registerEventListener(this);
        player.setListenForMouseInput(true);
        this.lang = lang;
        this.debug = true;

        pa_GameObject_ManualMode = "de.selrador.ModelLoader.ModelLoader3DObject.ManualMode";
        pa_GameObject_Pos = "de.selrador.ModelLoader.ModelLoader3DObject.GameObject.Pos";
        pa_GameObject_Scale = "de.selrador.ModelLoader.ModelLoader3DObject.GameObject.Scale";
        pa_GameObject_Rotate = "de.selrador.ModelLoader.ModelLoader3DObject.GameObject.Rotate";
        pa_GameObject = "de.selrador.ModelLoader.ModelLoader3DObject.GameObject";
        pa_GameObject_Last_Pos = "de.selrador.ModelLoader.ModelLoader3DObject.GameObject.Last.Pos";
        pa_GameObject_Last_Scale = "de.selrador.ModelLoader.ModelLoader3DObject.GameObject.Last.Scale";
        pa_GameObject_Last_Rotate = "de.selrador.ModelLoader.ModelLoader3DObject.GameObject.Last.Rotate";
        pa_Menü_Dauerfeuer_Timer = "de.selrador.ModelLoader.Menü.Timer";

        // Ten entries, matching the ten rotation icons and the rotation submenu cases 0 to 9. The
        // rotation branch of the menu replaces this array before the submenu is shown.
        radialRotationDescriptions = new String[]{
            "Zurück",
            "90",
            "45",
            "15",
            "10",
            "5",
            "1",
            "0.5",
            "0.1",
            "0.01"
        };
        radialRotationIcons = new TextureAsset[]{
            TextureAsset.loadFromGame("Interface/icons/flaticon/door1.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed90.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed45.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed15.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed10.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed5.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed1.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed05.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed01.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed001.png")
        };
        // Six entries, matching the shared move/scale icon array and the submenu cases 0 to 5. Its
        // length also sizes radialBewegungOverrideTexts below.
        radialBewegungDescriptions = new String[]{
            "Zurück",
            "2",
            "1",
            "0.5",
            "0.1",
            "0.01"
        };
        radialBewegungScalierenIcons = new TextureAsset[]{
            TextureAsset.loadFromGame("Interface/icons/flaticon/door1.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed2.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed1.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed05.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed01.png"),
            TextureAsset.loadFromGame("Interface/icons/building/fixed001.png")
        };
        radialScalierenDescriptions = new String[]{
            "Zurück",
            "2",
            "1",
            "0.5",
            "0.1",
            "0.01"
        } ;

        // Four entries for back, move, scale and rotation, in the same order as the icons below
        // and the main menu cases 0 to 3.
        radialHauptmenuOverrideTexts = new String[]{
            lang.getBack(player.getLanguage()),
            lang.getMove(player.getLanguage()),
            lang.getScale(player.getLanguage()),
            lang.getRotation(player.getLanguage())
        };
        radialHauptmenuIcons = new TextureAsset[]{
            TextureAsset.loadFromGame("Interface/icons/flaticon/door1.png"),
            TextureAsset.loadFromGame("Interface/icons/building/move1.png"),
            TextureAsset.loadFromGame("Interface/icons/building/size1.png"),
            TextureAsset.loadFromGame("Interface/icons/building/rotate1.png")
        };

        manuelStusText = "Manuel ";
        rotationStusText = "Rotation: ";
        transformStusText = "Größe: ";

        // Overwritten in the C handler before each use, based on the current rotation step.
        ROTAT_FORMAT = "%.2f";
        STEP_FORMAT = "%.3f";

        // 45 degrees is about 0.785 radians.
        this.ROTATION_STEP = Utils.MathUtils.degreeToRadian(45);
        this.POSITION_STEP = 0.5f;
        this.SCALL_STEP = 0.5f;

        this.rayCastTimer = null;
        this.layerMask = Layer.getBitmask(new int[]{0, 13, 8, 11, 23, 15, 21, 14, 1, 6});

        // Registering these keys is what makes PlayerKeysEvent arrive for them. Any key handled in
        // onPlayerKeyInput must be listed here.
        this.keysPlaceGameObject = new Key[]{
            Key.UpArrow,    //Position 3D Vorn, Hinten
            Key.DownArrow,  //Position 3D Vorn, Hinten
            Key.LeftArrow,  //Position 3D Links, Rechts
            Key.RightArrow, //Position 3D Links, Rechts
            Key.PageUp,     //Position 3D Oben, Unten
            Key.PageDown,   //Position 3D Oben, Unten
            Key.RightCtrl,  //Position Fixed
            Key.Escape,     //Abbruch mit Rückabwichung
            Key.LeftShift,  //Skalizieren 3D Vorn, Hinten, Links, Rechts, Oben, Unten
            Key.Delete,
            Key.Backspace,  //reset Winkel
            Key.C,          //PopUp Menü zur Auswahl der Einstellungen
            Key.NumpadMinus,//Insgesamt verkleinern
            Key.NumpadPlus, //Insgesamt vergrößern
            Key.Numpad0,
            Key.NumpadEnter //Bestätigt und setzt das Objekt
        } ;
        // Each override array gets one entry per description, and every entry holds the same
        // localized word, so all slots of a submenu carry one label.
        radialBewegungOverrideTexts = new String[radialBewegungDescriptions.length];
        radialScalierenOverrideTexts = new String[radialScalierenDescriptions.length];
        radialRotationOverrideTexts = new String[radialRotationDescriptions.length];

        for (int i = 0; i < radialBewegungOverrideTexts.length; i++){
            radialBewegungOverrideTexts[i] = lang.getMove(player.getLanguage());
        }
        for (int i = 0; i < radialScalierenOverrideTexts.length; i++){
            radialScalierenOverrideTexts[i] = lang.getScale(player.getLanguage());
        }
        for (int i = 0; i < radialRotationOverrideTexts.length; i++){
            radialRotationOverrideTexts[i] = lang.getRotation(player.getLanguage());
        }


    }

    /**
     * Same as the three-argument form with resetParameter true, so a new object starts from
     * identity rotation, unit scale and zero position unless the speed-load flag overrides this.
     */
    public void place(Model3DObject gameObject, boolean isMove) {
        place(gameObject, isMove, true);
    }

    /**
     * Must be called after create(). It starts the raycast timer that the handlers test, and it
     * stores the object under pa_GameObject, where onPlayerKeyInput, onMouseButton and doExit read
     * it.
     */
    public void place(Model3DObject gameObject, boolean isMove, boolean resetParameter) {
        player.setListenForKeyInput(true);
        player.registerKeys(keysPlaceGameObject); // Referenz bleibt erhalten, brauchen wir
        player.disableClientsideKeys(keysPlaceGameObject);

        // Each child's current layer is saved at the index of its position in getChilds() and the
        // child is then set to layer 2. doExit reads the list back by the same index.
        mChildLayers.clear();
        gameObject.getChilds().forEach(childGameObject -> {
            mChildLayers.add(childGameObject.getLayer());
            childGameObject.setLayer(2);
        });

        // For a move, the current transform is saved twice: once under Last.* for a cancel, and
        // once as the working values that the keys edit. Each value is stored as a separately
        // constructed object, so the two sets are distinct instances.
        this.isMove = isMove;
        if (isMove) {
            if (debug) {
                System.out.println("Hole Position: " + gameObject.getLocalPosition());
            }
            player.setAttribute(pa_GameObject_Last_Pos, new Vector3f(gameObject.getLocalPosition()));
            player.setAttribute(pa_GameObject_Last_Rotate, new Quaternion(gameObject.getLocalRotation()));
            player.setAttribute(pa_GameObject_Last_Scale, new Vector3f(gameObject.getLocalScale()));

            player.setAttribute(pa_GameObject_Pos, new Vector3f(gameObject.getLocalPosition()));
            player.setAttribute(pa_GameObject_Rotate, new Quaternion(gameObject.getLocalRotation()));
            player.setAttribute(pa_GameObject_Scale, new Vector3f(gameObject.getLocalScale()));

        } else {


            // If this flag is true, resetParameter becomes !true, which is false, so the previous
            // working transform is kept even when the caller asked for a reset. A null or false
            // flag leaves resetParameter as passed.
            Boolean isLastModelLoad = (Boolean) player.getAttribute("de.selrador.gui.UIModelLoader.Last.ModelLoader3DObject.SpeedLoad");

            if (isLastModelLoad != null && isLastModelLoad) {
                resetParameter = !isLastModelLoad;
            }

            // Each working value is reset when a reset is requested or when no value exists yet.
            // For example, the first placement of a session, with no attributes set, gets identity
            // rotation, scale (1,1,1) and position (0,0,0).
            if (resetParameter || player.getAttribute(pa_GameObject_Rotate) == null)
                player.setAttribute(pa_GameObject_Rotate, new Quaternion());

            if (resetParameter || player.getAttribute(pa_GameObject_Scale) == null)
                player.setAttribute(pa_GameObject_Scale, new Vector3f(1.0f, 1.0f, 1.0f));

            if (resetParameter || player.getAttribute(pa_GameObject_Pos)  == null)
                player.setAttribute(pa_GameObject_Pos, new Vector3f());

            // Only new objects are added here. A cancel of a new object calls removeFromAllPlayer,
            // which undoes this.
            gameObject.addToAllPlayer();
        }

        // Manual mode always starts off, so the first ticks of the raycast task follow the
        // player's aim.
        player.setAttribute(pa_GameObject_ManualMode, false);
        player.setAttribute(pa_GameObject, gameObject);

        // Shows the custom HUD labels and hides the game's own building status labels.
        sytyleDo(true);

        // A null result, meaning no hit, leaves the object where it is. Otherwise the object takes
        // the collision point as its position and the working scale and rotation, so key edits
        // show up on the next tick.
        Callback<RaycastResult> callbackRayCast = raycastResult -> {
            if (raycastResult != null) {
                if (debug)
                    System.out.println(raycastResult.isTrigger() + " " + raycastResult.getObjectPosition());

                Vector3f scale = new Vector3f((Vector3f)player.getAttribute(pa_GameObject_Scale));
                Quaternion rot = (Quaternion)player.getAttribute(pa_GameObject_Rotate);
                Vector3f pos = raycastResult.getCollisionPoint();

                gameObject.setLocalPosition(pos);
                gameObject.setLocalScale(scale);
                gameObject.setLocalRotation(rot);
            }
        };

        // The cast to boolean unboxes the attribute that was set just above, before the timer
        // starts. In manual mode the stored position is used instead of a raycast, so the arrow
        // keys move the object directly.
        Runnable taskRayCast = () -> {
            if ((boolean)player.getAttribute(pa_GameObject_ManualMode)) {

                Vector3f scale = new Vector3f((Vector3f)player.getAttribute(pa_GameObject_Scale));
                Quaternion rot = (Quaternion)player.getAttribute(pa_GameObject_Rotate);
                Vector3f pos = (Vector3f)player.getAttribute(pa_GameObject_Pos);
                gameObject.setLocalPosition(pos);
                gameObject.setLocalScale(scale);
                gameObject.setLocalRotation(rot);

            } else
                player.raycast(layerMask, callbackRayCast);
        };

        // Following the pattern the doExit comment states for its timer, the second argument is
        // the start delay. This task first runs after 0.25 s and then repeats every 0.05 s until
        // it is paused or killed.
        rayCastTimer = new Timer(0.05f,0.25f, -1, taskRayCast);
        rayCastTimer.start();
    }


    /**
     * Each call creates a new listener registration, so calling it twice for the same player would
     * make both instances react to that player's keys.
     */
    public static Model3DPlace create(Plugin plugin, Player player, Model3DPlaceLang.RadialPlaceClass lang) {
        return new Model3DPlace(plugin, player, lang);
    }


    @EventMethod
    public void onPlayerKeyInput(PlayerKeysEvent event) {
        // keysDown is the list of held keys supplied with this event. The repeat timer created
        // below keeps testing this same list reference on every tick.
        Player playerLocal = event.getPlayer();
        List<Key> keysDown = event.getPressedKey();
        Key key = event.getKey();
        // Only the bound player's events are handled. A press goes to the editing branch and a
        // release goes to the branch that ends the repeat timer.
        if (event.isPressed() && player.equals(playerLocal)) {

            if (debug)
                System.out.println("PlaceGameObject onPlayerKeyInput Key[" + key.name() + "] ");

            // No placement is running until place() has created rayCastTimer, so key presses
            // before then do nothing.
            if (rayCastTimer != null) {

                Model3DObject gameObject = ((Model3DObject) playerLocal.getAttribute(pa_GameObject));
                // manualMode and rVD are read once per press. The repeat timer created during this
                // press keeps using these values even if RightCtrl toggles the mode or the player
                // turns while keys are held.
                boolean manualMode = (boolean) playerLocal.getAttribute(pa_GameObject_ManualMode);
                Vector3f rVD = roundViewDirection(playerLocal.getViewDirection());
                // Only one repeat timer exists at a time, because it is created only when the
                // attribute is empty. The switch below always applies one step immediately, so a
                // held key gives one step on the press and further steps from the timer.
                if (key.equals(Key.LeftArrow) || key.equals(Key.RightArrow) ||
                    key.equals(Key.UpArrow) || key.equals(Key.DownArrow) ||
                    key.equals(Key.PageUp) || key.equals(Key.PageDown) ||
                    key.equals(Key.NumpadPlus) || key.equals(Key.NumpadMinus)) {

                    Timer tTimer = (Timer) player.getAttribute(pa_Menü_Dauerfeuer_Timer);

                    if (tTimer == null) {

                        // Each tick applies every listed key that is held, in a fixed order. For
                        // example, holding Up and Left moves forward and then sideways in the same
                        // tick.
                        Timer timer = new Timer(0.125f, 0.5f, -1, () -> {
                            if (keysDown.contains(Key.LeftArrow))
                                aktionLeft(manualMode, playerLocal, keysDown, rVD);

                            if (keysDown.contains(Key.RightArrow))
                                aktionRight(manualMode, playerLocal, keysDown, rVD);

                            if (keysDown.contains(Key.UpArrow))
                                aktionUp(manualMode, playerLocal, keysDown, rVD);

                            if (keysDown.contains(Key.DownArrow))
                                aktionDown(manualMode, playerLocal, keysDown, rVD);

                            if (keysDown.contains(Key.PageUp))
                                aktionPageUp(manualMode, playerLocal, keysDown, rVD);

                            if (keysDown.contains(Key.PageDown))
                                aktionPageDown(manualMode, playerLocal, keysDown, rVD);

                            if (keysDown.contains(Key.NumpadPlus))
                                aktionScaleUp(manualMode, playerLocal, keysDown, rVD);

                            if (keysDown.contains(Key.NumpadMinus))
                                aktionScaleDown(manualMode, playerLocal, keysDown, rVD);

                            // The label is refreshed from the working attributes after every
                            // repeated step.
                            transformStatusLabel.setText(getTransformText(player));
                        });

                        player.setAttribute(pa_Menü_Dauerfeuer_Timer, timer);
                        ((Timer) player.getAttribute(pa_Menü_Dauerfeuer_Timer)).start();
                    }
                }

                switch (key) {

                    // Escape cancels: a moved object gets back its saved transform and a new one
                    // is removed.
                    case Escape:
                        doCancle(playerLocal, gameObject);
                        break;
                    case NumpadEnter:
                        // Confirming needs Numpad0 held together with NumpadEnter. NumpadEnter on
                        // its own does nothing.
                        if (keysDown.contains(Key.Numpad0)) {
                            gameObject.setLastChange();

                            if (!isMove) {
                                // Only a new placement raises UIModel3DPlaceEvent. A move is
                                // committed through setLastChange alone.
                                plugin.triggerEvent(new UIModel3DPlaceEvent(playerLocal, gameObject, this, plugin));
                            }
                            doExit();
                        }
                        break;
                    case Backspace:
                        // In manual mode Backspace does nothing. Otherwise, with LeftShift held it
                        // resets the scale to (1,1,1), and without LeftShift it resets the
                        // rotation to identity.
                        if (!manualMode) {
                            if (keysDown.contains(Key.LeftShift)) {
                                playerLocal.setAttribute(pa_GameObject_Scale, new Vector3f(1.0f, 1.0f, 1.0f));
                            } else {
                                playerLocal.setAttribute(pa_GameObject_Rotate, new Quaternion());
                            }
                        }
                        break;
                    case C:

                        // The decimal places follow the step size in degrees: 45 gives "45°", 0.5
                        // gives "0.5°" and 0.01 gives "0.01°".
                        if (Utils.MathUtils.radianToDegree(ROTATION_STEP) >= 1.0f) {
                            ROTAT_FORMAT = "%.0f°";
                        } else if (Utils.MathUtils.radianToDegree(ROTATION_STEP) < 0.1f) {
                            ROTAT_FORMAT = "%.2f°";
                        } else if (Utils.MathUtils.radianToDegree(ROTATION_STEP) < 1.0f) {
                            ROTAT_FORMAT = "%.1f°";
                        }

                        // Slot 0, the back entry, has an empty description. The other slots show
                        // the current step of each mode.
                        radialHauptmenuDescriptions = new String[]{
                            "",
                            String.valueOf(POSITION_STEP),
                            String.valueOf(SCALL_STEP),
                            String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP))

                        };

                        // Pausing stops the object from following the aim while the menu is open.
                        // onMouseButton also ignores clicks while the timer is paused, so menu
                        // clicks cannot confirm or cancel.
                        rayCastTimer.pause();
                        playerLocal.showRadialMenu(radialHauptmenuIcons, radialHauptmenuDescriptions, radialHauptmenuOverrideTexts, false, choice -> {
                            Integer auswahl = choice;

                            if (debug)
                                System.out.println("Auswahl[" + auswahl + "] ");

                            switch (auswahl) {
                                // Back hides the menu and resumes the raycast through startTimer's
                                // delayed restart.
                                case 0: //Zurück
                                    playerLocal.hideRadialMenu(false);
                                    startTimer();
                                    break;
                                case 1: //Bewegung
                                    // Every slot shows the current step, not the value that slot
                                    // would select, so the player can see the active setting on
                                    // any entry.
                                    radialBewegungDescriptions = new String[]{
                                        String.valueOf(POSITION_STEP),
                                        String.valueOf(POSITION_STEP),
                                        String.valueOf(POSITION_STEP),
                                        String.valueOf(POSITION_STEP),
                                        String.valueOf(POSITION_STEP),
                                        String.valueOf(POSITION_STEP)
                                    } ;
                                    playerLocal.showRadialMenu(radialBewegungScalierenIcons, radialBewegungDescriptions, radialBewegungOverrideTexts, true, choiceMove -> {

                                        Integer auswahlBewgung = choiceMove;

                                        if (debug)
                                            System.out.println("Auswahl Bewgung[" + auswahlBewgung + "] ");

                                        // Indices 1 to 5 select 2, 1, 0.5, 0.1 and 0.01. Index 0
                                        // leaves the step unchanged, and startTimer runs after any
                                        // choice.
                                        switch (auswahlBewgung) {
                                            case 0: //Zurück
                                                if (debug)
                                                    System.out.println("Zurück");
                                                break;
                                            case 1: //Bewegung 2
                                                POSITION_STEP = 2.0f;
                                                break;
                                            case 2: //Bewegung 1
                                                POSITION_STEP = 1.0f;
                                                break;
                                            case 3: //Bewegung 0.5
                                                POSITION_STEP = 0.5f;
                                                break;
                                            case 4: //Bewegung 0.1
                                                POSITION_STEP = 0.1f;
                                                break;
                                            case 5: //Bewegung 0.01
                                                POSITION_STEP = 0.01f;
                                                break;
                                        }
                                        startTimer();
                                    });

                                    break;
                                case 2: //Skalieren

                                    // Built the same way as the movement descriptions, every slot
                                    // showing the current scale step. The same icon array is
                                    // shared with the movement menu.
                                    radialScalierenDescriptions = new String[]{
                                        String.valueOf(SCALL_STEP),
                                        String.valueOf(SCALL_STEP),
                                        String.valueOf(SCALL_STEP),
                                        String.valueOf(SCALL_STEP),
                                        String.valueOf(SCALL_STEP),
                                        String.valueOf(SCALL_STEP)
                                    };

                                    playerLocal.showRadialMenu(radialBewegungScalierenIcons, radialScalierenDescriptions, radialScalierenOverrideTexts, true, choiceScale -> {
                                        Integer auswahlScalierung = choiceScale;

                                        if (debug)
                                            System.out.println("Auswahl Scalierung[" + auswahlScalierung + "] ");

                                        // Indices 1 to 5 select 2, 1, 0.5, 0.1 and 0.01. Index 0
                                        // keeps the current scale step.
                                        switch (auswahlScalierung) {
                                            case 0: //Zurück
                                                if (debug)
                                                    System.out.println("Zurück");
                                                break;
                                            case 1: //Scalierung 2
                                                SCALL_STEP = 2.0f;
                                                break;
                                            case 2: //Scalierung 1
                                                SCALL_STEP = 1.0f;
                                                break;
                                            case 3: //Scalierung 0.5
                                                SCALL_STEP = 0.5f;
                                                break;
                                            case 4: //Scalierung 0.1
                                                SCALL_STEP = 0.1f;
                                                break;
                                            case 5: //Scalierung 0.01
                                                SCALL_STEP = 0.01f;
                                                break;
                                        }
                                        startTimer();
                                    });
                                    break;
                                case 3: //Rotation
                                    // Same precision rule as above, recomputed because the
                                    // rotation step may have changed since the main menu was
                                    // built.
                                    if (Utils.MathUtils.radianToDegree(ROTATION_STEP) >= 1.0f) {
                                        ROTAT_FORMAT = "%.0f°";
                                    } else if (Utils.MathUtils.radianToDegree(ROTATION_STEP) < 0.1f) {
                                        ROTAT_FORMAT = "%.2f°";
                                    } else if (Utils.MathUtils.radianToDegree(ROTATION_STEP) < 1.0f) {
                                        ROTAT_FORMAT = "%.1f°";
                                    }

                                    radialRotationDescriptions = new String[]{
                                        String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP)),
                                        String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP)),
                                        String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP)),
                                        String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP)),
                                        String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP)),
                                        String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP)),
                                        String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP)),
                                        String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP)),
                                        String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP)),
                                        String.format(ROTAT_FORMAT, Utils.MathUtils.radianToDegree(ROTATION_STEP))
                                    };

                                    playerLocal.showRadialMenu(radialRotationIcons, radialRotationDescriptions, radialRotationOverrideTexts, true, choiceRotation -> {

                                        Integer auswahlRotation = choiceRotation;

                                        if (debug)
                                            System.out.println("Auswahl Rotation[" + auswahlRotation + "] ");

                                        // Indices 1 to 9 select 90, 45, 15, 10, 5, 1, 0.5, 0.1 and
                                        // 0.01 degrees, each stored in radians. Index 0 keeps the
                                        // current step.
                                        switch (auswahlRotation) {
                                            case 0: //Zurück
                                                if (debug)
                                                    System.out.println("Zurück");
                                                break;
                                            case 1: //Rotation 90°
                                                ROTATION_STEP = Utils.MathUtils.degreeToRadian(90);
                                                break;
                                            case 2: //Rotation 45°
                                                ROTATION_STEP = Utils.MathUtils.degreeToRadian(45);
                                                break;
                                            case 3: //Rotation 15°
                                                ROTATION_STEP = Utils.MathUtils.degreeToRadian(15);
                                                break;
                                            case 4: //Rotation 10°
                                                ROTATION_STEP = Utils.MathUtils.degreeToRadian(10);
                                                break;
                                            case 5: //Rotation 5°
                                                ROTATION_STEP = Utils.MathUtils.degreeToRadian(5);
                                                break;
                                            case 6: //Rotation 1°
                                                ROTATION_STEP = Utils.MathUtils.degreeToRadian(1);
                                                break;
                                            case 7: //Rotation 0.5°
                                                ROTATION_STEP = Utils.MathUtils.degreeToRadian(0.5f);
                                                break;
                                            case 8: //Rotation 0.1°
                                                ROTATION_STEP = Utils.MathUtils.degreeToRadian(0.1f);
                                                break;
                                            case 9: //Rotation 0.01°
                                                ROTATION_STEP = Utils.MathUtils.degreeToRadian(0.01f);
                                                break;
                                        }
                                        startTimer();
                                    });
                                    break;
                            }
                        });

                        break;
                    // This is the single immediate step for a pressed key. Any further steps while
                    // the key is held come from the repeat timer above.
                    case LeftArrow:
                        aktionLeft(manualMode, playerLocal, keysDown, rVD);
                        break;
                    case RightArrow:
                        aktionRight(manualMode, playerLocal, keysDown, rVD);
                        break;
                    case UpArrow:
                        aktionUp(manualMode, playerLocal, keysDown, rVD);
                        break;
                    case DownArrow:
                        aktionDown(manualMode, playerLocal, keysDown, rVD);
                        break;
                    case PageUp:
                        aktionPageUp(manualMode, playerLocal, keysDown, rVD);
                        break;
                    case PageDown:
                        aktionPageDown(manualMode, playerLocal, keysDown, rVD);
                        break;
                    case NumpadPlus:
                        aktionScaleUp(manualMode, playerLocal, keysDown, rVD);
                        break;
                    case NumpadMinus:
                        aktionScaleDown(manualMode, playerLocal, keysDown, rVD);
                        break;
                    // Toggles the object's bounding box display. doExit hides it again in any
                    // case.
                    case Delete:
                        gameObject.toggleBoundBox();
                        break;
                    case RightCtrl:
                        // The object's current position is copied into the working position before
                        // the mode flips, so manual mode starts from where the raycast last placed
                        // the object instead of an older stored position.
                        playerLocal.setAttribute(pa_GameObject_Pos, ((Model3DObject) playerLocal.getAttribute(pa_GameObject)).getLocalPosition());
                        playerLocal.setAttribute(pa_GameObject_ManualMode, !(boolean) playerLocal.getAttribute(pa_GameObject_ManualMode));
                        gridStatusLabel.setText(getManuelText());
                        break;
                }

                // Refreshed after every handled key so that the HUD matches the working
                // attributes.
                transformStatusLabel.setText(getTransformText(player));

            }


        }else if (player.equals(playerLocal) && keysDown != null) {
            // Releasing C hides the radial menu and restarts the raycast timer at once, without
            // startTimer's delay.
            if (key.equals(Key.C)) { //C loslassen
                playerLocal.hideRadialMenu(false);
                rayCastTimer.start();
            }

            // The repeat timer is killed only once none of the six arrow and page keys is held. It
            // is also removed from the attributes, so the next press creates a fresh one.
            if (!keysDown.contains(Key.LeftArrow)    &&   !keysDown.contains(Key.RightArrow )   &&
                !keysDown.contains(Key.UpArrow)      &&   !keysDown.contains(Key.DownArrow  )   &&
                !keysDown.contains(Key.PageUp)       &&   !keysDown.contains(Key.PageDown   )
            ) {

                Timer tTimer = (Timer) player.getAttribute(pa_Menü_Dauerfeuer_Timer);

                if (debug)
                    System.out.println("Dauerfeuer Menü: " + (tTimer != null) + " ");

                if (tTimer != null) {
                    ((Timer) player.getAttribute(pa_Menü_Dauerfeuer_Timer)).kill();
                    player.deleteAttribute(pa_Menü_Dauerfeuer_Timer);

                }
            }
        }

        // This runs for every key event that reaches the listener, including events from other
        // players and events that arrive before place().
        if (debug)
            System.out.println("Key Hold Info: " + keysDown.toString());
    }



    /**
     * Restarts the paused raycast timer once, after a 0.33 s delay. Until it runs, onMouseButton
     * still sees a paused timer and ignores clicks.
     */
    private void startTimer(){
        new Timer(0f, 0.33f, 0, () -> {
            rayCastTimer.start();
        }).start();

    }

    /**
     * In manual mode the object moves sideways relative to the rounded view. The step adds
     * (-step*z, 0, step*x), so with rVD (0,1,1) and a 0.5 step it adds (-0.5, 0, 0). Otherwise
     * LeftShift shrinks x, and without LeftShift the object turns about y by the step, passed to
     * fromAngles as radianToDegree(ROTATION_STEP).
     */
    private void aktionLeft(boolean manualMode, Player playerLocal, List<Key> keysDown, Vector3f rVD) {
        if (manualMode) {
            Vector3f pos = new Vector3f((Vector3f) playerLocal.getAttribute(pa_GameObject_Pos)).addLocal(-POSITION_STEP * rVD.z, 0, POSITION_STEP * rVD.x);
            playerLocal.setAttribute(pa_GameObject_Pos, pos);
        }else {
            if (keysDown.contains(Key.LeftShift)) {
                // The shrink is allowed only if x minus the step, cut to three decimals, stays
                // above 0. With x 1.0 and step 0.5 the result 0.5 passes, while with x 0.5 the
                // result 0 blocks the shrink.
                if ((int) ((((Vector3f) playerLocal.getAttribute(pa_GameObject_Scale)).x - SCALL_STEP) * 1000) / 1000.0f > 0.0f) {
                    Vector3f scale = ((Vector3f)playerLocal.getAttribute(pa_GameObject_Scale)).subtract(SCALL_STEP, 0.0f, 0.0f);
                    playerLocal.setAttribute(pa_GameObject_Scale, scale);
                }
            } else {
                // multLocal acts on the fresh copy, and the result is then stored under the same
                // key. The turn is applied on the right, about the object's own axes.
                Quaternion rot = new Quaternion((Quaternion)playerLocal.getAttribute(pa_GameObject_Rotate)).multLocal(new Quaternion().fromAngles(0, Utils.MathUtils.radianToDegree(ROTATION_STEP), 0));
                playerLocal.setAttribute(pa_GameObject_Rotate, rot);
            }
        }
    }

    /**
     * This is the mirror of aktionLeft. Manual mode adds (step*z, 0, -step*x), LeftShift grows x
     * with no upper limit, and otherwise the object turns about y by the negative step.
     */
    private void aktionRight(boolean manualMode, Player playerLocal, List<Key> keysDown, Vector3f rVD) {
        if (manualMode) {
            Vector3f pos = new Vector3f((Vector3f) playerLocal.getAttribute(pa_GameObject_Pos)).addLocal(POSITION_STEP * rVD.z, 0, -POSITION_STEP * rVD.x);
            playerLocal.setAttribute(pa_GameObject_Pos, pos);
        }else {
            if (keysDown.contains(Key.LeftShift)) {
                Vector3f scale = ((Vector3f)playerLocal.getAttribute(this.pa_GameObject_Scale)).add(SCALL_STEP, 0.0F, 0.0F);
                playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
            } else {
                Quaternion rotation = (new Quaternion((Quaternion)playerLocal.getAttribute(this.pa_GameObject_Rotate))).multLocal((new Quaternion()).fromAngles(0.0F, Utils.MathUtils.radianToDegree(-ROTATION_STEP), 0.0F));
                playerLocal.setAttribute(this.pa_GameObject_Rotate, rotation);
            }
        }
    }

    /**
     * Manual mode moves along the rounded view: with rVD (1,1,1) and a 0.5 step it adds (0.5, 0,
     * 0.5). LeftShift grows z, and otherwise the object tilts about x.
     */
    private void aktionUp(boolean manualMode, Player playerLocal, List<Key> keysDown, Vector3f rVD) {
        if (manualMode) {
            Vector3f pos = new Vector3f((Vector3f) playerLocal.getAttribute(pa_GameObject_Pos)).addLocal(POSITION_STEP * rVD.x, 0, POSITION_STEP * rVD.z);
            playerLocal.setAttribute(pa_GameObject_Pos, pos);
        }else {
            if (keysDown.contains(Key.LeftShift)) {
                Vector3f scale = ((Vector3f)playerLocal.getAttribute(this.pa_GameObject_Scale)).add(0.0F, 0.0F, SCALL_STEP);
                playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
            } else {
                Quaternion rotation = (new Quaternion((Quaternion)playerLocal.getAttribute(this.pa_GameObject_Rotate))).multLocal((new Quaternion()).fromAngles(Utils.MathUtils.radianToDegree(ROTATION_STEP), 0.0F, 0.0F));
                playerLocal.setAttribute(this.pa_GameObject_Rotate, rotation);
            }
        }
    }

    /**
     * The reverse of aktionUp. It moves back along the view, shrinks z only if the result after
     * cutting to three decimals stays above 0, or tilts about x by the negative step.
     */
    private void aktionDown(boolean manualMode, Player playerLocal, List<Key> keysDown, Vector3f rVD) {
        if (manualMode) {
            Vector3f pos = new Vector3f((Vector3f) playerLocal.getAttribute(pa_GameObject_Pos)).addLocal(-POSITION_STEP * rVD.x, 0, -POSITION_STEP * rVD.z);
            playerLocal.setAttribute(pa_GameObject_Pos, pos);
        }else {
            if (keysDown.contains(Key.LeftShift)) {
                if ((int) ((((Vector3f) (playerLocal.getAttribute(this.pa_GameObject_Scale))).z - SCALL_STEP) * 1000) / 1000.0f > 0.0f) {
                    Vector3f scale = ((Vector3f)playerLocal.getAttribute(this.pa_GameObject_Scale)).subtract(0.0F, 0.0F, SCALL_STEP);
                    playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
                }
            } else {
                Quaternion rotation = (new Quaternion((Quaternion)playerLocal.getAttribute(this.pa_GameObject_Rotate))).multLocal((new Quaternion()).fromAngles(Utils.MathUtils.radianToDegree(-ROTATION_STEP), 0.0F, 0.0F));
                playerLocal.setAttribute(this.pa_GameObject_Rotate, rotation);
            }
        }
    }

    /**
     * Vertical moves ignore the view direction. Manual mode raises y by the step, LeftShift grows
     * y, and otherwise the object rolls about z.
     */
    private void aktionPageUp(boolean manualMode, Player playerLocal, List<Key> keysDown, Vector3f rVD) {
        if (manualMode) {
            Vector3f pos = new Vector3f((Vector3f) playerLocal.getAttribute(pa_GameObject_Pos)).addLocal(0, POSITION_STEP, 0);
            playerLocal.setAttribute(pa_GameObject_Pos, pos);
        }else {
            if (keysDown.contains(Key.LeftShift)) {
                Vector3f scale = ((Vector3f)playerLocal.getAttribute(this.pa_GameObject_Scale)).add(0.0F, SCALL_STEP, 0.0F);
                playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
            } else {
                Quaternion rotation = (new Quaternion((Quaternion)playerLocal.getAttribute(this.pa_GameObject_Rotate))).multLocal((new Quaternion()).fromAngles(0.0F, 0.0F, Utils.MathUtils.radianToDegree(ROTATION_STEP)));
                playerLocal.setAttribute(this.pa_GameObject_Rotate, rotation);
            }
        }
    }

    /**
     * Manual mode lowers y by the step, LeftShift shrinks y under the same above-zero check as the
     * other axes, and otherwise the object rolls about z by the negative step.
     */
    private void aktionPageDown(boolean manualMode, Player playerLocal, List<Key> keysDown, Vector3f rVD) {
        if (manualMode) {
            Vector3f pos = new Vector3f((Vector3f) playerLocal.getAttribute(pa_GameObject_Pos)).addLocal(0, -POSITION_STEP, 0);
            playerLocal.setAttribute(pa_GameObject_Pos, pos);
        }else {
            if (keysDown.contains(Key.LeftShift)) {
                if ((int) ((((Vector3f) playerLocal.getAttribute(pa_GameObject_Scale)).y - SCALL_STEP) * 1000) / 1000.0f > 0.0f) {
                    Vector3f scale = ((Vector3f)playerLocal.getAttribute(this.pa_GameObject_Scale)).subtract(0.0F, SCALL_STEP, 0.0f);
                    playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
                }
            } else {
                Quaternion rotation = (new Quaternion((Quaternion)playerLocal.getAttribute(this.pa_GameObject_Rotate))).multLocal((new Quaternion()).fromAngles(0.0F, 0.0F, Utils.MathUtils.radianToDegree(-ROTATION_STEP)));
                playerLocal.setAttribute(this.pa_GameObject_Rotate, rotation);
            }
        }
    }

    /**
     * The if statement has an empty body and so has no effect. The scale grows by the step on all
     * three axes in either mode, whether LeftShift is held or not.
     */
    private void aktionScaleUp(boolean manualMode, Player playerLocal, List<Key> keysDown, Vector3f rVD) {
        if (!manualMode)
            if (keysDown.contains(Key.LeftShift));

        Vector3f scale = ((Vector3f)playerLocal.getAttribute(this.pa_GameObject_Scale)).add(SCALL_STEP, SCALL_STEP, SCALL_STEP);
        playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
    }

    /**
     * As with ScaleUp, the leading if has no effect. All three axes must stay above 0 after
     * subtracting the step, cut to three decimals, or nothing changes: with scale (1,1,0.5) and
     * step 0.5, z would reach 0, so no axis shrinks.
     */
    private void aktionScaleDown(boolean manualMode, Player playerLocal, List<Key> keysDown, Vector3f rVD) {
        if (!manualMode)
            if (keysDown.contains(Key.LeftShift));

        if ((int) ((((Vector3f) playerLocal.getAttribute(pa_GameObject_Scale)).x - SCALL_STEP) * 1000) / 1000.0f > 0.0f &&
            (int) ((((Vector3f) playerLocal.getAttribute(pa_GameObject_Scale)).y - SCALL_STEP) * 1000) / 1000.0f > 0.0f &&
            (int) ((((Vector3f) playerLocal.getAttribute(pa_GameObject_Scale)).z - SCALL_STEP) * 1000) / 1000.0f > 0.0f) {

            Vector3f scale = ((Vector3f)playerLocal.getAttribute(this.pa_GameObject_Scale)).subtract(SCALL_STEP, SCALL_STEP, SCALL_STEP);
            playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
        }
    }

    /**
     * Acts only for the bound player, only after place(), and only while the raycast timer runs.
     * Clicks while the radial menu has it paused do nothing.
     */
    @EventMethod
    public void onMouseButton(PlayerMouseButtonEvent event) {
        Player playerLocal = event.getPlayer();

        if (player.equals(playerLocal) && rayCastTimer != null && !rayCastTimer.isPaused()) {
            if (event.isPressed()) {
                Model3DObject gameObject = (Model3DObject) playerLocal.getAttribute(pa_GameObject);

                if (gameObject != null) {
                    // The right button confirms like Numpad0+NumpadEnter, and the left button
                    // cancels like Escape.
                    if (event.getButton() == MouseButton.Right) {

                        if (debug)
                            System.out.println("Place Rechte Maus " + event.getPlayer().getName());

                        gameObject.setLastChange();
                        if (!isMove) {
                            plugin.triggerEvent(new UIModel3DPlaceEvent(playerLocal, gameObject, this, plugin));
                        }
                        doExit();
                    } else if (event.getButton() == MouseButton.Left) {
                        if (debug)
                            System.out.println("Place Linke Maus " + event.getPlayer().getName() + " isMove[" + isMove + "] ");

                        doCancle(playerLocal, gameObject);
                    }
                }
            }
        }
    }

    /**
     * Order matters here. Raycasting and the key repeat stop first and the listener is removed.
     * Key handling on the client returns 0.5 s later, using the same key array that place()
     * registered. The HUD is restored last.
     */
    private void doExit() {

        rayCastTimer.kill();
        // A key still held here sends its release to no listener, so its repeat timer ends now.
        if (player.getAttribute(pa_Menü_Dauerfeuer_Timer) != null) {
            ((Timer) player.getAttribute(pa_Menü_Dauerfeuer_Timer)).kill();
            player.deleteAttribute(pa_Menü_Dauerfeuer_Timer);
        }
        // After this call neither key nor mouse events reach this instance. A later place() call
        // on it would run without any input handling.
        plugin.unregisterEventListener(this);
        new Timer(0, 0.5f, 0, () -> {
            player.enableClientsideKeys(keysPlaceGameObject);
            player.unregisterKeys(keysPlaceGameObject);
        }).start();
        ((Model3DObject)player.getAttribute(pa_GameObject)).hideBoundBox();

        ((Model3DObject)player.getAttribute(pa_GameObject)).getChilds().forEach(childGameObject -> {
            // Child i gets back the layer stored at index i by place(). This holds only while
            // getChilds() returns the same children, in the same order, as when place() filled
            // mChildLayers.
            childGameObject.setLayer(mChildLayers.get(((Model3DObject) player.getAttribute(pa_GameObject)).getChilds().indexOf(childGameObject)));
        });

        sytyleDo(false);
    }

    /**
     * sShow and sHide swap their display values with the flag. When on, the status containers are
     * shown and the game's own status labels and other containers are hidden. When off, each of
     * these styles is reversed.
     */
    private void sytyleDo(boolean on) {
        Style sShow = new Style();
        sShow.display.set(on ? DisplayStyle.Flex : DisplayStyle.None);

        Style sHide = new Style();
        sHide.display.set(on ? DisplayStyle.None : DisplayStyle.Flex);

        if (on) {
           // Built only once. If the working attributes are missing, getTransformText(Player)
           // returns null and the text falls back to the object's own transform.
           if (transformStatusLabel == null) {
                String info = getTransformText(player);
                transformStatusLabel =  new UILabel(info != null ? info : getTransformText((Model3DObject)player.getAttribute(pa_GameObject)));
                transformStatusLabel.style.position.set(Position.Relative);
                transformStatusLabel.style.alignSelf.set(Align.FlexEnd);
                transformStatusLabel.style.alignItems.set(Align.Center);
                transformStatusLabel.style.flexBasis.set(20, Unit.Pixel);

                transformStatusLabel.style.flexGrow.set(100);
                transformStatusLabel.style.flexShrink.set(50);
                transformStatusLabel.style.flexDirection.set(FlexDirection.ColumnReverse);
            }
            if (gridStatusLabel == null) {
                gridStatusLabel = new UILabel(getManuelText());
                gridStatusLabel.style.position.set(Position.Relative);
                gridStatusLabel.style.alignItems.set(Align.Center);
                gridStatusLabel.style.alignSelf.set(Align.Center);
                gridStatusLabel.style.flexBasis.set(20, Unit.Pixel);
                gridStatusLabel.style.flexDirection.set(FlexDirection.Column);
            }

            if (hudPlaceIcon == null) {
                hudPlaceIcon = new UIElement();
                hudPlaceIcon.setSize(64, 64, false);
                // The icon image comes from the plugin registered as "ToolsAPI", entry 1 of its
                // "symbol" list. This code assumes that plugin and entry exist.
                ToolsAPI toolsAPI = (ToolsAPI) plugin.getPluginByName("ToolsAPI");
                StyleUI.setImage(hudPlaceIcon.style, toolsAPI.getSymbolMap().get("symbol").get(1).getImageData());
                hudPlaceIcon.style.alignItems.set(Align.Center);
                hudPlaceIcon.style.alignSelf.set(Align.Center);
            }

            // Each element is attached inside an existing HUD container by its path. The off
            // branch removes the same three elements.
            Internals.addUIElementToPlayer(player, transformStatusLabel, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/transformStatusContainer");
            Internals.addUIElementToPlayer(player, gridStatusLabel, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/gridStatusContainer");
            Internals.addUIElementToPlayer(player, hudPlaceIcon, "HudLayer/hudContainer/rightTopContainer/selectedItem");
        } else {

            player.removeUIElement(transformStatusLabel);
            player.removeUIElement(gridStatusLabel);
            player.removeUIElement(hudPlaceIcon);
        }


        // These overrides run in both directions. Calling with false after a session undoes the
        // visibility changes made by the call with true.
        Internals.overwriteUIStyle(player, "HudLayer/hudContainer/leftContainer/buildingStatusContainer", sShow);
        Internals.overwriteUIStyle(player, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/transformStatusContainer", sShow);
        Internals.overwriteUIStyle(player, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/transformStatusContainer/statusLabel", sHide);
        Internals.overwriteUIStyle(player, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/gridStatusContainer", sShow);
        Internals.overwriteUIStyle(player, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/gridStatusContainer/statusLabel", sHide);
        Internals.overwriteUIStyle(player, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/collisionStatusContainer", sHide);
        Internals.overwriteUIStyle(player, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/surfaceEditStatusContainer", sHide);
        Internals.overwriteUIStyle(player, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/modularModeStatusContainer", sHide);
        Internals.overwriteUIStyle(player, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/textureTilingStatusContainer", sHide);



    }

    /**
     * Produces, for example, " Manuel false". A missing attribute reads as false, which is the
     * case when the label is first built, before place() sets the mode.
     */
    private String getManuelText(){
        StringBuilder gsl = new StringBuilder();
        gsl.append(" ");
        gsl.append(manuelStusText);
        gsl.append(player.getAttribute(pa_GameObject_ManualMode) == null? false :(boolean)player.getAttribute(pa_GameObject_ManualMode));
        return gsl.toString();
    }

    /**
     * The number of decimals follows the step sizes, not the values. With a scale step of 1, a
     * scale of 1.25 prints as "1", while a rotation step of 45° prints angles with no decimals.
     * Angles are printed as toAngles returns them, followed by "°".
     */
    private String getTransformText(Model3DObject go){

        String lROTAT_FORMAT = "%.3f°";
        String lSTEP_FORMAT = "%.3f";

        // These three branches together cover every step value that is not NaN, so the default
        // formats above are replaced.
        if (Utils.MathUtils.radianToDegree(ROTATION_STEP) >= 1.0f){
            lROTAT_FORMAT = "%.0f";
        }else if (Utils.MathUtils.radianToDegree(ROTATION_STEP) < 0.1f){
            lROTAT_FORMAT = "%.2f";
        }else if (Utils.MathUtils.radianToDegree(ROTATION_STEP) < 1.0f){
            lROTAT_FORMAT = "%.1f";
        }

        if (SCALL_STEP >= 1.0f){
            lSTEP_FORMAT = "%.0f";
        }else if (SCALL_STEP < 0.1f){
            lSTEP_FORMAT = "%.2f";
        }else if (SCALL_STEP < 1.0f){
            lSTEP_FORMAT = "%.1f";
        }


        StringBuilder tsl = new StringBuilder();
        tsl.append(" ");
        tsl.append(transformStusText);
        tsl.append(" x: ");
        tsl.append(String.format(lSTEP_FORMAT, go.getLocalScale().x));
        tsl.append(" y: ");
        tsl.append(String.format(lSTEP_FORMAT, go.getLocalScale().y));
        tsl.append(" z: ");
        tsl.append(String.format(lSTEP_FORMAT, go.getLocalScale().z));
        tsl.append("\n");
        tsl.append(" ");
        tsl.append(rotationStusText);
        tsl.append(" x: ");
        tsl.append(String.format(lROTAT_FORMAT + "°", go.getLocalRotation().toAngles()[0]));
        tsl.append(" y: ");
        tsl.append(String.format(lROTAT_FORMAT + "°", go.getLocalRotation().toAngles()[1]));
        tsl.append(" z: ");
        tsl.append(String.format(lROTAT_FORMAT + "°", go.getLocalRotation().toAngles()[2]));

        return tsl.toString();
    }

    /**
     * Reads the working attributes instead of the object, so the HUD shows values that a tick may
     * not have applied yet. It returns null when either attribute is missing, and sytyleDo then
     * uses the object-based overload.
     */
    private String getTransformText(Player player){

        String lROTAT_FORMAT = "%.3f°";
        String lSTEP_FORMAT = "%.3f";

        StringBuilder tsl = new StringBuilder();
        tsl.append(" ");
        tsl.append(transformStusText);

        Vector3f scale = (Vector3f)player.getAttribute(pa_GameObject_Scale);
        Quaternion rotate = (Quaternion)player.getAttribute(pa_GameObject_Rotate);

        if (scale == null || rotate == null)
            return null;

        if (Utils.MathUtils.radianToDegree(ROTATION_STEP) >= 1.0f){
            lROTAT_FORMAT = "%.0f";
        }else if (Utils.MathUtils.radianToDegree(ROTATION_STEP) < 0.1f){
            lROTAT_FORMAT = "%.2f";
        }else if (Utils.MathUtils.radianToDegree(ROTATION_STEP) < 1.0f){
            lROTAT_FORMAT = "%.1f";
        }

        if (SCALL_STEP >= 1.0f){
            lSTEP_FORMAT = "%.0f";
        }else if (SCALL_STEP < 0.1f){
            lSTEP_FORMAT = "%.2f";
        }else if (SCALL_STEP < 1.0f){
            lSTEP_FORMAT = "%.1f";
        }

        tsl.append(" x: ").append(String.format(lSTEP_FORMAT ,  scale.x));
        tsl.append(" y: ").append(String.format(lSTEP_FORMAT ,  scale.y));
        tsl.append(" z: ").append(String.format(lSTEP_FORMAT ,  scale.z));
        tsl.append("\n");
        tsl.append(" ").append(rotationStusText);
        tsl.append(" x: ").append(String.format(lROTAT_FORMAT + "°", rotate.toAngles()[0]));
        tsl.append(" y: ").append(String.format(lROTAT_FORMAT + "°", rotate.toAngles()[1]));
        tsl.append(" z: ").append(String.format(lROTAT_FORMAT + "°", rotate.toAngles()[2]));

        return tsl.toString();
    }

    /**
     * Snaps x and z to -1, 0 or 1 and sets y to 1, which the callers do not read. Components above
     * 0.5 become 1, components below -0.5 become -1, and those in between become 0. For example, a
     * view of (0.7, -0.2, 0.7) gives (1, 1, 1), so a step moves diagonally.
     */
    private Vector3f roundViewDirection(Vector3f viewDirection){

        Vector3f result = new Vector3f();

        // An exact 0 matches none of these branches and keeps the value that new Vector3f() gave
        // the component.
        if (viewDirection.x > 0.5) {
            result.x = 1;
        }else if ((viewDirection.x <= 0.5 && viewDirection.x > 0) || (viewDirection.x < 0 && viewDirection.x >= -0.5) ) {
            result.x = 0;
        }else if (viewDirection.x < -0.5) {
            result.x = -1;
        }

        result.y = 1;

        if (viewDirection.z > 0.5) {
            result.z = 1;
        }else if ((viewDirection.z <= 0.5 && viewDirection.z > 0) || (viewDirection.z < 0 && viewDirection.z >= -0.5) ) {
            result.z = 0;
        }else if (viewDirection.z < -0.5) {
            result.z = -1;
        }

        return result;
    }

    /**
     * Both paths end in doExit, which runs right away. For a move, only the restore waits in the
     * timer.
     */
    private void doCancle(Player playerLocal, Model3DObject gameObject) {
        if (isMove) {
            // The raycast timer is killed first so that no further tick can overwrite the restored
            // transform with a new raycast result.
            rayCastTimer.kill();
            new Timer(0, 0.125f, 0, () -> {

                if (debug)
                    System.out.println("Linke Maus " + rayCastTimer.isActive() + " " + rayCastTimer.isPaused() + " " + gameObject.getID());

                // Puts back the transform saved by place(). The task runs 0.125 s after the
                // cancel, after doExit has finished.
                gameObject.setLocalPosition((Vector3f)playerLocal.getAttribute(pa_GameObject_Last_Pos));
                gameObject.setLocalRotation((Quaternion)playerLocal.getAttribute(pa_GameObject_Last_Rotate));
                gameObject.setLocalScale((Vector3f)playerLocal.getAttribute(pa_GameObject_Last_Scale));

                if (debug)
                    System.out.println("Setze Position: " + gameObject.getLocalPosition());

                // These deletions run after doExit has already read pa_GameObject to hide the
                // bounding box and restore the child layers. Deleting them before doExit would
                // leave those reads with null.
                player.deleteAttribute(pa_GameObject);
                player.deleteAttribute(pa_GameObject_Last_Pos);
                player.deleteAttribute(pa_GameObject_Last_Rotate);
                player.deleteAttribute(pa_GameObject_Last_Scale);
            }).start();
        }else {
            // A new object was added by place() through addToAllPlayer, so cancelling removes it.
            // Its working transform attributes stay on the player for the next placement.
            gameObject.removeFromAllPlayer();
        }
        doExit();
    }



}
