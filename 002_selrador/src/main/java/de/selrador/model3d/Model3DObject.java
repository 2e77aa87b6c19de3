package de.selrador.model3d;

import de.selrador.ToolsAPI;
import de.selrador.events.call.ModelAuswahl;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.risingworld.api.Server;
import net.risingworld.api.Timer;
import net.risingworld.api.assets.AssetBundle;
import net.risingworld.api.assets.MaterialAsset;
import net.risingworld.api.assets.ModelAsset;
import net.risingworld.api.assets.PrefabAsset;
import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.collider.BoxCollider;
import net.risingworld.api.collider.MeshCollider;
import net.risingworld.api.worldelements.GameObject;
import net.risingworld.api.worldelements.Model;
import net.risingworld.api.worldelements.Prefab;

/**
 * Spezifische Klasse für 3D Modelle und Gameobjekt.
 *
 */
public class Model3DObject extends GameObject {

    /**
     * Both constructors add boundboxModel first, so it is always child 0. A loaded model or prefab
     * becomes child 1.
     */
    private final Model boundboxModel;
    private final MaterialAsset materialPlace;
    private final MaterialAsset materialRemove;
    private String ownerUID;
    /**
     * clone uses -1 here for a copy that has no database row yet.
     */
    private int dbID;
    /**
     * Stays 0 until setLastChange is called.
     */
    private long lastChange;
    private boolean debug;

    private ModelAuswahl modelAuswahl;

    /**
     * Whether the box is meant to be shown; the delayed show in showBoundBox follows it.
     */
    private boolean boundboxShow;

    /**
     * Held only in memory. Never null after construction.
     */
    private HashMap<String, Object> myAttribute;

    /**
     * @return Liefert the UID des Owner des Prefabs
     */
    public String getOwnerUID() {
        return ownerUID;
    }

    /**
     * @return Liefert die DB ID vom Prefabs
     */
    public int getDbID() {
        return dbID;
    }

    /**
     * Setzt die DBID neu
     *
     * @param dbID int
     */
    public void setDbID(int dbID) {
        this.dbID = dbID;
    }

    /**
     * Setzt den Zeitpunkt neu, wann das Object verwendet wurde
     */
    public void setLastChange() {
        this.lastChange = System.currentTimeMillis();
    }

    /**
     * Liefert den Zeitpunkt, wann das Object verwendet wurde
     *
     * @return long
     */
    public long getLastChange() {
        return lastChange;
    }

    /**
     * Liefert die Konfiguration zum Model
     *
     * @return ModelAuswahl
     */
    public ModelAuswahl getModelAuswahl() {
        return modelAuswahl;
    }

    /**
     * Setzt den UID vom Object
     *
     * @param ownerUID
     */
    public void setOwnerUID(String ownerUID) {
        this.ownerUID = ownerUID;
    }

    /**
     * Liefert ein Object zum angegebenen Schlüssel
     *
     * @param name String
     * @return Object oder NULL
     */
    public Object getMyAttribute(String name) {
        return myAttribute.get(name);
    }

    /**
     * Die Funktion, Setztbzw., hinzufügt ein Attribut mit dem angegebenen Namen, dem Wert
     *
     * @param name String
     * @param value Object
     */
    public void setMyAttribute(String name, Object value) {
        myAttribute.put(name, value);
    }

    /**
     * Entfernt das Attribut mit dem angegebenen Namen. Warnung: Nur das im Computer
     * gespeicherte Objekt wird gelöscht. Nicht aus der Datenbank
     *
     * @param name String
     * @return Eine Referenz auf das Objekt im Computer, das Entfernt wurde
     */
    public Object removeMyAttribute(String name) {
        return myAttribute.remove(name);
    }

    public enum BoundBoxMode {
        Place, Remove
    }

    public void hideBoundBox() {
        boundboxShow = false;
        boundboxModel.setActive(false);
    }

    public void showBoundBox() {
        showBoundBox(BoundBoxMode.Place);
    }

    public void showBoundBox(BoundBoxMode bbm) {
        switch (bbm) {
            case Place:
                boundboxModel.setMaterial(materialPlace);
                break;
            case Remove:
                boundboxModel.setMaterial(materialRemove);
                break;
        }
        // The box turns visible from a Timer, not inline. A hideBoundBox call made before the
        // timer fires keeps it hidden.
        boundboxShow = true;
        new Timer(0.1f, 0f, 0, () -> {
            boundboxModel.setActive(boundboxShow);
        }).start();
    }

    public void toggleBoundBox() {
        if (boundboxShow) {
            hideBoundBox();
        } else {
            showBoundBox();
        }
    }

    /**
     * Konstruktor
     *
     * @param uid String
     * @param dbID int
     */
    public Model3DObject(String uid, int dbID) {
        this.ownerUID = uid;
        this.dbID = dbID;
        this.debug = false;
        myAttribute = new HashMap<>();

        materialPlace = MaterialAsset.create("materialPlace");
        materialPlace.setColor(0xFF00FF);
        materialPlace.setFlags(MaterialAsset.Flags.DoubleSided);

        materialRemove = MaterialAsset.create("materialRemove");
        materialRemove.setColor(0xFF0000FF);
        materialRemove.setFlags(MaterialAsset.Flags.DoubleSided);

        boundboxModel = new Model();
        // The frame sits 0.5 above the object's origin.
        boundboxModel.setLocalPosition(0f, 0.5f, 0f);
        boundboxModel.setMesh(ModelAsset.CubeFrame);
        boundboxModel.setMaterial(materialPlace);
        boundboxModel.setCollider(new BoxCollider(0, 0, 0, 1, 1, 1));
        boundboxModel.setColliderVisible(true);
        boundboxModel.setLayer(3);
        super.addChild(boundboxModel);

        // Hidden until showBoundBox or toggleBoundBox.
        boundboxModel.setActive(false);
    }

    /**
     * Alternativer Konstruktor
     *
     * @param uid String
     * @param dbID int
     * @param modelAuswahl ModelAuswahl
     */
    public Model3DObject(String uid, int dbID, ModelAuswahl modelAuswahl) {
        // Repeats the setup of the other constructor. Changes to the bound box must be made in
        // both.
        this.debug = false;
        this.ownerUID = uid;
        this.dbID = dbID;

        myAttribute = new HashMap<>();

        materialPlace = MaterialAsset.create("materialPlace");
        materialPlace.setColor(0xFF00FF);
        materialPlace.setFlags(MaterialAsset.Flags.DoubleSided);

        materialRemove = MaterialAsset.create("materialRemove");
        materialRemove.setColor(0xFF0000FF);
        materialRemove.setFlags(MaterialAsset.Flags.DoubleSided);

        boundboxModel = new Model();
        boundboxModel.setLocalPosition(0f, 0.5f, 0f);
        boundboxModel.setMesh(ModelAsset.CubeFrame);
        boundboxModel.setMaterial(materialPlace);
        boundboxModel.setCollider(new BoxCollider(0, 0, 0, 1, 1, 1));
        boundboxModel.setColliderVisible(true);
        boundboxModel.setLayer(3);
        super.addChild(boundboxModel);

        boundboxModel.setActive(false);

        this.modelAuswahl = modelAuswahl;

        boolean boolDataModel = (modelAuswahl != null && modelAuswahl.getModel() != null) ? new File(modelAuswahl.getModel()).exists() : false;
        boolean boolDataBundle = (modelAuswahl != null && modelAuswahl.isBundle() && modelAuswahl.getBundle() != null) ? new File(modelAuswahl.getBundle().substring(0, modelAuswahl.getBundle().toLowerCase().indexOf(".bundle") + ".bundle".length())).exists() : false;

        // In this case only an error is printed and no model child is added.
        if ((modelAuswahl == null) || (!boolDataModel && !boolDataBundle)) {
            System.err.println("Model3DObject nicht gefunden :\n" + modelAuswahl + "\n");
        } else {
            // When isBundle is set, the bundle wins over a model file.
            if ((modelAuswahl.isBundle() == true) && (modelAuswahl.getBundle() != null)) {
                if (debug) {
                    System.out.println("onModelLoaderConfirmEvent Bundle");
                }

                String bndFile = modelAuswahl.getBundle().substring(0, modelAuswahl.getBundle().toLowerCase().indexOf(".bundle") + ".bundle".length());
                String prefabPath = modelAuswahl.getBundle().substring((modelAuswahl.getBundle().toLowerCase().indexOf(".bundle") + ".bundle".length() + 1));

                if (debug) {
                    System.out.println("onModelLoaderConfirmEvent " + bndFile + " \t" + prefabPath);
                }

                AssetBundle bnd = ToolsAPI.loadBundleCash(bndFile);

                PrefabAsset prefabAsset = PrefabAsset.loadFromAssetBundle(bnd, prefabPath);
                Prefab prefab = new Prefab(prefabAsset);
                prefab.setLocalPosition(0f, 0f, 0f);

                if (debug) {
                    System.out.println("onModelLoaderConfirmEvent Bundle Collider: " + prefab.getCollider() + " \t" + prefabAsset.getSource() + " ");
                }
                // A prefab with its own collider gets a mesh collider instead. A prefab without
                // one stays without a collider.
                if (prefab.getCollider() != null) {
                    prefab.setCollider(new MeshCollider());
                }

                this.addChild(prefab);
            } else if (modelAuswahl.getModel() != null) {
                if (debug) {
                    System.out.println("onModelLoaderConfirmEvent Model");
                }

                ModelAsset mesh = ModelAsset.loadFromFile(modelAuswahl.getModel());

                GameObject model;

                if (modelAuswahl.getTexture() != null) {
                    MaterialAsset material = MaterialAsset.create("Material.001");
                    material.setTexture(TextureAsset.loadFromFile(modelAuswahl.getTexture()));
                    material.setTextureScale(1, 1);
                    if (modelAuswahl.getNormal() != null) {
                        material.setNormalMap(TextureAsset.loadFromFile(modelAuswahl.getNormal()));
                        // Strength 10 here, while the Model3D helpers use 1.
                        material.setNormalMapStrength(10);
                    }

                    model = new Model(mesh, material);
                } else {
                    // Without a texture the normal map is ignored and a blank material is used.
                    model = new Model(mesh, MaterialAsset.create("Material.001"));
                }

                model.setLocalPosition(0f, 0f, 0f);

                if (modelAuswahl.isModelCollision()) {
                    model.setCollider(new MeshCollider());
                }

                this.addChild(model);
            }

            // Das Model ist immer das Kind mit Index 1 (Index 0 ist die Boundbox).
            this.getChilds().get(1).setLayer(15);
        }
    }

    /**
     * Die Funktion fügt dem globale Objekt zu allen Spielern hinzu.
     *
     */
    public void addToAllPlayer() {
        // Covers only players online at call time, each added through its own Timer. Players who
        // join later are not included.
        Arrays.asList(Server.getAllPlayers()).forEach((playerLokal) -> {
            new Timer(0f, 0.25f, 0, () -> playerLokal.addGameObject(this)).start();
        });
    }

    /**
     * Die Funktion entfernt global für alle Spieler das Objekt.
     */
    public void removeFromAllPlayer() {
        Arrays.asList(Server.getAllPlayers()).forEach((playerLokal) -> {
            new Timer(0f, 0.25f, 0, () -> playerLokal.removeGameObject(this)).start();
        });
    }

    /**
     * Die Funktion klont das Object und liefert es zur an gerufenen Funktion weiter.
     *
     * @return Model3DObject
     */
    @Override
    public Model3DObject clone() {
        // Builds a fresh object from the same ModelAuswahl, keeping only the owner. Attributes,
        // lastChange and transform are not carried over.
        return new Model3DObject(ownerUID, -1, modelAuswahl);
    }

    /**
     * Die Funktion zählt die Objekte von Spieler
     *
     * @param ownerID String
     * @param allGameObject HashMap
     * @return int
     */
    public static int coundMax(String ownerID, HashMap<Integer, Model3DObject> allGameObject) {
        // Matches when ownerID is contained in the owner UID, not on equality as in coundSame.
        // Every object needs a non-null owner UID. AtomicInteger lets the lambda increment the
        // count.
        AtomicInteger result = new AtomicInteger(0);

        allGameObject.forEach((goID, gameObjectLokal) -> {
            if (gameObjectLokal.getOwnerUID().contains(ownerID)) {
                result.addAndGet(1);
            }
        });

        return result.get();
    }

    /**
     * Die Funktion zählt die von einem Spieler Objekte, von der gleichen Art
     *
     * @param ownerID String
     * @param allGameObject HashMap
     * @param modelAuswahl ModelAuswahl
     * @return int
     */
    public static int coundSame(String ownerID, HashMap<Integer, Model3DObject> allGameObject, ModelAuswahl modelAuswahl) {
        AtomicInteger result = new AtomicInteger(0);

        allGameObject.forEach((goID, gameObjectLokal) -> {
            // Every object needs a ModelAuswahl here. A null ownerID counts objects of all owners.
            if (gameObjectLokal.getModelAuswahl().contains(modelAuswahl)) {
                if (ownerID == null || gameObjectLokal.getOwnerUID().equals(ownerID)) {
                    result.addAndGet(1);
                }
            }
        });

        return result.get();
    }
}
