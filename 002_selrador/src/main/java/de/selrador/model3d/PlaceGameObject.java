/*
 * Lets one player place a Model3D.ClassPlayerGameObject with the keyboard and then confirm or
 * cancel the placement. placeGameObject registers this listener and the placement keys, shows the
 * object to every online player, seeds the rotation, scale, position and manual-mode player
 * attributes, and starts a repeating timer. On each tick the timer moves the object to a raycast
 * hit or to the stored manual position. onPlayerKeyInput only edits those attributes and the step
 * fields, and the next tick applies them; the C key opens radial menus that set the step sizes.
 * Enter or Escape runs doExit, which stops the timer and restores keys and HUD, then calls the
 * matching callback.
 */
package de.selrador.model3d;

import de.selrador.lang.PlaceGameObjectLang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.risingworld.api.Internals;
import net.risingworld.api.Timer;
import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.Align;
import net.risingworld.api.ui.style.DisplayStyle;
import net.risingworld.api.ui.style.FlexDirection;
import net.risingworld.api.ui.style.Position;
import net.risingworld.api.ui.style.Style;
import net.risingworld.api.ui.style.Unit;
import net.risingworld.api.utils.Key;
import net.risingworld.api.utils.Layer;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Utils;

/**
 * Each instance serves the single player passed to create. The listener receives key events from
 * every player, but onPlayerKeyInput ignores any event whose player is not this.player.
 */
@Deprecated
public class PlaceGameObject implements net.risingworld.api.events.Listener {
    /**
     * Only forwards to the private constructor. cbEnter and cbExit may be null, because
     * onPlayerKeyInput checks each one before calling it.
     */
    public static PlaceGameObject create(net.risingworld.api.Plugin plugin,
                                         net.risingworld.api.objects.Player player,
                                         PlaceGameObjectLang lang,
                                         confirmCallback cbEnter,
                                         confirmCallback cbExit) {
        return new PlaceGameObject(plugin, player, lang, cbEnter, cbExit);
    }

    /**
     * Used to register and unregister this listener; it is also the plugin that creates the Timer
     * tasks.
     */
    private final net.risingworld.api.Plugin plugin;
    private final net.risingworld.api.objects.Player player;
    /**
     * These keys are registered and disabled on the client for the whole placement, and the
     * delayed task in doExit enables them again. Every key except LeftShift has a case in
     * onPlayerKeyInput. LeftShift is only tracked in keysDown, where it works as a modifier that
     * turns rotate keys into scale keys.
     */
    private final Key[] keysPlaceGameObject = new Key[]{
            Key.UpArrow,
            Key.DownArrow,
            Key.LeftArrow,
            Key.RightArrow,

            Key.PageUp,
            Key.PageDown,

            Key.RightCtrl,

            Key.Escape,
            Key.Enter,

            Key.LeftShift,
            Key.Delete,
            Key.Backspace,
            Key.C,
    };
    // layers hit by the placement raycast
    private final int layerMask = Layer.getBitmask(new int[]{13, 8, 11, 23, 15, 14, 1});
    /**
     * Stays null until placeGameObject runs, and onPlayerKeyInput skips all transform handling
     * while it is null. It is paused while a radial menu is open, restarted by menu choices or by
     * releasing C, and killed in doExit.
     */
    Timer rayCastTimer = null;
    /**
     * These are the player-attribute keys that carry state between the key handler and the timer
     * task: the object being placed, the pending rotation, scale and manual position, and the
     * manual-mode flag.
     */
    private final String pa_GameObject = "de.selrador.model3d.PlaceGameObject.GameObject";
    private final String pa_GameObject_Rotate = "de.selrador.model3d.PlaceGameObject.GameObject.Rotate";
    private final String pa_GameObject_Scale = "de.selrador.model3d.PlaceGameObject.GameObject.Scale";
    private final String pa_GameObject_Pos = "de.selrador.model3d.PlaceGameObject.GameObject.Pos";
    private final String pa_GameObject_ManualMode = "de.selrador.model3d.PlaceGameObject.ManualMode";
    final String STEP_FORMAT = "%.3f";
    /**
     * Starts at two decimals. The C handler rebuilds it from the current rotation step before any
     * rotation text is formatted.
     */
    String ROTAT_FORMAT = "%.2f";
    /**
     * These are the step sizes for moving, scaling and rotating. ROTATION_STEP is held in radians
     * and converted to degrees for display. All three can be changed through the radial sub-menus
     * and keep their values for the life of this instance.
     */
    float POSITION_STEP = 0.5F;
    float ROTATION_STEP = Utils.MathUtils.degreeToRadian(45F);
    float SCALL_STEP = 0.5F;

    /**
     * cbEnter is called after Enter, and cbExit is called after Escape. Each is called only after
     * doExit has run.
     */
    private final confirmCallback cbEnter;
    private final confirmCallback cbExit;
    /**
     * Both labels are created lazily in sytyleDo and then reused. sytyleDo adds them to the HUD
     * and removes them again.
     */
    private UILabel transformStatusLabel;
    private UILabel gridStatusLabel;
    /**
     * These prefixes are the leading text of the status labels. getTransformText adds " x: " after
     * each prefix, so the label shows two spaces between them.
     */
    private final String transformStusText = "Größe: ";
    private final String rotationStusText = "Rotation: ";
    private final String gridStusText = "Grid ";

    /**
     * In each icon array, index 0 is the back entry. The array length must match the description
     * and override-text arrays shown beside it, because the selection index returned by
     * showRadialMenu is matched against these positions.
     */
    private final TextureAsset[] radialHauptmenuIcons;
    private final TextureAsset[] radialBewegungScalierenIcons;
    private final TextureAsset[] radialRotationIcons;
    /**
     * These initial values are only placeholders. The constructor replaces this array with
     * localized texts, and the C handler rebuilds the description arrays before each menu opens.
     */
    String[] radialHauptmenuOverrideTexts = new String[]{"Zurück", "Berwgung", "Scalierung", "Drehung"};
    String[] radialHauptmenuDescriptions = new String[]{"", "Präzision", "d2", "d3"};

    /**
     * These arrays keep their lengths of 6, 6 and 10 because the constructor overwrites their
     * elements in place. Those lengths match radialBewegungScalierenIcons (6) and
     * radialRotationIcons (10).
     */
    String[] radialScalierenOverrideTexts = new String[]{"Scalierung", "Scalierung", "Scalierung", "Scalierung", "Scalierung", "Scalierung"};
    String[] radialScalierenDescriptions = new String[]{"Zurück", "2", "1", "0.5", "0.1", "0.01"};
    String[] radialBewegungOverrideTexts = new String[]{"Berwgung", "Berwgung", "Berwgung", "Berwgung", "Berwgung", "Berwgung"};
    String[] radialBewegungDescriptions = new String[]{"Zurück", "2", "1", "0.5", "0.1", "0.01"};
    String[] radialRotationOverrideTexts = new String[]{"Drehung", "Drehung", "Drehung", "Drehung", "Drehung", "Drehung", "Drehung", "Drehung", "Drehung", "Drehung"};
    String[] radialRotationDescriptions = new String[]{"Zurück", "90", "45", "15", "10", "5", "1", "0.5", "0.1", "0.01"};

    private final PlaceGameObjectLang lang;

    /**
     * Sets the player's language on lang and loads every radial-menu icon from the game's assets.
     * It then fills the menu texts through lang.getRadial() in the player's language. No UI is
     * shown and nothing is registered until placeGameObject is called.
     */
    private PlaceGameObject(net.risingworld.api.Plugin plugin, net.risingworld.api.objects.Player player,
                            PlaceGameObjectLang lang,
                            confirmCallback cbEnter, confirmCallback cbExit) {
        this.plugin = plugin;
        this.player = player;

        this.cbEnter = cbEnter;
        this.cbExit = cbExit;

        this.lang = lang;
        this.lang.setPlayerLang(this.player.getLanguage());

        // The order is back, move, size, rotate. It must match cases 0 to 3 in the C handler's
        // selection switch.
        this.radialHauptmenuIcons = new TextureAsset[]{
                TextureAsset.loadFromGame("Interface/icons/flaticon/door1.png"),
                TextureAsset.loadFromGame("Interface/icons/building/move1.png"),
                TextureAsset.loadFromGame("Interface/icons/building/size1.png"),
                TextureAsset.loadFromGame("Interface/icons/building/rotate1.png")
        };
        // This array is shared by the move and scale sub-menus. Entries 1 to 5 line up with the
        // step values 2, 1, 0.5, 0.1 and 0.01 that those menus assign.
        this.radialBewegungScalierenIcons = new TextureAsset[]{
                TextureAsset.loadFromGame("Interface/icons/flaticon/door1.png"),
                TextureAsset.loadFromGame("Interface/icons/building/fixed2.png"),
                TextureAsset.loadFromGame("Interface/icons/building/fixed1.png"),
                TextureAsset.loadFromGame("Interface/icons/building/fixed05.png"),
                TextureAsset.loadFromGame("Interface/icons/building/fixed01.png"),
                TextureAsset.loadFromGame("Interface/icons/building/fixed001.png")

        };
        // Entries 1 to 9 line up with the rotation steps 90, 45, 15, 10, 5, 1, 0.5, 0.1 and 0.01
        // degrees that the rotation sub-menu assigns.
        this.radialRotationIcons = new TextureAsset[]{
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
        // This replaces the whole array, keeping the back, move, scale, rotation order that the
        // main menu's selection cases expect.
        radialHauptmenuOverrideTexts = new String[]{
                lang.getRadial().getBack(player.getLanguage()),
                lang.getRadial().getMove(player.getLanguage()),
                lang.getRadial().getScale(player.getLanguage()),
                lang.getRadial().getRotation(player.getLanguage())
        };

        // Each sub-menu shows the same localized title on every entry, so every element gets the
        // same getter result.
        for (int i = 0; i < this.radialBewegungOverrideTexts.length; i++)
            this.radialBewegungOverrideTexts[i] = lang.getRadial().getMove(player.getLanguage());
        for (int i = 0; i < this.radialScalierenOverrideTexts.length; i++)
            this.radialScalierenOverrideTexts[i] = lang.getRadial().getScale(player.getLanguage());
        for (int i = 0; i < this.radialRotationOverrideTexts.length; i++)
            this.radialRotationOverrideTexts[i] = lang.getRadial().getRotation(player.getLanguage());
    }

    /**
     * Starts placement. The order matters: sytyleDo(true) runs before the attributes are seeded,
     * so the first transform label is built from the game object itself, and getGridText has to
     * handle a null manual-mode attribute. The seeding must finish before the raycast timer
     * starts, because its first tick unboxes the ManualMode attribute.
     */
    public void placeGameObject(Model3D.ClassPlayerGameObject gameObject) {
        this.plugin.registerEventListener(this);
        this.player.setListenForKeyInput(true);
        this.player.registerKeys(this.keysPlaceGameObject);
        this.player.disableClientsideKeys(this.keysPlaceGameObject);
        // The key handler, the timer task and doExit all read the object back from this attribute.
        this.player.setAttribute(this.pa_GameObject, gameObject);
        this.sytyleDo(true);

        // Each player online at this moment gets the object through a one-shot timer with repeat
        // count 0. Players who join later are not sent the object by this code.
        Arrays.asList(net.risingworld.api.Server.getAllPlayers())
                .forEach(playerLokal -> new Timer(
                        0F,
                        .25F,
                        0,
                        () -> playerLokal.addGameObject(gameObject)
                ).start());
        // Runs when an asynchronous raycast finishes. A null result leaves the object where it is.
        // Otherwise the object moves to the collision point and takes the pending scale and
        // rotation. The scale is copied first, so the object never holds the attribute's vector
        // instance.
        net.risingworld.api.callbacks.Callback<net.risingworld.api.utils.RaycastResult> callbackRayCast = raycastResult -> {
            if (raycastResult != null) {
                System.out.println(raycastResult.isTrigger() + " " + raycastResult.getObjectPosition());
                net.risingworld.api.utils.Vector3f scale = new net.risingworld.api.utils.Vector3f((net.risingworld.api.utils.Vector3f) this.player.getAttribute(this.pa_GameObject_Scale));
                Quaternion rot = (Quaternion) this.player.getAttribute(this.pa_GameObject_Rotate);
                net.risingworld.api.utils.Vector3f pos = raycastResult.getCollisionPoint();
                gameObject.setLocalPosition(pos);
                gameObject.setLocalScale(scale);
                gameObject.setLocalRotation(rot);
            }
        };

        // Runs on every timer tick. In manual mode it applies the stored position, scale and
        // rotation directly. Otherwise it starts a raycast limited to layerMask, and
        // callbackRayCast applies the result later.
        Runnable taskRayCast = () -> {
            if (((Boolean) this.player.getAttribute(pa_GameObject_ManualMode))) {
                net.risingworld.api.utils.Vector3f scale = new net.risingworld.api.utils.Vector3f((net.risingworld.api.utils.Vector3f) this.player.getAttribute(this.pa_GameObject_Scale));
                Quaternion rot = (Quaternion) this.player.getAttribute(this.pa_GameObject_Rotate);
                net.risingworld.api.utils.Vector3f pos = (net.risingworld.api.utils.Vector3f) this.player.getAttribute(this.pa_GameObject_Pos);
                gameObject.setLocalPosition(pos);
                gameObject.setLocalScale(scale);
                gameObject.setLocalRotation(rot);
            } else
                this.player.raycast(this.layerMask, callbackRayCast);
        };
        // The defaults are identity rotation, unit scale, the origin as the manual position, and
        // raycast mode. Backspace resets scale and rotation to these same values.
        this.player.setAttribute(this.pa_GameObject_Rotate, new Quaternion());
        this.player.setAttribute(this.pa_GameObject_Scale, new net.risingworld.api.utils.Vector3f(1, 1, 1));
        this.player.setAttribute(this.pa_GameObject_Pos, new net.risingworld.api.utils.Vector3f());
        this.player.setAttribute(this.pa_GameObject_ManualMode, false);

        // The repeat count is -1, so the task keeps running until doExit kills the timer.
        this.rayCastTimer = new Timer(.05F, .25F, -1, taskRayCast);
        this.rayCastTimer.start();
    }

    /**
     * With on true, the custom transform and grid labels are shown in the HUD's building status
     * container, and the native status labels and unrelated containers are hidden. With on false,
     * the two styles swap. For example, on=false gives sShow display None and sHide display Flex,
     * so the container is hidden and the native statusLabel entries are visible again.
     */
    private void sytyleDo(boolean on) {

        Style sShow = new Style();
        sShow.display.set(on ? DisplayStyle.Flex : DisplayStyle.None);
        Style sHide = new Style();
        sHide.display.set(on ? DisplayStyle.None : DisplayStyle.Flex);

        if (on) {
            // Each label is built only once. Later calls with on true add the same instances
            // again, keeping whatever text was last set on them.
            if (this.transformStatusLabel == null) {
                // The label reads from the game object instead of the attributes, because
                // placeGameObject calls this before it seeds the scale and rotation attributes.
                this.transformStatusLabel = new UILabel(this.getTransformText((Model3D.ClassPlayerGameObject) this.player.getAttribute(this.pa_GameObject)));
                this.transformStatusLabel.style.position.set(Position.Relative);

                this.transformStatusLabel.style.alignSelf.set(Align.FlexEnd);

                this.transformStatusLabel.style.alignItems.set(Align.Center);
                this.transformStatusLabel.style.flexBasis.set(20F, Unit.Pixel);
                this.transformStatusLabel.style.flexGrow.set(100F);
                this.transformStatusLabel.style.flexShrink.set(50F);
                this.transformStatusLabel.style.flexDirection.set(FlexDirection.ColumnReverse);
            }
            if (this.gridStatusLabel == null) {
                this.gridStatusLabel = new UILabel(this.getGridText());
                this.gridStatusLabel.style.position.set(Position.Relative);

                this.gridStatusLabel.style.alignItems.set(Align.Center);
                this.gridStatusLabel.style.alignSelf.set(Align.Center);
                this.gridStatusLabel.style.flexBasis.set(20F, Unit.Pixel);
                this.gridStatusLabel.style.flexDirection.set(FlexDirection.Column);
            }

            // These paths point at slots inside the game's own HUD tree. They must match the
            // container names that are restyled below.
            Internals.addUIElementToPlayer(player, this.transformStatusLabel, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/transformStatusContainer");
            Internals.addUIElementToPlayer(player, this.gridStatusLabel, "HudLayer/hudContainer/leftContainer/buildingStatusContainer/gridStatusContainer");

        } else {
            // This only removes the labels. The fields keep them, so a later sytyleDo(true) adds
            // the same instances back.
            this.player.removeUIElement(this.transformStatusLabel);
            this.player.removeUIElement(this.gridStatusLabel);
        }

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
     * Kills the timer first so that no tick moves the object after confirmation. The listener is
     * unregistered straight away, but the placement keys are enabled and unregistered only by a
     * delayed one-shot timer. The object is not removed from other players here: the Escape branch
     * does that itself, and Enter leaves the object in place. rayCastTimer is not cleared, so it
     * stays non-null after this.
     */
    private void doExit() {

        this.rayCastTimer.kill();
        this.plugin.unregisterEventListener(this);
        new Timer(
                0F,
                .5F,
                0,
                () -> {
                    this.player.enableClientsideKeys(this.keysPlaceGameObject);
                    this.player.unregisterKeys(this.keysPlaceGameObject);
                }).start();
        ((Model3D.ClassPlayerGameObject) this.player.getAttribute(this.pa_GameObject)).hideBoundBox();

        this.sytyleDo(false);
    }

    /**
     * Builds two lines: the scale components, then the angles from getLocalRotation().toAngles(),
     * each with three decimals. For scale (1, 2, 0.5) the first line reads " Größe:  x: 1.000 y:
     * 2.000 z: 0.500". String.format uses the default locale, so the decimal separator may be a
     * comma.
     */
    private String getTransformText(Model3D.ClassPlayerGameObject go) {
        StringBuilder tsl = new StringBuilder();
        tsl.append(" ");
        tsl.append(this.transformStusText);
        tsl.append(" x: ");
        tsl.append(String.format("%.3f", go.getLocalScale().x));
        tsl.append(" y: ");
        tsl.append(String.format("%.3f", go.getLocalScale().y));
        tsl.append(" z: ");
        tsl.append(String.format("%.3f", go.getLocalScale().z));
        tsl.append("\n");
        tsl.append(" ");
        tsl.append(this.rotationStusText);
        tsl.append(" x: ");
        tsl.append(String.format("%.3f°", go.getLocalRotation().toAngles()[0]));
        tsl.append(" y: ");
        tsl.append(String.format("%.3f°", go.getLocalRotation().toAngles()[1]));
        tsl.append(" z: ");
        tsl.append(String.format("%.3f°", go.getLocalRotation().toAngles()[2]));
        return tsl.toString();
    }

    /**
     * Has the same layout as the game-object version but reads the pending scale and rotation
     * attributes. The label therefore shows a key's effect at once, before the next timer tick
     * applies it to the object. It needs both attributes to be set, or the cast result is null and
     * dereferencing it throws.
     */
    private String getTransformText(net.risingworld.api.objects.Player player) {
        StringBuilder tsl = new StringBuilder();
        tsl.append(" ");
        tsl.append(this.transformStusText);
        tsl.append(" x: ");
        tsl.append(String.format("%.3f", ((net.risingworld.api.utils.Vector3f) player.getAttribute(this.pa_GameObject_Scale)).x));
        tsl.append(" y: ");
        tsl.append(String.format("%.3f", ((net.risingworld.api.utils.Vector3f) player.getAttribute(this.pa_GameObject_Scale)).y));
        tsl.append(" z: ");
        tsl.append(String.format("%.3f", ((net.risingworld.api.utils.Vector3f) player.getAttribute(this.pa_GameObject_Scale)).z));
        tsl.append("\n");
        tsl.append(" ");
        tsl.append(this.rotationStusText);
        tsl.append(" x: ");
        tsl.append(String.format("%.3f°", ((Quaternion) player.getAttribute(this.pa_GameObject_Rotate)).toAngles()[0]));
        tsl.append(" y: ");
        tsl.append(String.format("%.3f°", ((Quaternion) player.getAttribute(this.pa_GameObject_Rotate)).toAngles()[1]));
        tsl.append(" z: ");
        tsl.append(String.format("%.3f°", ((Quaternion) player.getAttribute(this.pa_GameObject_Rotate)).toAngles()[2]));
        return tsl.toString();
    }

    /**
     * Appends "true" or "false" for manual mode. A missing attribute counts as false, which covers
     * the first call from sytyleDo before placeGameObject has seeded the flag.
     */
    private String getGridText() {
        StringBuilder gsl = new StringBuilder();
        gsl.append(" ");
        gsl.append(this.gridStusText);
        gsl.append(this.player.getAttribute(this.pa_GameObject_ManualMode) == null ? false : (boolean) this.player.getAttribute(this.pa_GameObject_ManualMode));
        return gsl.toString();
    }

    /**
     * Maps a player UID to the keys currently held. Presses add to the list and releases remove
     * one occurrence, so the map can be checked for LeftShift. The list allows duplicates. Only
     * this.player's UID is ever stored, because of the player filter below.
     */
    HashMap<String, List<Key>> keysDown = new HashMap<>();

    /**
     * Handles presses and releases from this.player only. A press records the key and then, if
     * placement is running, updates attributes or step sizes, opens menus, or ends placement, and
     * finally refreshes the transform label. A release removes the key, and releasing C also
     * closes the radial menu and resumes the timer.
     */
    @EventMethod
    public void onPlayerKeyInput(net.risingworld.api.events.player.PlayerKeyEvent event) {
        net.risingworld.api.objects.Player playerLocal = event.getPlayer();
        Key key = event.getKey();
        if (event.isPressed() && this.player.equals(playerLocal)) {
            System.out.println("PlaceGameObject onPlayerKeyInput Key[" + key.name() + "] ");

            // The press is recorded before the switch, so LeftShift counts as held for the later
            // arrow or page key pressed while it is down.
            List<Key> kesList = this.keysDown.get(playerLocal.getUID());
            if (kesList == null) {
                kesList = new ArrayList<>();
                kesList.add(key);
                this.keysDown.put(playerLocal.getUID(), kesList);
            } else
                this.keysDown.get(playerLocal.getUID()).add(key);


            if (this.rayCastTimer != null) {

                Model3D.ClassPlayerGameObject gameObject = (Model3D.ClassPlayerGameObject) playerLocal.getAttribute(this.pa_GameObject);
                boolean manualMode = (boolean) playerLocal.getAttribute(this.pa_GameObject_ManualMode);
                // The snapped direction is used only by the manual-mode move cases. Because its y
                // is always 1 and those cases use only x and z, moves stay horizontal except on
                // the page keys.
                net.risingworld.api.utils.Vector3f rVD = this.roundViewDirection(playerLocal.getViewDirection());
                switch (key) {
                    // Cancelling removes the object from every online player, then ends placement
                    // and passes the object to cbExit.
                    case Escape -> {

                        Arrays.asList(net.risingworld.api.Server.getAllPlayers()).forEach(playerLopp -> playerLopp.removeGameObject((Model3D.ClassPlayerGameObject) playerLocal.getAttribute(this.pa_GameObject)));

                        this.doExit();
                        if (this.cbExit != null)
                            this.cbExit.onCall(playerLocal, (Model3D.ClassPlayerGameObject) playerLocal.getAttribute(this.pa_GameObject));
                    }
                    // Confirming keeps the object visible to the players it was sent to, ends
                    // placement and passes the object to cbEnter.
                    case Enter -> {
                        this.doExit();
                        if (this.cbEnter != null)
                            this.cbEnter.onCall(playerLocal, (Model3D.ClassPlayerGameObject) playerLocal.getAttribute(this.pa_GameObject));
                    }
                    // Has no effect in manual mode. When LeftShift is held it resets the scale to
                    // (1, 1, 1); otherwise it resets the rotation to identity.
                    case Backspace -> {
                        if (manualMode) break;
                        if (this.keysDown.get(playerLocal.getUID()).contains(Key.LeftShift))
                            playerLocal.setAttribute(this.pa_GameObject_Scale, new net.risingworld.api.utils.Vector3f(1, 1, 1)); //Reset Scalierung standard
                        else
                            playerLocal.setAttribute(this.pa_GameObject_Rotate, new Quaternion()); // standard
                    }
                    // Picks the degree format from the rotation step: 1° or more uses "%.0f°",
                    // below 0.1° uses "%.2f°", and anything else below 1° uses "%.1f°". For
                    // example, 45° shows "45°", 0.5° shows "0.5°" and 0.01° shows "0.01°".
                    case C -> {

                        if (Utils.MathUtils.radianToDegree(this.ROTATION_STEP) >= 1)
                            this.ROTAT_FORMAT = "%.0f°";
                        else if (Utils.MathUtils.radianToDegree(this.ROTATION_STEP) < 0.1F)
                            this.ROTAT_FORMAT = "%.2f°";
                        else if (Utils.MathUtils.radianToDegree(this.ROTATION_STEP) < 1F)
                            this.ROTAT_FORMAT = "%.1f°";

                        // Entry 0 is blank for the back item. The others show the current move,
                        // scale and rotation steps.
                        this.radialHauptmenuDescriptions = new String[]{
                                "",
                                String.valueOf(this.POSITION_STEP),
                                String.valueOf(this.SCALL_STEP),
                                String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)),
                        };
                        // The timer is paused so the object stays still while a menu is open.
                        // Every menu exit path, and releasing C, starts it again.
                        this.rayCastTimer.pause();
                        playerLocal.showRadialMenu(this.radialHauptmenuIcons, this.radialHauptmenuDescriptions, this.radialHauptmenuOverrideTexts, false,
                                auswahl -> {
                                    System.out.println("Auswahl[" + auswahl + "] ");
                                    switch (auswahl) {
                                        // Going back closes the menu and resumes placement without
                                        // changing any step.
                                        case 0 -> {//Zurück
                                            playerLocal.hideRadialMenu(false);
                                            this.rayCastTimer.start();
                                        }
                                        case 1 -> {//Bewegung
                                            // All six entries show the current move step, not the
                                            // value each entry would set.
                                            this.radialBewegungDescriptions = new String[]{
                                                    String.valueOf(POSITION_STEP),
                                                    String.valueOf(POSITION_STEP),
                                                    String.valueOf(POSITION_STEP),
                                                    String.valueOf(POSITION_STEP),
                                                    String.valueOf(POSITION_STEP),
                                                    String.valueOf(POSITION_STEP)
                                            };
                                            // Choice 0 keeps the current step, and choices 1 to 5
                                            // set 2, 1, 0.5, 0.1 or 0.01. The timer restarts after
                                            // every choice, including 0.
                                            playerLocal.showRadialMenu(this.radialBewegungScalierenIcons, this.radialBewegungDescriptions, this.radialBewegungOverrideTexts, true, auswahlBewgung -> {
                                                System.out.println("Auswahl Bewgung[" + auswahlBewgung + "] ");
                                                switch (auswahlBewgung) {
                                                    case 0 -> System.out.println("Zurück");
                                                    case 1 -> this.POSITION_STEP = 2F;
                                                    case 2 -> this.POSITION_STEP = 1F;
                                                    case 3 -> this.POSITION_STEP = .5F;
                                                    case 4 -> this.POSITION_STEP = .1F;
                                                    case 5 -> this.POSITION_STEP = .01F;
                                                }
                                                this.rayCastTimer.start();
                                            });
                                        }
                                        case 2 -> {//Scalierung
                                            // As with moving, every entry shows the current scale
                                            // step. Choices 1 to 5 set the same five values as the
                                            // move menu.
                                            this.radialScalierenDescriptions = new String[]{
                                                    String.valueOf(SCALL_STEP),
                                                    String.valueOf(SCALL_STEP),
                                                    String.valueOf(SCALL_STEP),
                                                    String.valueOf(SCALL_STEP),
                                                    String.valueOf(SCALL_STEP),
                                                    String.valueOf(SCALL_STEP)
                                            };
                                            playerLocal.showRadialMenu(this.radialBewegungScalierenIcons, this.radialScalierenDescriptions, this.radialScalierenOverrideTexts, true, auswahlScalierung -> {
                                                System.out.println("Auswahl Scalierung[" + auswahlScalierung + "] ");
                                                switch (auswahlScalierung) {
                                                    case 0 -> System.out.println("Zurück");
                                                    case 1 -> this.SCALL_STEP = 2F;
                                                    case 2 -> this.SCALL_STEP = 1F;
                                                    case 3 -> this.SCALL_STEP = .5F;
                                                    case 4 -> this.SCALL_STEP = .1F;
                                                    case 5 -> this.SCALL_STEP = .01F;
                                                }
                                                this.rayCastTimer.start();
                                            });
                                        }
                                        // The format rule is repeated here because ROTATION_STEP
                                        // may have changed since C was pressed. Choices 1 to 9 set
                                        // 90, 45, 15, 10, 5, 1, 0.5, 0.1 or 0.01 degrees, stored
                                        // as radians.
                                        case 3 -> {//Drehung

                                            if (Utils.MathUtils.radianToDegree(this.ROTATION_STEP) >= 1)
                                                this.ROTAT_FORMAT = "%.0f°";
                                            else if (Utils.MathUtils.radianToDegree(this.ROTATION_STEP) < 0.1F)
                                                this.ROTAT_FORMAT = "%.2f°";
                                            else if (Utils.MathUtils.radianToDegree(this.ROTATION_STEP) < 1F)
                                                this.ROTAT_FORMAT = "%.1f°";

                                            this.radialRotationDescriptions = new String[]{
                                                    String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)),
                                                    String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)),
                                                    String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)),
                                                    String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)),
                                                    String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)),
                                                    String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)),
                                                    String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)),
                                                    String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)),
                                                    String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)),
                                                    String.format(this.ROTAT_FORMAT, Utils.MathUtils.radianToDegree(this.ROTATION_STEP))
                                            };
                                            playerLocal.showRadialMenu(this.radialRotationIcons, this.radialRotationDescriptions, this.radialRotationOverrideTexts, true, auswahlRotation -> {
                                                System.out.println("Auswahl Rotation[" + auswahlRotation + "] ");
                                                switch (auswahlRotation) {
                                                    case 0 -> System.out.println("Zurück");
                                                    case 1 -> this.ROTATION_STEP = Utils.MathUtils.degreeToRadian(90F);
                                                    case 2 -> this.ROTATION_STEP = Utils.MathUtils.degreeToRadian(45F);
                                                    case 3 -> this.ROTATION_STEP = Utils.MathUtils.degreeToRadian(15F);
                                                    case 4 -> this.ROTATION_STEP = Utils.MathUtils.degreeToRadian(10F);
                                                    case 5 -> this.ROTATION_STEP = Utils.MathUtils.degreeToRadian(5F);
                                                    case 6 -> this.ROTATION_STEP = Utils.MathUtils.degreeToRadian(1F);
                                                    case 7 -> this.ROTATION_STEP = Utils.MathUtils.degreeToRadian(.5F);
                                                    case 8 -> this.ROTATION_STEP = Utils.MathUtils.degreeToRadian(.1F);
                                                    case 9 -> this.ROTATION_STEP = Utils.MathUtils.degreeToRadian(.01F);
                                                }
                                                this.rayCastTimer.start();
                                            });
                                        }
                                    }
                                });
                    }
                    // In manual mode this moves sideways to the snapped view by (-step*z, 0,
                    // step*x); looking along +x with step 0.5 adds (0, 0, 0.5). Otherwise
                    // LeftShift shrinks scale x only if the result stays above 0, so x=0.5 with
                    // step 0.5 is left unchanged. Without LeftShift it rotates about the y angle.
                    case LeftArrow -> {
                        if (manualMode) {
                            net.risingworld.api.utils.Vector3f pos = new net.risingworld.api.utils.Vector3f((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Pos)).addLocal(-this.POSITION_STEP * rVD.z, 0, this.POSITION_STEP * rVD.x);
                            playerLocal.setAttribute(this.pa_GameObject_Pos, pos);
                        } else {
                            if (this.keysDown.get(playerLocal.getUID()).contains(Key.LeftShift)) {
                                if (((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Scale)).x - this.SCALL_STEP > 0) {
                                    net.risingworld.api.utils.Vector3f scale = ((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Scale)).subtract(this.SCALL_STEP, 0, 0);
                                    playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
                                }
                            } else {
                                Quaternion rot = new Quaternion((Quaternion) playerLocal.getAttribute(this.pa_GameObject_Rotate)).multLocal(new Quaternion().fromAngles(0, Utils.MathUtils.radianToDegree(this.ROTATION_STEP), 0));
                                playerLocal.setAttribute(this.pa_GameObject_Rotate, rot);
                            }
                        }
                    }
                    // This mirrors LeftArrow: the manual move is (step*z, 0, -step*x), LeftShift
                    // grows scale x with no upper limit, and the rotation about y uses the negated
                    // step.
                    case RightArrow -> {
                        if (manualMode) {
                            net.risingworld.api.utils.Vector3f pos = new net.risingworld.api.utils.Vector3f((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Pos)).addLocal(this.POSITION_STEP * rVD.z, 0, -this.POSITION_STEP * rVD.x);
                            playerLocal.setAttribute(this.pa_GameObject_Pos, pos);
                        } else {
                            if (this.keysDown.get(playerLocal.getUID()).contains(Key.LeftShift)) {
                                net.risingworld.api.utils.Vector3f scale = ((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Scale)).add(this.SCALL_STEP, 0, 0);
                                playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
                            } else {
                                Quaternion rot = new Quaternion((Quaternion) playerLocal.getAttribute(this.pa_GameObject_Rotate))
                                        .multLocal(new Quaternion().fromAngles(0, Utils.MathUtils.radianToDegree(-this.ROTATION_STEP), 0));
                                playerLocal.setAttribute(this.pa_GameObject_Rotate, rot);
                            }
                        }
                    }
                    // In manual mode this moves forward along the snapped view by (step*x, 0,
                    // step*z). Otherwise LeftShift grows scale z, and the plain key rotates by the
                    // step about the x angle.
                    case UpArrow -> {
                        if (manualMode) {
                            net.risingworld.api.utils.Vector3f pos = new net.risingworld.api.utils.Vector3f((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Pos)).addLocal(this.POSITION_STEP * rVD.x, 0, this.POSITION_STEP * rVD.z);
                            playerLocal.setAttribute(this.pa_GameObject_Pos, pos);
                        } else {
                            if (this.keysDown.get(playerLocal.getUID()).contains(Key.LeftShift)) {
                                net.risingworld.api.utils.Vector3f scale = ((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Scale)).add(0, 0, this.SCALL_STEP);
                                playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
                            } else {
                                Quaternion rot = new Quaternion((Quaternion) playerLocal.getAttribute(this.pa_GameObject_Rotate))
                                        .multLocal(new Quaternion().fromAngles(Utils.MathUtils.radianToDegree(this.ROTATION_STEP), 0, 0));
                                playerLocal.setAttribute(this.pa_GameObject_Rotate, rot);
                            }
                        }
                    }
                    // This mirrors UpArrow. Scale z shrinks only while it stays above 0; z=0.1
                    // with step 0.5 is left unchanged.
                    case DownArrow -> {
                        if (manualMode) {
                            net.risingworld.api.utils.Vector3f pos = new net.risingworld.api.utils.Vector3f((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Pos)).addLocal(-this.POSITION_STEP * rVD.x, 0, -this.POSITION_STEP * rVD.z);
                            playerLocal.setAttribute(this.pa_GameObject_Pos, pos);
                        } else {
                            if (this.keysDown.get(playerLocal.getUID()).contains(Key.LeftShift)) {
                                if (((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Scale)).z - this.SCALL_STEP > 0) {
                                    net.risingworld.api.utils.Vector3f scale = ((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Scale)).subtract(0, 0, this.SCALL_STEP);
                                    playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
                                }
                            } else {
                                Quaternion rot = new Quaternion((Quaternion) playerLocal.getAttribute(this.pa_GameObject_Rotate))
                                        .multLocal(new Quaternion().fromAngles(Utils.MathUtils.radianToDegree(-this.ROTATION_STEP), 0, 0));
                                playerLocal.setAttribute(this.pa_GameObject_Rotate, rot);
                            }
                        }
                    }
                    // In manual mode this raises the position by the step on y. Otherwise
                    // LeftShift grows scale y, and the plain key rotates about the z angle.
                    case PageUp -> {
                        if (manualMode) {
                            net.risingworld.api.utils.Vector3f pos = new net.risingworld.api.utils.Vector3f((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Pos)).addLocal(0, this.POSITION_STEP, 0);
                            playerLocal.setAttribute(this.pa_GameObject_Pos, pos);
                        } else {
                            if (this.keysDown.get(playerLocal.getUID()).contains(Key.LeftShift)) {
                                net.risingworld.api.utils.Vector3f scale = ((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Scale)).add(0, this.SCALL_STEP, 0);
                                playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
                            } else {
                                Quaternion rot = new Quaternion((Quaternion) playerLocal.getAttribute(this.pa_GameObject_Rotate))
                                        .multLocal(new Quaternion().fromAngles(0, 0, Utils.MathUtils.radianToDegree(this.ROTATION_STEP)));
                                playerLocal.setAttribute(this.pa_GameObject_Rotate, rot);
                            }
                        }
                    }
                    // In manual mode this lowers the position by the step. Otherwise LeftShift
                    // shrinks scale y only while it stays above 0, and the plain key rotates about
                    // z in the negative direction.
                    case PageDown -> {
                        if (manualMode) {
                            net.risingworld.api.utils.Vector3f pos = new net.risingworld.api.utils.Vector3f((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Pos)).addLocal(0, -this.POSITION_STEP, 0);
                            playerLocal.setAttribute(this.pa_GameObject_Pos, pos);
                        } else {
                            if (this.keysDown.get(playerLocal.getUID()).contains(Key.LeftShift)) {
                                if (((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Scale)).y - this.SCALL_STEP > 0) {
                                    net.risingworld.api.utils.Vector3f scale = ((net.risingworld.api.utils.Vector3f) playerLocal.getAttribute(this.pa_GameObject_Scale)).subtract(0, this.SCALL_STEP, 0);
                                    playerLocal.setAttribute(this.pa_GameObject_Scale, scale);
                                }
                            } else {
                                Quaternion rot = new Quaternion((Quaternion) playerLocal.getAttribute(this.pa_GameObject_Rotate))
                                        .multLocal(new Quaternion().fromAngles(0, 0, Utils.MathUtils.radianToDegree(-this.ROTATION_STEP)));
                                playerLocal.setAttribute(this.pa_GameObject_Rotate, rot);
                            }
                        }
                    }
                    case Delete -> gameObject.toggleBoundBox();
                    // Copies the object's current position into the manual position before
                    // toggling the flag. Switching to manual therefore starts from wherever the
                    // raycast last put the object instead of the origin.
                    case RightCtrl -> {
                        playerLocal.setAttribute(this.pa_GameObject_Pos, ((Model3D.ClassPlayerGameObject) playerLocal.getAttribute(this.pa_GameObject)).getLocalPosition());
                        playerLocal.setAttribute(this.pa_GameObject_ManualMode, !((boolean) playerLocal.getAttribute(this.pa_GameObject_ManualMode)));
                        this.gridStatusLabel.setText(this.getGridText());
                    }
                }
                System.out.println("Debug 4");
                // Runs after every handled press, including Enter and Escape, where
                // sytyleDo(false) has already removed the label from the HUD.
                this.transformStatusLabel.setText(this.getTransformText(this.player));
            }
        } else if (this.player.equals(playerLocal)) {

            if (this.keysDown.get(playerLocal.getUID()) != null) {
                if (key.equals(Key.C)) {
                    playerLocal.hideRadialMenu(false);
                    this.rayCastTimer.start();
                }
                // List.remove(Object) drops one occurrence, so a key recorded twice needs two
                // releases before it no longer counts as held.
                this.keysDown.get(playerLocal.getUID()).remove(key);
            }
        }
        System.out.println("Key Hold Info: " + this.keysDown.toString());
    }

    /**
     * Snaps the x and z components to -1, 0 or 1 with a 0.5 threshold, and always sets y to 1. For
     * example, (0.7, -0.2, -0.6) becomes (1, 1, -1). Values of exactly ±0.5 or 0 give 0. A
     * diagonal view such as (0.7, 0, 0.7) gives (1, 1, 1), so a manual move then covers the step
     * on both x and z.
     */
    private net.risingworld.api.utils.Vector3f roundViewDirection(net.risingworld.api.utils.Vector3f viewDirection) {
        net.risingworld.api.utils.Vector3f result = new net.risingworld.api.utils.Vector3f();

        if (viewDirection.x > 0.5) {
            result.x = 1;
        } else if ((viewDirection.x <= 0.5 && viewDirection.x > 0) || (viewDirection.x < 0 && viewDirection.x >= -0.5)) {
            result.x = 0;
        } else if (viewDirection.x < -0.5) {
            result.x = -1;
        }
        result.y = 1;

        if (viewDirection.z > 0.5) {
            result.z = 1;
        } else if ((viewDirection.z <= 0.5 && viewDirection.z > 0) || (viewDirection.z < 0 && viewDirection.z >= -0.5)) {
            result.z = 0;
        } else if (viewDirection.z < -0.5) {
            result.z = -1;
        }

        return result;
    }

    /**
     * onCall receives the placing player and the placed object. It runs after doExit, when the
     * timer is stopped and the HUD has been restored.
     */
    public interface confirmCallback {
        void onCall(net.risingworld.api.objects.Player player, Model3D.ClassPlayerGameObject gameObject);

    }
}
