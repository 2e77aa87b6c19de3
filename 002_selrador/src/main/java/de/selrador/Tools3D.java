/*
 * Lets a player place a 3D model interactively, with helpers for building models, snapping
 * positions and turning collision normals into angles. `placeWorld3DModel` opens a session per
 * player, stored in a map keyed by the player's UID. A repeating timer raycasts from the player,
 * and `onRayCastResult` moves a semi-transparent preview onto the hit surface or in front of the
 * player. Key events then switch between automatic and manual placement, toggle grid and stand-up
 * modes, and change scale, step size and grid size. The session ends through `placementAbort` or
 * `placementEnter`, which restore the player's keys, persist the chosen modes as player attributes
 * and drop the session. Each of the abort, enter, change-position and save hooks receives a
 * wrapper whose `setAbbruch(true)` sets the cancel flag that the calling code reads back after the
 * hook returns.
 */
package de.selrador;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.risingworld.api.Plugin;
import net.risingworld.api.Timer;
import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerKeyEvent;
import net.risingworld.api.gui.GuiLabel;
import net.risingworld.api.gui.PivotPosition;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.CollisionShape;
import net.risingworld.api.utils.CollisionType;
import net.risingworld.api.utils.ImageInformation;
import net.risingworld.api.utils.KeyInput;
import net.risingworld.api.utils.ModelInformation;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.RayCastResult;
import net.risingworld.api.utils.Utils;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.World3DModel;

/**
 * Groups static model helpers with the nested placement controller; the static helpers keep no
 * per-call state apart from the shared default strength.
 */
public class Tools3D {
    /**
     * Attribute key under which `createNewWorld3DModel` stores the strength value on every model
     * it builds.
     */
    private final static String KEY_ATTRIBUTE_STRENGTH = "de.selrador.Tools3D.createNewWorld3DModel.strength";
    public String getKEY_ATTRIBUTE_STRENGTH() {
        return KEY_ATTRIBUTE_STRENGTH;
    }
    /**
     * Static and mutable, so a call to `setDEFAULT_ITEM_STRENGTH` on any instance changes the
     * strength given to all models created afterwards; it starts at 500.
     */
    private static int DEFAULT_ITEM_STRENGTH = 500;
    /**
     * These player-attribute keys carry settings from one placement session to the next: each
     * session reads them at start, and abort or enter writes them back, apart from the position
     * step, which is written each time it changes.
     */
    private final static String PLAYER_ATTRIBUTE_POSSCALE = "de.selrador.Tools3D.createNewWorld3DModel.posScale";
    private final static String PLAYER_ATTRIBUTE_SCALE = "de.selrador.Tools3D.createNewWorld3DModel.scale";
    private final static String PLAYER_ATTRIBUTE_GRIDSCALE = "de.selrador.Tools3D.createNewWorld3DModel.gridScale";
    private final static String PLAYER_ATTRIBUTE_GRIDMODE = "de.selrador.Tools3D.createNewWorld3DModel.gridMode";
    private final static String PLAYER_ATTRIBUTE_UPMODE = "de.selrador.Tools3D.createNewWorld3DModel.upMod";
    private final static String PLAYER_ATTRIBUTE_HELP = "de.selrador.Tools3D.createNewWorld3DModel.help";

    public int getDEFAULT_ITEM_STRENGTH() {
        return DEFAULT_ITEM_STRENGTH;
    }

    /**
     * Writes the static field through an instance method, so the new value holds for every caller
     * of `createNewWorld3DModel`, not only for this instance.
     */
    public void setDEFAULT_ITEM_STRENGTH(int DEFAULT_ITEM_STRENGTH) {
        Tools3D.DEFAULT_ITEM_STRENGTH = DEFAULT_ITEM_STRENGTH;
    }

    /**
     * @param model
     *            Model des Objektes
     * @param texture
     *            Textur des Modells
     * @param size
     *            Größe des Modells
     * @param position
     *            Position des Modells
     * @param rotation
     *            Rotation des Modells
     * @param collision
     *            den Status wie sich das Model zu kollisionen verhalten soll
     * @return das erstellte World3DModel
     */
    public static World3DModel createNewWorld3DModel(ModelInformation model, ImageInformation texture, float size, Vector3f position, Quaternion rotation, boolean collision) {
        // Builds the model with lighting on and sets the three collision-related flags from the
        // one `collision` argument, so a model is either fully hittable with a hull shape or has
        // no collision shape at all.
        World3DModel world3DModel = new World3DModel(model, texture, position, rotation);
        world3DModel.setScale(size);
        world3DModel.setLightingEnabled(true);
        world3DModel.setNpcCollisionEnabled(collision);
        world3DModel.setHittable(collision);
        // A hull collision shape is created only when collision is requested; otherwise the shape
        // is cleared to null.
        world3DModel.setCollisionShape(collision ? CollisionShape.createHullCollisionShape() : null);
        // Tags the model with the current default strength (500 unless the setter changed it)
        // under `KEY_ATTRIBUTE_STRENGTH`.
        world3DModel.setAttribute(KEY_ATTRIBUTE_STRENGTH, DEFAULT_ITEM_STRENGTH);
        return world3DModel;
    }

    /**
     * Options passed to the placement controller: ESC aborts, Enter confirms, the grid and
     * stand-up keys may toggle their modes, and the last two set the starting grid and stand-up
     * modes when the player has no stored attribute for them.
     */
    enum ClassPMWModelOption {
        ABROT_ESC,

        ALLOW_CHANGE_Grid,
        ALLOW_CHANGE_StandUp,

        ENTER_Enter,

        SET_DFAULT_Grid_ON,
        SET_DFAULT_StandUp_OFF,
    }

    /**
     * Registered as an event listener, it drives placement sessions for many players at once; all
     * per-player state lives in `playerDaten`, while key codes, images, label texts and callbacks
     * are shared by every session of this instance.
     */
    public static class ClassPlaceMyWorld3DModel implements Listener {
        private final Plugin plugin;

        private List<ClassPMWModelOption> option;
        private ClassPluginConfig debug;

        /**
         * Maps a player UID to that player's session; an entry exists exactly while a placement is
         * running, and every handler checks for it before touching session fields.
         */
        private final HashMap<Long, ClassPlayerDaten> playerDaten;

        /**
         * Bitmask handed to each raycast; it decides which collision types the preview can land
         * on.
         */
        private int COLLISION_BITMASK;
        /**
         * Largest raycast distance, 6 by default, at which a hit still places the preview; beyond
         * it the preview floats in front of the player at this distance.
         */
        private float triggerDistance;
        /**
         * Speed passed to `moveTo` when the preview glides to a new target less than 0.75 units
         * away.
         */
        private float moveToSpeed;

        /**
         * Label texts are held in instance fields and reloaded in the player's language by each
         * `placeWorld3DModel` call, so the latest session's language replaces the texts for any
         * session still open on this instance.
         */
        private String labTextManuel;
        private String labTextNoManuel;
        private String labTextGrid;
        private String labTextNoGrid;
        private String labTextStandUp;
        private String labTextLayFlat;

        /**
         * Icon pairs shown beside the mode labels: locked/unlocked for manual mode, grid/no grid,
         * and stand-up/lay-flat.
         */
        private final ImageInformation imageLocked;
        private final ImageInformation imageUnLocked;
        private final ImageInformation imageGrid;
        private final ImageInformation imageNoGrid;
        private final ImageInformation imageStandUp;
        private final ImageInformation imageLayFlat;

        /**
         * Every key this controller registers for a session: arrows, page up/down, numpad keys and
         * the four configurable keys, as the comment at the array lists.
         */
        private final int[] KEY_LIST;
        private int gridKey;
        private int manualKey;
        private int standUpKey;
        private int helpKey;

        /**
         * Holds the configured key names, label colours and per-language texts read by the
         * constructor and the GUI code.
         */
        private final ClassPlaceMyWorld3DModelConfig placeMyWorld3DModel;

        /**
         * Optional hooks; each one left null is skipped, and the code then behaves as if nothing
         * cancelled the action.
         */
        private ClassCallback.CallbackCRTi onPlacementAbort;
        private ClassCallback.CallbackCRTi onPlacementEnter;
        private Callback onPlacementSave;
        private ClassCallback.CallbackCRTi onChangePosition;

        public void setCollisionBitmask(int collisionBitmask) {
            this.COLLISION_BITMASK = collisionBitmask;
        }

        public int getCollisionBitmask() {
            return COLLISION_BITMASK;
        }

        public float getTriggerDistance() {
            return triggerDistance;
        }

        public void setTriggerDistance(float triggerDistance) {
            this.triggerDistance = triggerDistance;
        }

        public float getMoveToSpeed() {
            return moveToSpeed;
        }

        public void setMoveToSpeed(float moveToSpeed) {
            this.moveToSpeed = moveToSpeed;
        }

        /**
         * True while the player has an open placement session.
         */
        public boolean isPlaceWorld3DModel(Player player) {
            return playerDaten.get(player.getUID()) != null;
        }

        public ClassPlaceMyWorld3DModel(Plugin plugin, String assets, ClassPMWModelOption[] option, ClassPluginConfig debug) {
            this.plugin = plugin;
            // The list is a fixed-size view of the passed array, used only for `contains` checks
            // on options.
            this.option = Arrays.asList(option);

            this.debug = debug;

            playerDaten = new HashMap<>();

            // Default raycast mask built from four collision type ids; `setCollisionBitmask` can
            // replace it.
            COLLISION_BITMASK = CollisionType.getBitmask(new int[]{1, 8, 16, 128});
            triggerDistance = 6.0f;
            moveToSpeed = 9.0f;

            // Looks up the ToolsAPI plugin by name and casts it; icons and key names are resolved
            // through it below.
            ToolsAPI tAPI = (ToolsAPI) plugin.getPluginByName("ToolsAPI");
            String name = "icon";
            // Builds a file-system path to the plugin's "icon" asset folder using the platform
            // separator, alongside a resource path of the same folder for `getBild`.
            String phatFile = tAPI.getPath() + System.getProperty("file.separator") + tAPI.getAssetsName() + System.getProperty("file.separator") + name + System.getProperty("file.separator");
            debug.printlnDebug(2, "[" + plugin.getDescription("name") + "] PHAT: " + phatFile);
            String phatResources = "/resources/" + name + "/";
            debug.printlnDebug(2, "[" + plugin.getDescription("name") + "] RESR: " + phatResources);

            // Each icon is loaded by giving `getBild` both the resource path and the file path of
            // the same name, with verbose output at debug level 2.
            imageLocked = ToolsAPI.getBild(tAPI, phatResources + "construction_icon_locked.png", phatFile + "construction_icon_locked.png", debug.isDebug(2));
            imageUnLocked = ToolsAPI.getBild(tAPI, phatResources + "construction_icon_unlocked.png", phatFile + "construction_icon_unlocked.png", debug.isDebug(2));
            imageGrid = ToolsAPI.getBild(tAPI, phatResources + "construction_icon_grid.png", phatFile + "construction_icon_grid.png", debug.isDebug(2));
            imageNoGrid = ToolsAPI.getBild(tAPI, phatResources + "construction_icon_nogrid.png", phatFile + "construction_icon_nogrid.png", debug.isDebug(2));
            imageStandUp = ToolsAPI.getBild(tAPI, phatResources + "construction_icon_standUp.png", phatFile + "construction_icon_standUp.png", debug.isDebug(2));
            imageLayFlat = ToolsAPI.getBild(tAPI, phatResources + "construction_icon_layFlat.png", phatFile + "construction_icon_layFlat.png", debug.isDebug(2));

            placeMyWorld3DModel = new ClassPlaceMyWorld3DModelConfig(plugin, assets, this.debug);

            // Configured key names are turned into key codes once here, so a config change takes
            // effect only when a new controller is built.
            gridKey = KeyInput.fromString(placeMyWorld3DModel.getKey().getGridKey());
            manualKey = KeyInput.fromString(placeMyWorld3DModel.getKey().getManualKey());
            standUpKey = KeyInput.fromString(placeMyWorld3DModel.getKey().getStandUpKey());
            helpKey = KeyInput.fromString(placeMyWorld3DModel.getKey().getHelpKey());
            // Pfeiltasten, Bild auf/ab, Num+/Num-, Ziffernblock 2/4/6/7/8/9
            KEY_LIST = new int[]{200, 208, 203, 205, 201, 209, 78, 74,
                    manualKey, 80, 75, 77, 71, 72, 73, gridKey, standUpKey, helpKey
            };
        }

        public void setOnPlacementAbort(ClassCallback.CallbackCRTi onPlacementAbrot) {
            this.onPlacementAbort = onPlacementAbrot;
        }

        public ClassCallback.CallbackCRTi getOnPlacementAbort() {
            return onPlacementAbort;
        }

        public void setOnPlacementEnter(ClassCallback.CallbackCRTi onPlacement) {
            this.onPlacementEnter = onPlacement;
        }

        public ClassCallback.CallbackCRTi getOnPlacementEnter() {
            return onPlacementEnter;
        }

        /**
         * Setzt den Callback, der nach der tatsächlichen Platzierung aufgerufen wird
         * @param onPlacement
         */
        public void setOnPlacementSave(Callback onPlacement) {
            this.onPlacementSave = onPlacement;
        }

        public Callback getOnPlacementSave() {
            return onPlacementSave;
        }

        public void setOnChangePosition(ClassCallback.CallbackCRTi onChangePosition) {
            this.onChangePosition = onChangePosition;
        }

        public ClassCallback.CallbackCRTi getOnChangePosition() {
            return onChangePosition;
        }

        /**
         * Startet die Platzierung eines Modells für den Spieler
         */
        public void placeWorld3DModel(Player player, World3DModel world3DModel, boolean previewForAll, float prevAlpha, ClassPluginOBJ modelInformation) {
            // Key events for this player are needed so that `onPlayerKeyInput` can steer the
            // session.
            player.setListenForKeyInput(true);
            // Starting a session replaces any earlier entry for the same UID with a fresh data
            // object.
            playerDaten.put(player.getUID(), new ClassPlayerDaten());
            playerDaten.get(player.getUID()).world3DModel = world3DModel;
            playerDaten.get(player.getUID()).previewForAll = previewForAll;
            // Applies the scale the player last used, stored as a Float attribute; without one the
            // model keeps its current x scale, which then serves as the uniform scale.
            playerDaten.get(player.getUID()).world3DModel.setScale(player.getAttribute(PLAYER_ATTRIBUTE_SCALE) != null && player.getAttribute(PLAYER_ATTRIBUTE_SCALE) instanceof Float ? (float) player.getAttribute(PLAYER_ATTRIBUTE_SCALE) : playerDaten.get(player.getUID()).world3DModel.getScale().x);

            // Saves the model's alpha, transparency flag, collision shape and copies of position,
            // rotation and scale before the preview changes them; `placementEnter` restores
            // transparency and collision shape from this backup.
            playerDaten.get(player.getUID()).backup = new ClassBackUp(playerDaten.get(player.getUID()).world3DModel.getAlpha(), playerDaten.get(player.getUID()).world3DModel.isTransparencyEnabled(), playerDaten.get(player.getUID()).world3DModel.getCollisionShape(), new Vector3f(playerDaten.get(player.getUID()).world3DModel.getPosition()), new Quaternion(playerDaten.get(player.getUID()).world3DModel.getRotation()), new Vector3f(playerDaten.get(player.getUID()).world3DModel.getScale()));

            // The preview is drawn at `prevAlpha`, with transparency on and without a collision
            // shape, so the raycast does not hit the preview itself.
            playerDaten.get(player.getUID()).world3DModel.setAlpha(prevAlpha);
            playerDaten.get(player.getUID()).world3DModel.setTransparencyEnabled(true);
            playerDaten.get(player.getUID()).world3DModel.setCollisionShape(null);
            // With `previewForAll` the preview goes to every connected player; otherwise only the
            // placing player sees it, and abort removes it the same way.
            if (playerDaten.get(player.getUID()).previewForAll) {
                plugin.getServer().getAllPlayers().forEach(p -> p.addWorldElement(playerDaten.get(player.getUID()).world3DModel));
            } else {
                player.addWorldElement(playerDaten.get(player.getUID()).world3DModel);
            }
            // Grid scale comes from the stored Integer attribute, or 2, meaning a half-unit grid
            // shown as "1/2".
            playerDaten.get(player.getUID()).gridScale = player.getAttribute(PLAYER_ATTRIBUTE_GRIDSCALE) != null && player.getAttribute(PLAYER_ATTRIBUTE_GRIDSCALE) instanceof Integer ? (int) player.getAttribute(PLAYER_ATTRIBUTE_GRIDSCALE) : 2;
            playerDaten.get(player.getUID()).modelInformation = modelInformation;

            // The timer fires every 0.05 s, or every 0.5 s at debug level 4, with a repeat count
            // of -1; it is paused in manual mode and killed when the session ends.
            playerDaten.get(player.getUID()).timer = new Timer(debug.isDebug(4)?0.5f:0.05f, 0.0f, -1, () -> {
                // Skips the raycast while the player is not spawned or once the session is gone,
                // because a tick can still arrive after the session was removed.
                if (player.isSpawned() && playerDaten.get(player.getUID()) != null && playerDaten.get(player.getUID()).world3DModel != null) {
                    player.raycast(COLLISION_BITMASK, rayCastResult -> {
                        // Raycast callback
                        onRayCastResult(player, prevAlpha, world3DModel, (RayCastResult) rayCastResult);
                    });
                }
            });
            // Automatic mode always comes first: the timer starts and manual mode is cleared right
            // after.
            playerDaten.get(player.getUID()).timer.start();
            playerDaten.get(player.getUID()).manuelMode = false;
            // Stored Boolean attributes win; without them grid mode is on only with
            // `SET_DFAULT_Grid_ON`, and stand-up mode is on unless `SET_DFAULT_StandUp_OFF` is
            // given.
            playerDaten.get(player.getUID()).gridMode = player.getAttribute(PLAYER_ATTRIBUTE_GRIDMODE) != null && player.getAttribute(PLAYER_ATTRIBUTE_GRIDMODE) instanceof Boolean ? (boolean) player.getAttribute(PLAYER_ATTRIBUTE_GRIDMODE) : option.contains(ClassPMWModelOption.SET_DFAULT_Grid_ON);
            playerDaten.get(player.getUID()).standUpMode = player.getAttribute(PLAYER_ATTRIBUTE_UPMODE) != null && player.getAttribute(PLAYER_ATTRIBUTE_UPMODE) instanceof Boolean ? (boolean) player.getAttribute(PLAYER_ATTRIBUTE_UPMODE) : !option.contains(ClassPMWModelOption.SET_DFAULT_StandUp_OFF);
            playerDaten.get(player.getUID()).infoMode = player.getAttribute(PLAYER_ATTRIBUTE_HELP) != null && player.getAttribute(PLAYER_ATTRIBUTE_HELP) instanceof Boolean ? (boolean) player.getAttribute(PLAYER_ATTRIBUTE_HELP) : false;
            // Position step for manual moves, from the stored Float attribute or 0.01 units.
            playerDaten.get(player.getUID()).POSITION_STEPs = player.getAttribute(PLAYER_ATTRIBUTE_POSSCALE) != null && player.getAttribute(PLAYER_ATTRIBUTE_POSSCALE) instanceof Float ? (float) player.getAttribute(PLAYER_ATTRIBUTE_POSSCALE) : 0.01f;

            // Layout values: icons are 32 px square, labels start 36 px (32 × 1.125) to the right
            // of them, and rows sit 40 px (32 × 1.25) apart.
            float icoSize = 32f;
            float iconSizeFac = 1.125f;
            float textSpalteSize = 1.25f;

            // Each text is looked up by the player's lower-cased language code, falling back to
            // the "en" entry.
            labTextManuel = placeMyWorld3DModel.getLanguage().getManuel().getOrDefault(player.getLanguage().toLowerCase(), placeMyWorld3DModel.getLanguage().getManuel().get("en"));
            labTextNoManuel = placeMyWorld3DModel.getLanguage().getManuelNot().getOrDefault(player.getLanguage().toLowerCase(), placeMyWorld3DModel.getLanguage().getManuelNot().get("en"));
            labTextGrid = placeMyWorld3DModel.getLanguage().getGrid().getOrDefault(player.getLanguage().toLowerCase(), placeMyWorld3DModel.getLanguage().getGrid().get("en"));
            labTextNoGrid = placeMyWorld3DModel.getLanguage().getGridNot().getOrDefault(player.getLanguage().toLowerCase(), placeMyWorld3DModel.getLanguage().getGridNot().get("en"));
            labTextStandUp = placeMyWorld3DModel.getLanguage().getStandUp().getOrDefault(player.getLanguage().toLowerCase(), placeMyWorld3DModel.getLanguage().getStandUp().get("en"));
            labTextLayFlat = placeMyWorld3DModel.getLanguage().getStandUpNot().getOrDefault(player.getLanguage().toLowerCase(), placeMyWorld3DModel.getLanguage().getStandUpNot().get("en"));

            // The manual-mode label formats its text with the position step to two decimals in
            // manual mode, or with the model scale to three decimals in automatic mode, followed
            // by the manual key name with its "KEY_" prefix removed.
            if (playerDaten.get(player.getUID()).manuelModeGUI == null ) {
                GuiLabel lab = new GuiLabel(placeMyWorld3DModel.getColNorm() + String.format(playerDaten.get(player.getUID()).manuelMode ? labTextManuel : labTextNoManuel , playerDaten.get(player.getUID()).manuelMode ? String.format("%.2f", playerDaten.get(player.getUID()).POSITION_STEPs) : String.format("%.3f", playerDaten.get(player.getUID()).world3DModel.getScale().x)) + placeMyWorld3DModel.getColKey() + " [" + ToolsAPI.getKeyInputValue(manualKey).replaceFirst("KEY_", "") + "]" + placeMyWorld3DModel.getColNorm(), icoSize * iconSizeFac, player.getScreenResolutionY() / 2, false);
                lab.setPivot(PivotPosition.CenterLeft);
                lab.setFontSize(20);
                player.addGuiElement(lab);
                playerDaten.get(player.getUID()).manuelModeGUI = lab;
                if (debug.isDebug(3))
                    System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel placeWorld3DModel Label NEU ");
            }

            if (playerDaten.get(player.getUID()).manuelModeGUIiconLocked == null) {
                // The lock icon sits at the screen's vertical middle, left-aligned, on the same
                // row as the manual-mode label.
                ToolsGUI.GuiImage icoLocked = new ToolsGUI.GuiImage(playerDaten.get(player.getUID()).manuelMode ? imageLocked : imageUnLocked, 0f, player.getScreenResolutionY() / 2, false, icoSize, icoSize, false);
                icoLocked.setPivot(PivotPosition.CenterLeft);
                player.addGuiElement(icoLocked);
                playerDaten.get(player.getUID()).manuelModeGUIiconLocked = icoLocked;
                if (debug.isDebug(3))
                    System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel placeWorld3DModel Icon NEU ");
            }

            if (playerDaten.get(player.getUID()).standUpModeGUI == null) {
                // The stand-up row lies 40 px below the middle; the key hint is shown only when
                // `ALLOW_CHANGE_StandUp` allows toggling.
                GuiLabel lab = new GuiLabel(placeMyWorld3DModel.getColNorm() + ( playerDaten.get(player.getUID()).standUpMode ? labTextStandUp : labTextLayFlat ) + ( option.contains(ClassPMWModelOption.ALLOW_CHANGE_StandUp) ? placeMyWorld3DModel.getColKey() + " [" + ToolsAPI.getKeyInputValue(standUpKey).replaceFirst("KEY_", "") + "]" + placeMyWorld3DModel.getColNorm() : "" ), icoSize * iconSizeFac, player.getScreenResolutionY() / 2 - (icoSize * 1.25f), false);
                lab.setPivot(PivotPosition.CenterLeft);
                lab.setFontSize(20);
                player.addGuiElement(lab);
                playerDaten.get(player.getUID()).standUpModeGUI = lab;
                if (debug.isDebug(3))
                    System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel placeWorld3DModel Label NEU ");
            }

            if (playerDaten.get(player.getUID()).standUpModeGUIicon == null) {
                // The icon offset, 32 × 1.25 × 1 = 40 px, matches the label row above.
                ToolsGUI.GuiImage icoStandUp = new ToolsGUI.GuiImage(playerDaten.get(player.getUID()).standUpMode ? imageStandUp : imageLayFlat, 0f, player.getScreenResolutionY() / 2 - (icoSize * (textSpalteSize * 1)), false, icoSize, icoSize, false);
                icoStandUp.setPivot(PivotPosition.CenterLeft);
                player.addGuiElement(icoStandUp);
                playerDaten.get(player.getUID()).standUpModeGUIicon = icoStandUp;
                if (debug.isDebug(3))
                    System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel placeWorld3DModel Icon NEU ");
            }

            if (playerDaten.get(player.getUID()).gridModeGUI == null) {
                // The grid row is 80 px below the middle; in grid mode the text gets the grid
                // fraction, for example "1/2" for a grid scale of 2.
                GuiLabel lab = new GuiLabel(placeMyWorld3DModel.getColNorm() + (playerDaten.get(player.getUID()).gridMode ? String.format(labTextGrid, String.format("1/%d", playerDaten.get(player.getUID()).gridScale)) : labTextNoGrid) + ( option.contains(ClassPMWModelOption.ALLOW_CHANGE_Grid) ? placeMyWorld3DModel.getColKey() + " [" + ToolsAPI.getKeyInputValue(gridKey).replaceFirst("KEY_", "") + "]" + placeMyWorld3DModel.getColNorm() : "" ), icoSize * iconSizeFac, player.getScreenResolutionY() / 2 - (icoSize * 2.5f) ,false);
                lab.setPivot(PivotPosition.CenterLeft);
                lab.setFontSize(20);
                player.addGuiElement(lab);
                playerDaten.get(player.getUID()).gridModeGUI = lab;
                if (debug.isDebug(3))
                    System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel placeWorld3DModel Label NEU ");
            }

            if (playerDaten.get(player.getUID()).gridModeGUIicon == null) {
                ToolsGUI.GuiImage icoGrid = new ToolsGUI.GuiImage(playerDaten.get(player.getUID()).gridMode ? imageGrid : imageNoGrid, 0f, player.getScreenResolutionY() / 2 - (icoSize * (textSpalteSize * 2)), false, icoSize, icoSize, false);
                icoGrid.setPivot(PivotPosition.CenterLeft);
                player.addGuiElement(icoGrid);
                playerDaten.get(player.getUID()).gridModeGUIicon = icoGrid;
                if (debug.isDebug(3))
                    System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel placeWorld3DModel Icon NEU ");
            }

            if (playerDaten.get(player.getUID()).infoGUI == null) {
                // The help text hangs from its top-left corner 120 px below the middle, so it can
                // grow downward when help is toggled on.
                GuiLabel lab = new GuiLabel(getInfoText(player), 0f, player.getScreenResolutionY() / 2 - (icoSize * 3.75f), false);
                lab.setPivot(PivotPosition.TopLeft);
                lab.setFontSize(20);
                player.addGuiElement(lab);
                playerDaten.get(player.getUID()).infoGUI = lab;
                if (debug.isDebug(3))
                    System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel placeWorld3DModel Label NEU ");
            }

            if (debug.isDebug(1))
                System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel placeWorld3DModel ");

            // The keys registered before the session are saved so that both abort and enter can
            // register them again afterward.
            playerDaten.get(player.getUID()).KEY_LIST_BACKUP = player.getRegisteredKeys();
            player.registerKeys(KEY_LIST);
            // With the ESC option the client's own ESC handling is turned off and key 1 is
            // registered, so ESC reaches this listener instead.
            if (option.contains(ClassPMWModelOption.ABROT_ESC)) {
                player.disableClientsideKeys(new int[]{1});
                player.registerKeys(new int[]{1});
            }
            // With the Enter option key 28 is registered too, so Enter reaches this listener and
            // can confirm the placement.
            if (option.contains(ClassPMWModelOption.ENTER_Enter)) {
                player.registerKeys(new int[]{28});
            }
        }

        /**
         * Ends a session without placing the model; the abort hook can veto this, and the session
         * then stays open.
         */
        void placementAbort(Player player){
            boolean bAbbruch = false;

            if (playerDaten.get(player.getUID()) != null && playerDaten.get(player.getUID()).world3DModel != null) {
                // The wrapper's constructor resets the shared cancel flag before the hook runs, so
                // a hook that never calls `setAbbruch` lets the abort go through.
                if (onPlacementAbort != null) {
                    if (playerDaten.get(player.getUID()) != null)
                        onPlacementAbort.onCall(new Tools3D.ClassPlaceMyWorld3DModel.OnAbortPlacement(player,playerDaten.get(player.getUID()).world3DModel) {
                            @Override
                            public void onCall(Object result) {
                                if (debug.isDebug(0))
                                System.out.println("[" + plugin.getDescription("name") + "] PlaceModel abortPlacement Abbruch Call[" + getAbbruch() + "] ");
                            }
                        });
                    // The decision is read back from the callback class right after the hook
                    // returns, so a hook must decide synchronously.
                    bAbbruch = ClassCallback.CallbackCRTi.cCRT.getAbbruch();
                }
                if (debug.isDebug(2))
                    System.out.println("[" + plugin.getDescription("name") + "] PlaceModel abortPlacement Abbruch Do[" + bAbbruch + "] ");
                // Teardown order: stop the timer first so no tick races the cleanup, then destroy
                // all seven GUI elements, remove the preview and release the keys.
                if (!bAbbruch && playerDaten.get(player.getUID()) != null) {

                    playerDaten.get(player.getUID()).timer.kill();

                    playerDaten.get(player.getUID()).manuelModeGUIiconLocked.destroy();
                    playerDaten.get(player.getUID()).infoGUI.destroy();
                    playerDaten.get(player.getUID()).manuelModeGUI.destroy();
                    playerDaten.get(player.getUID()).gridModeGUI.destroy();
                    playerDaten.get(player.getUID()).gridModeGUIicon.destroy();
                    playerDaten.get(player.getUID()).standUpModeGUI.destroy();
                    playerDaten.get(player.getUID()).standUpModeGUIicon.destroy();
                    // Removes the preview from the same audience it was shown to, all current
                    // players or only the placing player.
                    if (playerDaten.get(player.getUID()).previewForAll)
                        plugin.getServer().getAllPlayers().forEach(p -> p.removeWorldElement(playerDaten.get(player.getUID()).world3DModel));
                    else
                        player.removeWorldElement(playerDaten.get(player.getUID()).world3DModel);
                    // Releases the session keys and the optional ESC and Enter keys, gives ESC
                    // back to the client, and then registers the saved keys again.
                    player.unregisterKeys(KEY_LIST);
                    if (option.contains(ClassPMWModelOption.ABROT_ESC)) {
                        player.enableClientsideKeys(new int[]{1});
                        player.unregisterKeys(new int[]{1});
                    }
                    if (option.contains(ClassPMWModelOption.ENTER_Enter)) {
                        player.unregisterKeys(new int[]{28});
                    }
                    player.registerKeys(playerDaten.get(player.getUID()).KEY_LIST_BACKUP);

                    // Persists grid mode, stand-up mode, grid scale, help mode and the model's x
                    // scale so the next session opens with the same settings.
                    player.setAttribute(PLAYER_ATTRIBUTE_GRIDMODE, playerDaten.get(player.getUID()).gridMode);
                    player.setAttribute(PLAYER_ATTRIBUTE_UPMODE, playerDaten.get(player.getUID()).standUpMode);
                    player.setAttribute(PLAYER_ATTRIBUTE_GRIDSCALE, playerDaten.get(player.getUID()).gridScale);
                    player.setAttribute(PLAYER_ATTRIBUTE_HELP, playerDaten.get(player.getUID()).infoMode);
                    player.setAttribute(PLAYER_ATTRIBUTE_SCALE, playerDaten.get(player.getUID()).world3DModel.getScale().x);

                    // Removing the entry ends the session; any later timer tick or key event for
                    // this player is then ignored.
                    playerDaten.remove(player.getUID());
                }
            }
        }

        /**
         * Confirms the placement, after the enter hook had its chance to veto it; a veto keeps the
         * session open.
         */
        void placementEnter(Player player){
            boolean bAbbruch = false;

            if (playerDaten.get(player.getUID()) != null && playerDaten.get(player.getUID()).world3DModel != null) {
                // The timer is paused and alpha set to full before the hook runs, so the hook sees
                // the model as it will look once placed.
                playerDaten.get(player.getUID()).timer.pause();
                playerDaten.get(player.getUID()).world3DModel.setAlpha(1.0f);

                // As in abort, the wrapper resets the shared cancel flag and the hook may set it
                // to keep the session going.
                if (onPlacementEnter != null) {
                    onPlacementEnter.onCall(new Tools3D.ClassPlaceMyWorld3DModel.OnPlacementEnter(player,playerDaten.get(player.getUID()).world3DModel) {
                        @Override
                        public void onCall(Object result) {
                            if (debug.isDebug(0))
                            System.out.println("[" + plugin.getDescription("name") + "] PlaceModel placementEnter Call[" + getAbbruch() + "] ");
                        }
                    });
                    bAbbruch = ClassCallback.CallbackCRTi.cCRT.getAbbruch();
                }
                if (debug.isDebug(2))
                    System.out.println("[" + plugin.getDescription("name") + "] PlaceModel placementEnter Abbruch Do[" + bAbbruch + "] ");

                // Without a veto the model stays in the world and only the session tooling is
                // removed.
                if (!bAbbruch) {

                    // Killing the timer keeps any further raycast from moving the model now that
                    // it is placed.
                    playerDaten.get(player.getUID()).timer.kill();
                    // The placed model gets back the transparency and collision shape it had
                    // before the preview.
                    playerDaten.get(player.getUID()).world3DModel.setTransparencyEnabled(playerDaten.get(player.getUID()).backup.isTransparencyEnabled());
                    playerDaten.get(player.getUID()).world3DModel.setCollisionShape(playerDaten.get(player.getUID()).backup.getCollisionShape());
                    // The model is refreshed through reflection with both flags false, after its
                    // restored transparency and collision shape have been set.
                    refreshWorld3DModel(playerDaten.get(player.getUID()).world3DModel);
                    playerDaten.get(player.getUID()).manuelMode = false;
                    // The GUI is destroyed here, and the model stays in the world as the placed
                    // object.
                    playerDaten.get(player.getUID()).infoGUI.destroy();
                    playerDaten.get(player.getUID()).manuelModeGUI.destroy();
                    playerDaten.get(player.getUID()).manuelModeGUIiconLocked.destroy();
                    playerDaten.get(player.getUID()).gridModeGUI.destroy();
                    playerDaten.get(player.getUID()).gridModeGUIicon.destroy();
                    playerDaten.get(player.getUID()).standUpModeGUI.destroy();
                    playerDaten.get(player.getUID()).standUpModeGUIicon.destroy();

                    // Session keys are released and the saved registrations restored, as in
                    // placementAbort.
                    player.unregisterKeys(KEY_LIST);
                    if (option.contains(ClassPMWModelOption.ABROT_ESC)) {
                        player.enableClientsideKeys(new int[]{1});
                        player.unregisterKeys(new int[]{1});
                    }
                    if (option.contains(ClassPMWModelOption.ENTER_Enter)) {
                        player.unregisterKeys(new int[]{28});
                    }
                    player.registerKeys(playerDaten.get(player.getUID()).KEY_LIST_BACKUP);

                    // The session data is held in a local, because the save hook below runs after
                    // the map entry has been removed.
                    ClassPlayerDaten tempData = playerDaten.get(player.getUID());

                    player.setAttribute(PLAYER_ATTRIBUTE_GRIDMODE, playerDaten.get(player.getUID()).gridMode);
                    player.setAttribute(PLAYER_ATTRIBUTE_UPMODE, playerDaten.get(player.getUID()).standUpMode);
                    player.setAttribute(PLAYER_ATTRIBUTE_GRIDSCALE, playerDaten.get(player.getUID()).gridScale);
                    player.setAttribute(PLAYER_ATTRIBUTE_HELP, playerDaten.get(player.getUID()).infoMode);
                    player.setAttribute(PLAYER_ATTRIBUTE_SCALE, playerDaten.get(player.getUID()).world3DModel.getScale().x);

                    // The session is dropped before the save hook runs, so `isPlaceWorld3DModel`
                    // already returns false inside that hook.
                    playerDaten.remove(player.getUID());
                    // The save hook gets the player and the placed model; its cancel flag is only
                    // logged here and changes nothing.
                    if (onPlacementSave != null) {
                        onPlacementSave.onCall(new Tools3D.ClassPlaceMyWorld3DModel.OnPlacementSave(player,tempData.world3DModel) {
                            @Override
                            public void onCall(Object result) {
                                if (debug.isDebug(0))
                                System.out.println("[" + plugin.getDescription("name") + "] PlaceModel placementEnter Call[" + getAbbruch() + "] ");
                            }
                        });
                    }
                }else if (!playerDaten.get(player.getUID()).manuelMode)
                    playerDaten.get(player.getUID()).timer.start();
            }
        }

        /**
         * Builds the help label: the help key in key colour, then, with help on, the scale text in
         * automatic mode without grid, or the grid text when grid is on, and the manual text
         * appended in manual mode.
         */
        private String getInfoText(Player player){
            String result = placeMyWorld3DModel.getColKey() + "[" + ToolsAPI.getKeyInputValue(helpKey).replaceFirst("KEY_", "") + "]"+ placeMyWorld3DModel.getColNorm() + "\n";
            // With help off only the key hint line is returned.
            if(playerDaten.get(player.getUID()).infoMode){
                if(!playerDaten.get(player.getUID()).manuelMode && !playerDaten.get(player.getUID()).gridMode){
                    result += placeMyWorld3DModel.getLanguage().getInfoScale().getOrDefault(player.getLanguage().toLowerCase(), placeMyWorld3DModel.getLanguage().getInfoScale().get("en"));
                }else if(playerDaten.get(player.getUID()).gridMode){
                    result += placeMyWorld3DModel.getLanguage().getInfoGrid().getOrDefault(player.getLanguage().toLowerCase(), placeMyWorld3DModel.getLanguage().getInfoGrid().get("en"));
                }
                if(playerDaten.get(player.getUID()).manuelMode){
                    result += placeMyWorld3DModel.getLanguage().getInfoManuel().getOrDefault(player.getLanguage().toLowerCase(), placeMyWorld3DModel.getLanguage().getInfoManuel().get("en"));
                }
            }
            return result;
        }

        /**
         * Tastatur eingaben des Spieler
         * @param event
         */
        @EventMethod
        public void onPlayerKeyInput(PlayerKeyEvent event) {
            // 1-ESC 28-Enter 200-Up 208-Down 203-Left 205-Right 201-PgUp 209-PgDn 74-KP-Sub 78-KP-Add
            if(event.isPressed()) {
                // Only key presses count, and only for players with an open session; releases and
                // other players' keys are ignored.
                Player player = event.getPlayer();
                if (playerDaten.get(player.getUID()) != null && playerDaten.get(player.getUID()).world3DModel != null) {

                    debug.printlnDebug(3,"[" + debug.getName() + "] onPlayerKeyInput[" + event.getKeyCode() + "] ");
                    // `POSITION_STEP` changes the manual move step, `SCALE_STEP` changes the model
                    // scale; `STEP_FORMAT` rounds the step to three decimals.
                    final float POSITION_STEP = 0.01f;
                    final float SCALE_STEP = 0.025f;
                    final String STEP_FORMAT = "%.3f";

                    // Pending changes for this key press: null, or a negative scale, means no
                    // change, and they are applied together only in the last branch below.
                    Vector3f pos = null;
                    Quaternion rot = null;
                    float scale = -1.0f;

                    // PI / 16
                    final float ROTATION_STEP = 0.19634955f;

                    // Automatic mode: numpad plus and minus change the scale only when grid mode
                    // is off, since in grid mode those keys change the grid size.
                    if(!playerDaten.get(player.getUID()).manuelMode ) { // automatische Platzierung
                        if (event.getKeyCode() == 78 && !playerDaten.get(player.getUID()).gridMode){ // PLUS
                            scale = playerDaten.get(player.getUID()).world3DModel.getScale().x + SCALE_STEP;
                        }else if (event.getKeyCode() == 74 && !playerDaten.get(player.getUID()).gridMode){ // MINUS
                            // Minus never drops below `SCALE_STEP`: at scale 0.04, 0.04 − 0.025 =
                            // 0.015 is not above 0.025, so the scale is clamped to 0.025.
                            if (playerDaten.get(player.getUID()).world3DModel.getScale().x - SCALE_STEP > SCALE_STEP) {
                                scale = playerDaten.get(player.getUID()).world3DModel.getScale().x - SCALE_STEP;
                            }else {
                                playerDaten.get(player.getUID()).world3DModel.setScale(SCALE_STEP);
                                scale = SCALE_STEP;
                            }
                        }else if(event.getKeyCode() == manualKey){ // manueller Modus an
                            if(debug.isDebug(1))
                                System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel PlayerKeyInput R-Control isVisible["+ playerDaten.get(player.getUID()).manuelModeGUI.isVisible() + "] ");
                            // Entering manual mode shows the locked icon and pauses the timer, so
                            // the raycast no longer moves the model and only keys do.
                            playerDaten.get(player.getUID()).manuelModeGUIiconLocked.setVisible(true);
                            playerDaten.get(player.getUID()).manuelModeGUIiconLocked.setImage(imageLocked);
                            if(debug.isDebug(1))
                                System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel PlayerKeyInput           isVisible["+ playerDaten.get(player.getUID()).manuelModeGUI.isVisible() + "] ");
                            playerDaten.get(player.getUID()).manuelMode = true;
                            playerDaten.get(player.getUID()).timer.pause();
                        }

                    }else{
                        // The view direction is rounded to −1, 0 or 1 on x and z, so moves follow
                        // the nearest world axis or diagonal rather than the exact view direction.
                        Vector3f rVD = roundViewDirection(player.getViewDirection());
                        if(debug.isDebug(3))
                            System.out.println("[" + plugin.getDescription("name") + "] PlaceModel ViewDirection[" + String.format("%.5f|%.5f|%.5f", player.getViewDirection().x, player.getViewDirection().y,player.getViewDirection().z) + "] CardinalDirection["+ player.getCardinalDirection() +"] ");
                        if(debug.isDebug(2))
                            System.out.println("[" + plugin.getDescription("name") + "] PlaceModel rViewDirectio["+ String.format("%.5f|%.5f|%.5f", rVD.x, rVD.y,rVD.z) + "] CardinalDirection["+ player.getCardinalDirection() +"] ");
                        // Rotation ändern, Ziffernblock
                        if (event.getKeyCode() == 77) { // Rechts drehen
                            // Each rotation key multiplies the current rotation by a turn of π/16
                            // about one axis (y for 77/75, x for 80/72, z for 71/73), so 32
                            // presses make a full turn.
                            rot = new Quaternion(playerDaten.get(player.getUID()).world3DModel.getRotation()).multLocal(new Quaternion().fromAngles(0, ROTATION_STEP, 0));
                        }else if (event.getKeyCode() == 75) { // Links drehen
                            rot = new Quaternion(playerDaten.get(player.getUID()).world3DModel.getRotation()).multLocal(new Quaternion().fromAngles(0, -ROTATION_STEP, 0));
                        }else if (event.getKeyCode() == 80) { // Kopfstand
                            rot = new Quaternion(playerDaten.get(player.getUID()).world3DModel.getRotation()).multLocal(new Quaternion().fromAngles(ROTATION_STEP, 0, 0));
                        }else if (event.getKeyCode() == 72) { // auf den Kopf stellen
                            rot = new Quaternion(playerDaten.get(player.getUID()).world3DModel.getRotation()).multLocal(new Quaternion().fromAngles(-ROTATION_STEP, 0, 0));
                        }else if (event.getKeyCode() == 71) {
                            rot = new Quaternion(playerDaten.get(player.getUID()).world3DModel.getRotation()).multLocal(new Quaternion().fromAngles(0, 0, ROTATION_STEP));
                        }else if (event.getKeyCode() == 73) {
                            rot = new Quaternion(playerDaten.get(player.getUID()).world3DModel.getRotation()).multLocal(new Quaternion().fromAngles(0, 0, -ROTATION_STEP));
                        }
                        // Position ändern, Pfeiltasten und Bild auf/ab
                        if (event.getKeyCode() == 203) { // Pfeil links
                            // Left is the forward direction turned a quarter turn: with rounded
                            // direction (0, 1, 1) and a step of 0.01 this adds (0.01, 0, 0); right
                            // adds the opposite.
                            pos = new Vector3f(playerDaten.get(player.getUID()).world3DModel.getPosition()).addLocal(playerDaten.get(player.getUID()).POSITION_STEPs * rVD.z,0, -playerDaten.get(player.getUID()).POSITION_STEPs * rVD.x);
                        }else if (event.getKeyCode() == 205) {// Pfeil rechts
                            pos = new Vector3f(playerDaten.get(player.getUID()).world3DModel.getPosition()).addLocal(-playerDaten.get(player.getUID()).POSITION_STEPs * rVD.z,0, playerDaten.get(player.getUID()).POSITION_STEPs * rVD.x);
                        }else if (event.getKeyCode() == 200) { // Nach Vorne
                            // Forward adds step × (x, 0, z) of the rounded direction, and back
                            // subtracts it; y stays unchanged.
                            pos = new Vector3f(playerDaten.get(player.getUID()).world3DModel.getPosition()).addLocal(playerDaten.get(player.getUID()).POSITION_STEPs * rVD.x,0, playerDaten.get(player.getUID()).POSITION_STEPs * rVD.z);
                        }else if (event.getKeyCode() == 208) {// Nach Hinten
                            pos = new Vector3f(playerDaten.get(player.getUID()).world3DModel.getPosition()).addLocal(-playerDaten.get(player.getUID()).POSITION_STEPs * rVD.x,0, -playerDaten.get(player.getUID()).POSITION_STEPs * rVD.z);
                        }else if (event.getKeyCode() == 201) {// Hoch
                            // Page up and page down move straight along y by one step, whatever
                            // the view direction.
                            pos = new Vector3f(playerDaten.get(player.getUID()).world3DModel.getPosition()).addLocal(0,playerDaten.get(player.getUID()).POSITION_STEPs,0);
                        }else if (event.getKeyCode() == 209) {// Runter
                            pos = new Vector3f(playerDaten.get(player.getUID()).world3DModel.getPosition()).addLocal(0,-playerDaten.get(player.getUID()).POSITION_STEPs,0);
                        }else if (event.getKeyCode() == 78 && !playerDaten.get(player.getUID()).gridMode) { // PLUS
                            // In manual mode plus and minus change the move step by 0.01 within
                            // 0.01 to 1.0, for example 0.99 → 1.0 is allowed, but 1.0 → 1.01 is
                            // refused.
                            if (!(playerDaten.get(player.getUID()).POSITION_STEPs+POSITION_STEP > 1.0f) ) {
                                // The sum is formatted to three decimals and parsed back to cut
                                // float drift; a comma decimal separator from the locale is
                                // swapped for a dot so parsing works.
                                playerDaten.get(player.getUID()).POSITION_STEPs = Float.valueOf(String.format(STEP_FORMAT, playerDaten.get(player.getUID()).POSITION_STEPs + POSITION_STEP).replace(",", "."));
                                player.setAttribute(PLAYER_ATTRIBUTE_POSSCALE, playerDaten.get(player.getUID()).POSITION_STEPs);
                            }
                        }else if (event.getKeyCode() == 74 && !playerDaten.get(player.getUID()).gridMode) { // MINUS
                            // Minus is refused when the result would fall below 0.01, so the step
                            // never reaches zero.
                            if (!(playerDaten.get(player.getUID()).POSITION_STEPs-POSITION_STEP < POSITION_STEP) ) {
                                playerDaten.get(player.getUID()).POSITION_STEPs = Float.valueOf(String.format(STEP_FORMAT, playerDaten.get(player.getUID()).POSITION_STEPs - POSITION_STEP).replace(",", "."));
                                player.setAttribute(PLAYER_ATTRIBUTE_POSSCALE, playerDaten.get(player.getUID()).POSITION_STEPs);
                            }
                        }else if(event.getKeyCode() == manualKey){ // manueller Modus aus
                            if(debug.isDebug(1))
                                System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel PlayerKeyInput L-Control");
                            // Leaving manual mode shows the unlocked icon and restarts the timer,
                            // so the preview follows the raycast again.
                            playerDaten.get(player.getUID()).manuelModeGUIiconLocked.setImage(imageUnLocked);
                            playerDaten.get(player.getUID()).manuelMode = false;
                            playerDaten.get(player.getUID()).timer.start();
                        }
                    }
                    // The following branches run after the mode-specific handling; only one of
                    // them fires for a key.
                    if(event.getKeyCode() == helpKey){
                        playerDaten.get(player.getUID()).infoMode = !playerDaten.get(player.getUID()).infoMode;
                        playerDaten.get(player.getUID()).infoGUI.setText(getInfoText(player));
                    }else if( option.contains(ClassPMWModelOption.ABROT_ESC) && event.getKeyCode() == 1 ) { // ESC
                        // Abort may remove the session; the refresh at the end checks for that.
                        placementAbort(player);
                    }else if( option.contains(ClassPMWModelOption.ENTER_Enter) && event.getKeyCode() == 28 ) { // ENTER
                        placementEnter(player);
                    }else if (option.contains(ClassPMWModelOption.ALLOW_CHANGE_Grid) && event.getKeyCode() == gridKey){ // Grid
                        if(debug.isDebug(1))
                            System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel PlayerKeyInput L-Control isVisible["+ playerDaten.get(player.getUID()).gridModeGUIicon.isVisible() + "] ");
                        // Toggling grid mode makes its label and icon visible if something hid
                        // them, then updates text and image.
                        playerDaten.get(player.getUID()).gridMode = !playerDaten.get(player.getUID()).gridMode;
                        if(!playerDaten.get(player.getUID()).gridModeGUI.isVisible())
                            playerDaten.get(player.getUID()).gridModeGUI.setVisible(true);
                        if(!playerDaten.get(player.getUID()).gridModeGUIicon.isVisible())
                            playerDaten.get(player.getUID()).gridModeGUIicon.setVisible(true);
                        playerDaten.get(player.getUID()).gridModeGUI.setText(placeMyWorld3DModel.getColNorm() + (playerDaten.get(player.getUID()).gridMode ? String.format(labTextGrid, String.format("1/%d", playerDaten.get(player.getUID()).gridScale)) : labTextNoGrid) + placeMyWorld3DModel.getColKey() + " [" + ToolsAPI.getKeyInputValue(gridKey).replaceFirst("KEY_", "") + "]" + placeMyWorld3DModel.getColNorm() );
                        playerDaten.get(player.getUID()).gridModeGUIicon.setImage( playerDaten.get(player.getUID()).gridMode ?  imageGrid : imageNoGrid);
                        if(debug.isDebug(1))
                            System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel PlayerKeyInput           isVisible["+ playerDaten.get(player.getUID()).gridModeGUIicon.isVisible() + "] ");
                    }else if (option.contains(ClassPMWModelOption.ALLOW_CHANGE_StandUp) && event.getKeyCode() == standUpKey){ // standUP
                        if(debug.isDebug(1))
                            System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel PlayerKeyInput " + standUpKey + " isVisible["+ playerDaten.get(player.getUID()).standUpModeGUIicon.isVisible() + "] ");
                        // Same pattern as grid: toggle the flag, make sure label and icon are
                        // visible, update text and image.
                        playerDaten.get(player.getUID()).standUpMode = !playerDaten.get(player.getUID()).standUpMode;
                        if(!playerDaten.get(player.getUID()).standUpModeGUI.isVisible())
                            playerDaten.get(player.getUID()).standUpModeGUI.setVisible(true);
                        if(!playerDaten.get(player.getUID()).standUpModeGUIicon.isVisible())
                            playerDaten.get(player.getUID()).standUpModeGUIicon.setVisible(true);
                        playerDaten.get(player.getUID()).standUpModeGUI.setText(placeMyWorld3DModel.getColNorm() + ( playerDaten.get(player.getUID()).standUpMode ? labTextStandUp : labTextLayFlat ) + placeMyWorld3DModel.getColKey() + " [" + ToolsAPI.getKeyInputValue(standUpKey).replaceFirst("KEY_", "") + "]" + placeMyWorld3DModel.getColNorm() );
                        playerDaten.get(player.getUID()).standUpModeGUIicon.setImage( playerDaten.get(player.getUID()).standUpMode ? imageStandUp : imageLayFlat);
                        if(debug.isDebug(1))
                            System.out.println("[" + plugin.getDescription("name") + "] ClassPlaceWorld3DModel PlayerKeyInput           isVisible["+ playerDaten.get(player.getUID()).standUpModeGUIicon.isVisible() + "] ");
                    }else if(playerDaten.get(player.getUID()).gridMode){
                        // This branch is taken for every other key while grid mode is on, so
                        // position, rotation and scale computed above are applied only while grid
                        // mode is off.
                        int maxGrid = 16;
                        int stepGrid = 2;
                        // Plus steps the grid scale up to at most 16; from the default it runs 2,
                        // 4, …, 16, and a value below 2 jumps to 2.
                        if(event.getKeyCode() == 78){ // PLUS
                            if(playerDaten.get(player.getUID()).gridScale < maxGrid)
                                if(playerDaten.get(player.getUID()).gridScale < stepGrid)
                                    playerDaten.get(player.getUID()).gridScale = stepGrid;
                                else
                                    playerDaten.get(player.getUID()).gridScale += stepGrid;

                        }else if(event.getKeyCode() == 74){ // MINUS
                            // Minus steps down by 2, and any value up to 2 becomes 1: 4 → 2 → 1,
                            // and 1 stays 1.
                            if(playerDaten.get(player.getUID()).gridScale >= 1) {
                                if(playerDaten.get(player.getUID()).gridScale <= stepGrid)
                                    playerDaten.get(player.getUID()).gridScale = 1;
                                else
                                    playerDaten.get(player.getUID()).gridScale -= stepGrid;
                            }
                        }
                        playerDaten.get(player.getUID()).gridModeGUI.setText(placeMyWorld3DModel.getColNorm() + (playerDaten.get(player.getUID()).gridMode ? String.format(labTextGrid, String.format("1/%d", playerDaten.get(player.getUID()).gridScale)) : labTextNoGrid) + ( option.contains(ClassPMWModelOption.ALLOW_CHANGE_Grid) ? placeMyWorld3DModel.getColKey() + " [" + ToolsAPI.getKeyInputValue(gridKey).replaceFirst("KEY_", "") + "]" + placeMyWorld3DModel.getColNorm() : "" ) );
                    }else if( playerDaten.get(player.getUID()).world3DModel != null ){
                        // Grid mode is off here: the pending change is offered to the
                        // change-position hook with copies of the current position and rotation,
                        // and applied only if the hook does not cancel.
                        boolean bAbbruch = false;
                        if (onChangePosition != null) { // Position refresh
                            onChangePosition.onCall(new Tools3D.ClassPlaceMyWorld3DModel.OnChangePosition(player, new Vector3f(playerDaten.get(player.getUID()).world3DModel.getPosition()), new Quaternion(playerDaten.get(player.getUID()).world3DModel.getRotation())) {
                                @Override
                                public void onCall(Object result) {
                                    if(debug.isDebug(0))
                                        System.out.println("[" + plugin.getDescription("name") + "] PlaceModel KeyInput AbbruchCall[" + getAbbruch() + "] ");
                                }
                            });
                            bAbbruch = ClassCallback.CallbackCRTi.cCRT.getAbbruch();
                        }

                        if(debug.isDebug(2))
                            System.out.println("[" + plugin.getDescription("name") + "] PlaceModel KeyInput Abbruch I [" + bAbbruch + "] ");
                        // Rotation, position and scale are applied only when set; a new scale is
                        // also stored as the player's scale attribute.
                        if(!bAbbruch) {
                            if (rot != null)
                                playerDaten.get(player.getUID()).world3DModel.setRotation(rot);
                            if (pos != null)
                                playerDaten.get(player.getUID()).world3DModel.setPosition(pos);
                            if (scale >= 0.0f) {
                                playerDaten.get(player.getUID()).world3DModel.setScale(scale);
                                player.setAttribute(PLAYER_ATTRIBUTE_SCALE, scale);
                            }
                        }
                    }

                    // nach Abbruch oder Platzierung sind die Spielerdaten bereits entfernt
                    if (playerDaten.get(player.getUID()) != null) {
                        // Both labels are refreshed after every handled key, so the manual label
                        // shows the current step or scale and the help text matches the modes.
                        playerDaten.get(player.getUID()).manuelModeGUI.setText(placeMyWorld3DModel.getColNorm() + String.format(playerDaten.get(player.getUID()).manuelMode ? labTextManuel : labTextNoManuel , playerDaten.get(player.getUID()).manuelMode ? String.format("%.2f", playerDaten.get(player.getUID()).POSITION_STEPs) : String.format("%.3f", playerDaten.get(player.getUID()).world3DModel.getScale().x)) + placeMyWorld3DModel.getColKey() + " [" + ToolsAPI.getKeyInputValue(manualKey).replaceFirst("KEY_", "") + "]" + placeMyWorld3DModel.getColNorm());
                        playerDaten.get(player.getUID()).infoGUI.setText(getInfoText(player));
                    }
                }
            }
        }


        /**
         * Argument for the change-position hook carrying the player, the target position and a
         * rotation copy; the constructor is private, so only this controller creates it.
         */
        abstract class OnChangePosition implements ClassCallback.CallbackCRTi {
            private Player player;
            private Vector3f position;
            private Quaternion rotation;

            public Player getPlayer() { return player; }

            public Vector3f getPosition() { return position; }

            public Quaternion getRotation() { return rotation; }

            /**
             * Each new instance resets the static cancel flag, so cancelling applies only to the
             * call it was created for.
             */
            private OnChangePosition(Player player, Vector3f position, Quaternion rotation) {
                this.player = player;
                this.position = position;
                this.rotation = rotation;
                ClassCallback.CallbackCRT.cancleBol = false;
            }

            /**
             * Writes to a static flag shared by all wrappers and sessions, which the caller reads
             * back after `onCall`.
             */
            public void setAbbruch(boolean cancle) {
                ClassCallback.CallbackCRT.cancleBol = cancle;
            }

            public boolean getAbbruch() {
                return ClassCallback.CallbackCRT.cancleBol;
            }
        }

        /**
         * Argument for the save hook, created after the session was removed; its cancel flag is
         * not used by the caller.
         */
        abstract class OnPlacementSave implements Callback {
            private final Player player;
            private final World3DModel world3DModel;

            public Player getPlayer() { return player; }

            public World3DModel getWorld3DModel() { return world3DModel; }

            public OnPlacementSave(Player player, World3DModel world3DModel) {
                this.player = player;
                this.world3DModel = world3DModel;
                ClassCallback.CallbackCRT.cancleBol = false;
            }

            public void setAbbruch(boolean cancle) {
                ClassCallback.CallbackCRT.cancleBol = cancle;
            }

            public boolean getAbbruch() {
                return ClassCallback.CallbackCRT.cancleBol;
            }
        }

        /**
         * Argument for the enter hook; calling `setAbbruch(true)` keeps the session open and the
         * timer running unless manual mode is on.
         */
        abstract class OnPlacementEnter implements ClassCallback.CallbackCRTi {
            private final Player player;
            private final World3DModel world3DModel;

            public Player getPlayer() { return player; }

            public World3DModel getWorld3DModel() { return world3DModel; }

            public OnPlacementEnter(Player player, World3DModel world3DModel) {
                this.player = player;
                this.world3DModel = world3DModel;
                ClassCallback.CallbackCRT.cancleBol = false;
            }

            public void setAbbruch(boolean cancle) {
                ClassCallback.CallbackCRT.cancleBol = cancle;
            }

            public boolean getAbbruch() {
                return ClassCallback.CallbackCRT.cancleBol;
            }
        }

        /**
         * Argument for the abort hook; calling `setAbbruch(true)` prevents the teardown.
         */
        abstract class OnAbortPlacement implements ClassCallback.CallbackCRTi {
            private final Player player;
            private final World3DModel world3DModel;

            public Player getPlayer() { return player; }

            public World3DModel getWorld3DModel() { return world3DModel; }

            public OnAbortPlacement(Player player, World3DModel world3DModel) {
                this.player = player;
                this.world3DModel = world3DModel;
                ClassCallback.CallbackCRT.cancleBol = false;
            }

            public void setAbbruch(boolean cancle) {
                ClassCallback.CallbackCRT.cancleBol = cancle;
            }

            public boolean getAbbruch() {
                return ClassCallback.CallbackCRT.cancleBol;
            }
        }

        /**
         * Called for each timer raycast; it computes a target position and rotation, then updates
         * the preview only when the target moved by at least the compare precision.
         */
        private void onRayCastResult(Player player, float prevAlpha, World3DModel world3DModel, RayCastResult result) {
            if(playerDaten.get(player.getUID()) != null){
                // Alpha reduction: 0 on a valid hit, or half of `prevAlpha` when nothing is hit,
                // so a preview with no surface is drawn at half strength.
                float noColli = 0.0f;
                Vector3f targetPosition;
                Quaternion targetRotation;
                // A hit counts only when there is a collision within `triggerDistance`; otherwise
                // the floating branch below is used.
                if ( result != null && result.hasCollision() && result.getDistance() <= triggerDistance ) {

                    if(debug.isDebug(5)) {
                        if ( result != null ) {
                            Object collisionObjekt = result.getCollisionObject();
                            System.out.println("[" + plugin.getDescription("name") + "] PlaceModel TIMER CollisionObject[" + collisionObjekt + "] " + (collisionObjekt != null) + " I CollisionType[" + result.getCollisionType() + "] " + result.getElementTypeID() + "]");
                        }
                    }

                    // Default rotation comes straight from the hit normal; the branches below
                    // replace it for floors, ceilings and sloped surfaces.
                    targetPosition = new Vector3f( result.getCollisionPoint() );
                    targetRotation = new Quaternion().fromAngles(convertCollisionNormal(result.getCollisionNormal(),playerDaten.get(player.getUID()).standUpMode));
                    // On a flat floor (normal y exactly 1) without stand-up, the model lies flat
                    // and faces back toward the player, using the negated, rounded view direction
                    // as the normal.
                    if(result.getCollisionNormal().y == 1.0f && !playerDaten.get(player.getUID()).standUpMode) { // Boden
                        Vector3f tmp = roundViewDirection(player.getViewDirection().negate());
                        targetRotation = new Quaternion().fromAngles(convertCollisionNormal(tmp,playerDaten.get(player.getUID()).standUpMode));
                    }else if(result.getCollisionNormal().y == -1.0f && !playerDaten.get(player.getUID()).standUpMode) { // Decke
                        // On a flat ceiling without stand-up, the view direction's z is flipped
                        // before rounding, giving the orientation for a ceiling mount.
                        Vector3f tmp = roundViewDirection(player.getViewDirection().multLocal(1f,1f,-1f));
                        targetRotation = new Quaternion().fromAngles(convertCollisionNormal(tmp,playerDaten.get(player.getUID()).standUpMode));
                    }else if(result.getCollisionNormal().y > 0){    // Tisch oder ähnliche
                        if(playerDaten.get(player.getUID()).standUpMode){
                            Vector3f tmp = roundViewDirection(player.getViewDirection().negate());
                            targetPosition.addLocal(0,playerDaten.get(player.getUID()).modelInformation.getTop()*playerDaten.get(player.getUID()).world3DModel.getScale().y ,0);
                            targetRotation = new Quaternion().fromAngles(convertCollisionNormal(tmp,playerDaten.get(player.getUID()).standUpMode));
                        }
                    }else if(result.getCollisionNormal().y < 0){    // Decke oder ähnliche
                        if(playerDaten.get(player.getUID()).standUpMode){
                            Vector3f tmp = roundViewDirection(player.getViewDirection().negate());
                            // On a downward-facing surface in stand-up mode, the target is lowered
                            // by the model's bottom extent times its y scale and turned toward the
                            // player.
                            targetPosition.addLocal(0, playerDaten.get(player.getUID()).modelInformation.getButtom()*playerDaten.get(player.getUID()).world3DModel.getScale().y*-1,0);
                            targetRotation = new Quaternion().fromAngles(convertCollisionNormal(tmp,playerDaten.get(player.getUID()).standUpMode));
                        }
                    }
                }else{
                    // With no usable hit, the preview floats `triggerDistance` ahead of the
                    // player, 1.45 units higher, turned half a turn (π) from the player's rotation
                    // so it faces the player.
                    noColli = prevAlpha*0.5f;
                    targetPosition = Utils.VectorUtils.getXYZInFrontOfPlayer(player, triggerDistance).add(0,1.45f,0);
                    targetRotation = new Quaternion( player.getRotation() ).multLocal( new Quaternion().fromAngles( 0 , 3.1415927f , 0 ));
                }

                // Positions are compared after truncation to two decimals (one at debug level 4):
                // 1.234 and 1.239 both give 1.23, so such a tick changes nothing.
                Vector3f SourcePosition = playerDaten.get(player.getUID()).world3DModel.getPosition();
                int iFac = 100;
                if(debug.isDebug(4))
                    iFac = 10;
                float fFac = iFac;
                if((int)(SourcePosition.x*iFac)/fFac != (int)(targetPosition.x*iFac)/fFac || (int)(SourcePosition.y*iFac)/fFac != (int)(targetPosition.y*iFac)/fFac || (int)(SourcePosition.z*iFac)/fFac != (int)(targetPosition.z*iFac)/fFac) {

                    // Grid mode snaps the target to the grid and sets it at once, so the later
                    // jump or move goes to the snapped point.
                    if(playerDaten.get(player.getUID()).gridMode && result != null && result.getCollisionNormal() != null){
                        targetPosition = roundGrid(targetPosition, playerDaten.get(player.getUID()).gridScale,result.getCollisionNormal() );
                        playerDaten.get(player.getUID()).world3DModel.setPosition(targetPosition);
                        if(debug.isDebug(4))
                            if(result != null)
                                System.out.println("[" + plugin.getDescription("name") + "] TIMER             targetPosition[" + String.format("%.5f|%.5f|%.5f", targetPosition.x, targetPosition.y,targetPosition.z) + "] ");
                    }

                    if(debug.isDebug(4)) {
                        if (result != null)
                            System.out.println("[" + plugin.getDescription("name") + "] TIMER             CollisionNormal[" + String.format("%.5f|%.5f|%.5f", result.getCollisionNormal().x, result.getCollisionNormal().y,result.getCollisionNormal().z) + "] ");
                    }

                     // Rotation, alpha and the move below all happen only inside this
                     // changed-position block.
                     if (playerDaten.get(player.getUID()) != null && playerDaten.get(player.getUID()).world3DModel != null && targetRotation != null ) {
                        playerDaten.get(player.getUID()).world3DModel.setRotation( targetRotation );
                     }

                    // The alpha is written and the model refreshed only when it actually differs,
                    // for example when moving from a hit to no hit.
                    if( playerDaten.get(player.getUID()).world3DModel.getAlpha() != prevAlpha-noColli ) {
                        playerDaten.get(player.getUID()).world3DModel.setAlpha(prevAlpha-noColli);
                        refreshWorld3DModel(world3DModel);
                    }

                    if(debug.isDebug(5))
                        System.out.println("[" + plugin.getDescription("name") + "] PlaceModel TIMER setAlpha[" + playerDaten.get(player.getUID()).world3DModel.getAlpha() + "] \tModelContain[" + player.getAllWorldElements().contains(playerDaten.get(player.getUID()).world3DModel) + "] ID["+player.getAllWorldElements().indexOf(playerDaten.get(player.getUID()).world3DModel)+"] ");

                    // The change-position hook gets the target and a rotation copy; a cancel
                    // leaves the position unchanged, though rotation and alpha were already
                    // applied.
                    boolean bAbbruch = false;
                    if (onChangePosition != null) { // Position refresh
                        onChangePosition.onCall(new Tools3D.ClassPlaceMyWorld3DModel.OnChangePosition(player, targetPosition, new Quaternion(playerDaten.get(player.getUID()).world3DModel.getRotation())) {
                            @Override
                            public void onCall(Object result) {
                                if (debug.isDebug(0))
                                System.out.println("[" + plugin.getDescription("name") + "] PlaceModel Place Timer ChangePositionCall[" + getAbbruch() + "] ");
                            }
                        });
                        bAbbruch = ClassCallback.CallbackCRTi.cCRT.getAbbruch();
                    }

                    if (debug.isDebug(4))
                        System.out.println("[" + plugin.getDescription("name") + "] PlaceModel Place Timer ChangePosition Do[" + (!bAbbruch) + "] \n");

                    if (!bAbbruch && (playerDaten.get(player.getUID()) != null && playerDaten.get(player.getUID()).world3DModel != null)) {
                        // Moves of more than 0.75 units jump straight to the target; shorter ones
                        // glide there at `moveToSpeed`.
                        if (playerDaten.get(player.getUID()).world3DModel.getPosition().distance(targetPosition) > 0.75f)
                            playerDaten.get(player.getUID()).world3DModel.setPosition(targetPosition);
                        else
                            playerDaten.get(player.getUID()).world3DModel.moveTo(targetPosition, moveToSpeed);
                    }
                }
            }
        }
    }

    /**
     * Rounds a direction per axis: x and z become 1 above 0.5, −1 below −0.5, and 0 otherwise,
     * including exactly 0, which falls through to the zero default; y is always 1. Example: (0.7,
     * −0.2, −0.6) → (1, 1, −1).
     */
    public static Vector3f roundViewDirection(Vector3f viewDirection){
        Vector3f result = new Vector3f();
        //******************************X****************************************//
        if (viewDirection.x > 0.5){
            result.x = 1;
        }else if(( viewDirection.x <= 0.5 && viewDirection.x > 0) || (viewDirection.x < 0 && viewDirection.x >= -0.5)){
            result.x = 0;
        }else if(viewDirection.x < -0.5){
            result.x = -1;
        }

        //******************************Y****************************************//
        result.y = 1;

        //******************************Z****************************************//
        if(viewDirection.z > 0.5){
            result.z = 1;
        }else if(( viewDirection.z <= 0.5 && viewDirection.z > 0) || (viewDirection.z < 0 && viewDirection.z >= -0.5)){
            result.z = 0;
        }else if(viewDirection.z < -0.5){
            result.z = -1;
        }
        return result;
    }

    /**
     * Turns a normal into Euler angles {pitch, yaw, roll}: pitch = −y·π/2, yaw = (1 − z)·π/2,
     * mirrored to 2π − yaw for negative x, and roll is always 0.
     */
    public static float[] convertCollisionNormal(Vector3f collisionNormal, boolean standUp) {
        float pitch = collisionNormal.y * 1.5707964f * -1f;
        float yaw = 0f;
        float roll = 0f;
        // Examples: z = 1 gives yaw 0, z = −1 gives π, and (1, 0, 0) gives π/2, while (−1, 0, 0)
        // gives 2π − π/2 = 3π/2.
        yaw = (collisionNormal.z - 1f) * -1f * 1.5707964f;
        if ( collisionNormal.x < 0f )
            yaw = 6.2831855f - yaw;
        float[] result = {pitch, yaw, roll};
        // In stand-up mode the pitch is forced to 0, so the model stays upright and only turns
        // about y.
        if(standUp)
            result[0] = 0f;
        return result;
    }

    /**
     * Snaps a position to a 1/grid lattice per axis and returns the same vector it was given,
     * changed in place.
     */
    public static Vector3f roundGrid(Vector3f targetPosition, int grid, Vector3f collisionNormal) {
        // Each axis is split into an integer part, truncated toward zero, and a fractional rest
        // with the same sign as the value, so −2.3 gives −2 and −0.3.
        int gzX = (int) targetPosition.getX();
        float rsX = targetPosition.getX() - gzX;
        int gzY = (int) targetPosition.getY();
        float rsY = targetPosition.getY() - gzY;
        int gzZ = (int) targetPosition.getZ();
        float rsZ = targetPosition.getZ() - gzZ;

        float fac = 1f / grid;
        // With grid 1 the rest becomes ±0.5, the cell centre: 3.2 → 3.5 and −3.2 → −3.5; for
        // negative x or z normals the integer part shifts by the normal component.
        if (grid == 1) {
            if (rsX >= 0)
                rsX = 0.5f;
            else
                rsX = -0.5f;
            if (rsY >= 0)
                rsY = 0.5f;
            else
                rsY = -0.5f;
            if (rsZ >= 0)
                rsZ = 0.5f;
            else
                rsZ = -0.5f;
            if(collisionNormal.getX() < 0)
                gzX += collisionNormal.getX();
            if(collisionNormal.getZ() < 0)
                gzZ += collisionNormal.getZ();
        } else {
            // For grid > 1 each step i checks whether the rest lies in (i/grid, (i+1)/grid] and
            // snaps it to the nearer end, with ties going down. Example with grid 4 and x = 2.3:
            // the rest 0.3 lies in (0.25, 0.5] and is at most 0.375, so it becomes 0.25, giving
            // 2.25.
            for (int i = 0; i < grid;i++) {
                if (rsX >= 0) {
                    if (rsX > fac* i && rsX <= fac*(i+1)) {
                        float mitte = (fac*(i+1)-fac*i)/2;
                        if ((rsX <= fac*i + mitte)) {
                            rsX = fac*i;
                        }else
                            rsX = fac*(i+1);
                    }
                    // A rest snapped up to 1 carries into the integer part: 2.9 with grid 4 snaps
                    // 0.9 up to 1, which becomes 3.0.
                    if (rsX >= 1) {
                        gzX += 1;
                        rsX -= 1;
                    }
                }else {
                    // Negative rests are mirrored: −2.3 with grid 4 has rest −0.3 in [−0.5,
                    // −0.25), and since −0.3 ≥ −0.375 it becomes −0.25, giving −2.25.
                    if (rsX < fac * i *-1 && rsX >= fac*(i+1)*-1) {
                        float mitte = (fac * i * -1 - fac * (i + 1) * -1) / 2;
                        if ((rsX >= fac * i * -1 - mitte)) {
                            rsX = fac * i * -1;
                        } else
                            rsX = fac *(i+1)* -1;
                    }
                    if (rsX >= 1) {
                        gzX -= 1;
                        rsX += 1;
                    }
                 }
                if (rsY >= 0) {
                    if (rsY > fac*i && rsY <= fac*(i+1)) {
                        float mitte = (fac*(i+1)-fac*i)/2;
                        if ((rsY <= fac*i + mitte)) {
                            rsY = fac*i;
                        }else
                            rsY = fac*(i+1);
                    }
                    if (rsY >= 1) {
                        gzY += 1;
                        rsY -= 1;
                    }
                }else {
                    if (rsY < fac * i *-1 && rsY >= fac*(i+1)*-1) {
                        float mitte = (fac * i * -1 - fac * (i + 1) * -1) / 2;
                        if ((rsY >= fac * i * -1 - mitte)) {
                            rsY = fac * i * -1;
                        } else
                            rsY = fac *(i+1)* -1;
                    }
                    if (rsY >= 1) {
                        gzY -= 1;
                        rsY += 1;
                    }
                }

                if (rsZ >= 0) {
                    if (rsZ > fac*i && rsZ <= fac*(i+1)) {
                        float mitte = (fac*(i+1)-fac*i)/2;
                        if ((rsZ <= fac*i + mitte)) {
                            rsZ = fac*i;
                        }else
                            rsZ = fac*(i+1);
                    }
                    if (rsZ >= 1) {
                        gzZ += 1;
                        rsZ -= 1;
                    }
                }else {
                    if (rsZ < fac * i *-1 && rsZ >= fac*(i+1)*-1) {
                        float mitte = (fac * i * -1 - fac * (i + 1) * -1) / 2;
                        if ((rsZ >= fac * i * -1 - mitte)) {
                            rsZ = fac * i * -1;
                        } else
                            rsZ = fac *(i+1)* -1;
                    }
                    if (rsZ >= 1) {
                        gzZ -= 1;
                        rsZ += 1;
                    }
                }
            }
        }
        // The rebuilt coordinates are written back into the argument vector, which is also
        // returned.
        targetPosition.setX(gzX + rsX);
        targetPosition.setY(gzY + rsY);
        targetPosition.setZ(gzZ + rsZ);
        return targetPosition;
    }

    /**
     * Refreshes the model with both flags false.
     */
    public static void refreshWorld3DModel(World3DModel model) {
        refreshWorld3DModel(model, false, false);
    }

    /**
     * Calls `World3DModel`'s declared `updateElement(boolean, boolean)` by reflection, passing the
     * two flags through.
     */
    public static void refreshWorld3DModel(World3DModel model, boolean collision, boolean interaction) {
        try {
            // The method is looked up on each call and made accessible before it is invoked.
            Method method = World3DModel.class.getDeclaredMethod("updateElement", boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(model, collision, interaction);
        } catch(Exception e) {
            // Any reflection or invocation failure is only printed, so callers go on as if the
            // refresh had worked.
            e.printStackTrace();
        }
    }

}
