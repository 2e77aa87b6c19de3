package de.selrador.model3d;

import de.selrador.lang.ClassPluginConfig;

import java.util.HashMap;

/**
 * Holds the UI texts per language code, with "de" and "en" filled in by the constructor.
 */
public class PlaceGameObjectLang extends ClassPluginConfig{

    private String defaultLanguage;
    private String language;
    private UI3D ui3D;
    private RadialClass radial;
    
    public PlaceGameObjectLang() {
        ui3D = new UI3D();
        radial = new RadialClass();
        language = null;
        
        setAssets("Model3D");
        this.setConfigName("Language");
        setVersion("1.9.1");
        
        // defaultLanguage is the fallback for every lookup in UI3D and RadialClass, so it must
        // name a language present in each map.
        setDefaultLanguage("en");
        // TODO: bessere alternative finden. XXx
        setPlayerLang("-_-");
        
        /**-----------------------------------------------------------------------------
         * UI3D
         * TODO: Texte ausbeseren.
         */
        HashMap<String, String> mExit = new HashMap<>();
        mExit.put("de", "Beenden");
        mExit.put("en", "Exit");
        // The setter stores this map itself, not a copy; later changes to mExit show up in
        // lookups.
        getUi3D().setExit(mExit);
        
        HashMap<String, String> mConfirm = new HashMap<>();
        mConfirm.put("de", "Erstellen");
        mConfirm.put("en", "Create");
        getUi3D().setConfirm(mConfirm);
        
        HashMap<String, String> mInfoCenterList = new HashMap<>();
        mInfoCenterList.put("de", "  Wähle ein Bundel aus!  ");
        mInfoCenterList.put("en", " Pick a bundle! ");
        getUi3D().setInfoCenterList(mInfoCenterList);
        /**-----------------------------------------------------------------------------
         * RadialClass
         */
        HashMap<String, String> scaleMap = new HashMap<>();
        scaleMap.put("de", "Größe");
        scaleMap.put("en", "Scale");
        // RadialClass keeps the given map, replacing the empty one made in its constructor.
        getRadial().setScale(scaleMap);
        
        HashMap<String, String> rotatMap = new HashMap<>();
        rotatMap.put("de", "Drehung");
        rotatMap.put("en", "Rotation");
        getRadial().setRotation(rotatMap);
        
        HashMap<String, String> moveMap = new HashMap<>();
        moveMap.put("de", "Bewegen");
        moveMap.put("en", "Move");
        getRadial().setMove(moveMap);
        
        HashMap<String, String> mBack = new HashMap<>();
        mBack.put("de", "Zurück");
        mBack.put("en", "Back");
        // back is null until setBack runs; this call makes getBack usable.
        getRadial().setBack(mBack);
    }

    
    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }
    
    /**das hier auf in einer ui gerufen wird sich der spieler und die sprachen 
     * einrreten, ist es falsch *
     * Nutzt NGUI bereits hier die player sprache?.
     * ToDo: Ich hab das Gefühl da ist das Feedeback zum Spieler der seltsam ist.
     * 
     * @param language
     */
    @Deprecated
    public void setPlayerLang(String language){
        this.language = language;
    }

    public UI3D getUi3D() {
        return ui3D;
    }

    public RadialClass getRadial() {
        return radial;
    }
    
    /**
     * Non-static inner class, so lookups read the outer defaultLanguage at call time; changing it
     * affects every later lookup.
     */
    public class UI3D{
        /* Menü Text */
        private HashMap<String, String> exit;
        private HashMap<String, String> confirm;
        private HashMap<String, String> infoCenterList;
         
        public UI3D() {
            confirm = new HashMap<>();
            exit = new HashMap<>();
            infoCenterList = new HashMap<>();
        }

        public HashMap<String, String> getExit() {
            return exit;
        }
        
        /**Öffent method um Texe zurück zubekommen.
         * 
         * @param lang gewünschte Texteprache des Spielers.
         * @return String entweder des gewünschten Textes oder faals nicht vorhanden die default Sprache.
         */
        public String getExit(final String lang) {
            // Falls back to the default language when lang is missing or mapped to null; if that
            // is missing too, this returns null.
            return (exit.get(lang)!=null)
                    ?exit.get(lang)
                    :exit.get(defaultLanguage);
        }

        /**
         * The given map replaces the current one by reference.
         */
        public void setExit(HashMap<String, String> exit) {
            this.exit = exit;
        }
        
        public HashMap<String, String> getConfirm() {
            return confirm;
        }
        /** Öffent method um Texe zurück zubekommen.
         * 
         * @param lang gewünschte Texteprache des Spielers.
         * @return entweder des gewünschten Textes oder faals nicht vorhanden die default Sprache.
         */
        public String getConfirm(final String lang) {
            return (confirm.get(lang)!=null)
                    ?confirm.get(lang)
                    :confirm.get(defaultLanguage);
        }

        public void setConfirm(HashMap<String, String> confirm) {
            this.confirm = confirm;
        }
        
        public HashMap<String, String> getInfoCenterList() {
            return infoCenterList;
        }
        /**Öffent method um Texe zurück zubekommen.
         * 
         * @param lang gewünschte Texteprache des Spielers.
         * @return String entweder des gewünschten Textes oder faals nicht vorhanden die default Sprache.
         */
        public String getInfoCenterList(final String lang) {
            return (infoCenterList.get(lang)!=null)
                    ?infoCenterList.get(lang)
                    :infoCenterList.get(defaultLanguage);
        }

        public void setInfoCenterList(HashMap<String, String> infoCenterList) {
            this.infoCenterList = infoCenterList;
        }
        
    }
    public class RadialClass {
        
        private HashMap<String, String> scale;// Skallierung des Objektes.
        private HashMap<String, String> rotation;// Drehung des Objektes.
        private HashMap<String, String> move;// Bewegung des Objektes.
        private HashMap<String, String> back;
        
        /**
         * back is not created here; it stays null until setBack.
         */
        public RadialClass() {
            scale = new HashMap<>();
            rotation = new HashMap<>();
            move = new HashMap<>();
        }
        
        public HashMap<String, String> getScale() {
            return scale;
        }
        /** Öffent method um Texe zurück zubekommen.
         * 
         * @param lang gewünschte Texteprache des Spielers.
         * @return String entweder des gewünschten Textes oder faals nicht vorhanden die default Sprache.
         */
        public String getScale(final String lang) {
            return (scale.get(lang)!=null)
                    ?scale.get(lang)
                    :scale.get(defaultLanguage);
        }
        
        public void setScale(HashMap<String, String> scale) {
            this.scale = scale;
        }
        
        public HashMap<String, String> getRotation() {
            return rotation;
        }

        public String getRotation(final String lang) {
            return (rotation.get(lang)!=null)
                    ?rotation.get(lang)
                    :rotation.get(defaultLanguage);
        }

        public void setRotation(HashMap<String, String> rotation) {
            this.rotation = rotation;
        }

        public HashMap<String, String> getMove() {
            return move;
        }
        
        public String getMove(final String lang) {
            
            return (move.get(lang)!=null)
                    ?move.get(lang)
                    :move.get(defaultLanguage);
        }

        public void setMove(HashMap<String, String> move) {
            this.move = move;
        }

        public HashMap<String, String> getBack() {
            return back;
        }
        
        public String getBack(final String lang) {
            
            // Throws a NullPointerException if setBack has not run, since back is then null.
            return (back.get(lang)!=null) ? back.get(lang) : back.get(defaultLanguage);
        }

        public void setBack(HashMap<String, String> back) {
            this.back = back;
        }
    }
}
