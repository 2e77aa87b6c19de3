package de.selrador.gui;

import java.util.HashMap;

import net.risingworld.api.Plugin;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.Font;
import net.risingworld.api.ui.style.Pivot;
import net.risingworld.api.ui.style.Unit;
import net.risingworld.api.utils.ColorRGBA;

/**
 * Ein Frame was anderes UIElemnt.
 */
@Deprecated
public class Frame implements Listener{
    
    /** Die Referenz zur Haupklasse. */
    private final Plugin plugin;
    
    /** Main Frame die in der Liste gespeichert wird.
     * auf diese <code>Frame</code> wird die eigenschaften gesetzt.
     */
    //TODO: Eigenschaften für diese Frame hinzufügen.
    private final MainFrame frame;
    
    /** Liste mit allen Frames die Spielerbezogen in einer 
     * <code>HaahMap</code> abgelegt werden. 
     */
    private final HashMap<String,MainFrame> frameList;

    /** Den Frame der zum Kopieren dient. Die Eigenschaften werden gesetzt.
     * 
     * @return Frame mit den voreingestellten Werten.
     */
    public MainFrame getFrame() {
        // This is the template itself; create gives each player a frame of its own with the
        // template's title.
        return frame;
    }
    
    /** Geht Frame mit der Liste von Spielern die den Frame gesehen haben.
     * 
     * 
     * @param plugin Referenz Klasse damit das Plugin übernommen werden kann um
     *              die Events registriert werden.
     */
    public Frame(Plugin plugin) {
        this.plugin = plugin;
        // Registering here lets FrameClickEvent receive clicks as soon as the Frame exists.
        plugin.registerEventListener(this);
        
        frameList = new HashMap<>();
        
        frame = new MainFrame();
    }

    /** Erstellet einen Frame der vorher Übergebene Spieler.
     * 
     * @param player 
     */
    public void create(Player player){
        // create may be called again for the same player; the player's frame is then reused.
        System.out.println("Start Clone "+this);
        
        // Erstellt den Frame im Bezug auf die UID des Spielers.
        MainFrame playerFrame = frameList.computeIfAbsent(player.getUID(), uid -> new MainFrame());
        playerFrame.setTitle(frame.getTitle());
        
        // The lookup returns the frame found or made just above, the player's own.
        player.addUIElement(frameList.get(player.getUID()));
        
        // XXx Testbereich xxX Läßt sich die Liste ausgeben?
        System.out.println("Frame Liste: "+frameList.toString());
    }
    
    /** Einem Player mit einer UIID den Frame sichtbar schalten.
     * 
     * @param player 
     */
    public void show(Player player){
        // create must have run for this player first, otherwise get returns null and this throws a
        // NullPointerException.
        frameList.get(player.getUID()).setVisible(true);
        
        // Maus Anzeiten
        player.setMouseCursorVisible(true);
    }
    
    /** Einem Player mit einer UIID den Frame verstecken schalten.
     * 
     * @param player 
     */
    public void hide(Player player){
        // Same precondition as show: without a create for this player, get returns null and this
        // throws.
        frameList.get(player.getUID()).setVisible(false);
        
        // Maus Verstecken
        player.setMouseCursorVisible(false);
    }
    
    /** Löscht den geöffneten Frame aus den UIElements.
     * 
     * @param player 
     */
    public void remove(Player player){
        // The element is read from the map before the entry is removed. Afterwards show and hide
        // throw for this player until create runs again.
        player.removeUIElement(frameList.get(player.getUID()));
        
        // Entfernt den Player von der Auflistung.
        frameList.remove(player.getUID());
    }
    
    /** Ist zum testen gedacht. Es wird der Name und die Mouse tast 
     * und nummer ausgegen bei klick auf  Frame.
     * 
     * @param event 
     */
    @EventMethod
    public void FrameClickEvent(PlayerUIElementClickEvent event){
        Player player = event.getPlayer();
        int mouse = event.getMouseButton();
        UIElement element = event.getUIElement();
        
        // Compared by identity: only the player's own mapped frame matches, not an equal-looking
        // element.
        if(element  == frameList.get(player.getUID())){
            System.out.println("Frame Cklick"
                    + " ["+player.getName()+"] "
                    + event.getMouseButton()+" -_-");
        } else if(frameList.get(player.getUID()) != null
                && element == frameList.get(player.getUID()).bnpExit
                && mouse == 0){
            // Reached only if the player has an entry, the clicked element is that frame's exit
            // button, and the button number is 0. The outer class may read bnpExit because
            // MainFrame is nested in it.
            Frame.this.hide(player);
        }
    }
    
    /** Das Hauptfenster mit Titelleiste und Beenden-Schaltfläche.
     */
    public final class MainFrame extends UIElement implements Cloneable{
        
        /** Der Player für welchem diese Main Frame gedacht ist.
         * Dieser wird vor dem nutzen gesetzt.
         */
        private Player playerMainFrame;

        
        /**
         * Both are final and set once in the constructor; makeTietle only restyles them.
         */
        private final UIElement panelTietle;
        private final UILabel labelTietle;
        public Player getPlayer() {
            return playerMainFrame;
        }
        
        public UIElement getTietle() {
            return panelTietle;
        }

        /**
         * This initializer runs before the constructor body, so the label and the test output
         * start with "Main Window".
         */
        private String title = "Main Window";
        private final UIElement bnpExit;

        public String getTitle() {
            return title;
        }

        /**
         * The field and the label text change together, so getTitle matches what is shown.
         */
        public void setTitle(String title) {
            this.title = title;
            labelTietle.setText(title);
        } 
        public MainFrame() {
            super();
            
            // Verstecken bis er genutzt wird.
            setVisible(false);
            // Machen das er Klickbar ist.
            setClickable(true);
            // Größe des Frames.
            setSize(50, 50, true);
            // Mittelpunkt des Frames.
            setPivot(Pivot.MiddleCenter);
            // Posietion des Frames.
            setPosition(50, 50, true);
            // Fabe des Grundes.
            setBackgroundColor(new ColorRGBA(.5f,.5f,.5f,1).toIntRGBA());
            // größte des Rahmens.
            setBorder(2);
            // Fabe des Rahmes.
            setBorderColor(new ColorRGBA(1f,1f,1f,1f).toIntRGBA());
            
            // Titel des Frames wird gesetzt.
            // TEST - Testbereich
            System.out.println("TitelTest[" + title + "] ");
            
            // Schrift größe des Titels.
            float sizeTitle = 28f;
            
            // Das element des Tietels.
            panelTietle = new UIElement();
            // label des Tietels für den Text.
            labelTietle = new UILabel(title);

            
            // Button für das Beenden des Frames.
            bnpExit = new UIElement();
            
            // Füllt nötigen parameters für die Tietel UIElement.
            makeTietle(title,sizeTitle, enumPivot.Links ,Font.Gothic);
            
            // Fügt den Tietel zum Frame hinzu.
            panelTietle.addChild(labelTietle);//TODO: Bentzen um den Text wieder zu bekommen!
            // The label and the exit button are children of the title panel, which is the frame's
            // only direct child.
            panelTietle.addChild(bnpExit);
            addChild(panelTietle);
        }

        /** Clon Fabrik damit MainFrame vom Player genutzt werden kann.
         * 
         * @param player Player für welchen Clon genutzt werden soll.
         * @return wendet die Vorlage und gibt ein Frame zurück.
         * @throws CloneNotSupportedException
         * @see CloneNotSupportedException für Informationen zum Fehler.
         */
        public MainFrame clone(Player player) throws CloneNotSupportedException{
            
            // Setzt den übergebenen Spieler auf diese Frame.
            playerMainFrame = player;
            // The player is set on this template before copying, so the template keeps that player
            // too.
            return (MainFrame) super.clone();
        }

        /** Ausrichtung des Tietels im Panel ermöglicht eine einfache Positionierung.
         * 
         */
        public enum enumPivot {
            /**
             * makeTietle handles both values; any new value falls through to the default branch
             * and keeps the label's current position.
             */
            Links, Mitte
        };

        /** Fabrik um den Tietel zu erstellen. Durch diese Funktion
         * ist bequem z.B die Ausrichtung ändern.
         *
         *
         * @param title     Titel der Festgelegt wird.
         *
         * @param sizeTitle Titeleprämeter für einfache änderung der Größe.
         *
         * @param pivot     Ausrichtung des Titels im Panel.
         *
         * @param font      Schrift Art des Titels.
         *
         * TODO: Vieleicht den Font auch für den Extit ermöglichen.
         */
        // x Selbst Umgesetzte schaltfläche
        public void makeTietle(String title, float sizeTitle, 
                enumPivot pivot, Font font) {
            // Pars: (0%0, 0.0, Prozent) (Prozent für den Rand)
            // (50% Breite, 0 Höhe, Prozent)  
            // (Hälfte Breite, 0 keine Höhe des Randes)
            panelTietle.setPivot(Pivot.MiddleCenter);
            // The pivot is set first, so the 50,0 position refers to the panel's center point.
            panelTietle.setPosition(50, 0, true);
            // Height is 1.55 times the font size, e.g. 28 px gives 43.4 px.
            panelTietle.style.height.set(sizeTitle*1.55f,Unit.Pixel);
            // 98 percent width with a centered pivot leaves about 1 percent on each side.
            panelTietle.style.width.set(98,Unit.Percent);
            panelTietle.setBackgroundColor(new ColorRGBA(.5f,.5f,.5f,1).toIntRGBA());
            panelTietle.setBorder(2);
            panelTietle.setBorderColor(new ColorRGBA(0f,1f,1f,1f).toIntRGBA());
            panelTietle.setPickable(false);
            panelTietle.setClickable(true);
            
            // TODO: Titel TEST - Testbereich
            System.out.println("TitelTest[" + title + "] ");
            
            // Same as setTitle: field and label are updated together.
            this.title = title;
            labelTietle.setText(title);
            
            // Schrift größe in Pixel setzen
            labelTietle.setFontSize(sizeTitle,Unit.Pixel);
            
            labelTietle.setFont(font);

            labelTietle.setBackgroundColor(new ColorRGBA(.5f,.5f,.5f,1).toIntRGBA());
            labelTietle.setBorder(2);
            labelTietle.setBorderColor(new ColorRGBA(1f,0f,1f,1f).toIntRGBA());
            
            // Ausrichtung innerhalb des Captein Panel wird festgelegt.
            switch (pivot) {
                case Links:
                    // Left edge, vertical middle of the title panel.
                    labelTietle.setPosition(0, 50, true);
                    labelTietle.setPivot(Pivot.MiddleLeft);
                    break;
                case Mitte:
                    // Centered both ways in the title panel.
                    labelTietle.setPosition(50, 50, true);
                    labelTietle.setPivot(Pivot.MiddleCenter);
                    break;
                default:
                    break;
            }
            
            // Half the font size on each side, e.g. 28 px gives 14 px padding.
            labelTietle.style.paddingLeft.set(sizeTitle/2,Unit.Pixel);
            labelTietle.style.paddingRight.set(sizeTitle/2,Unit.Pixel);
            labelTietle.setPickable(false);
            
            // UIELEMENT für den Then Button erstellen.
            bnpExit.setSize(sizeTitle*1.525f, sizeTitle*1.525f, false);
            bnpExit.setBackgroundColor(new ColorRGBA(.5f,.5f,.5f,1).toIntRGBA());
            bnpExit.setBorder(2);
            bnpExit.setBorderColor(new ColorRGBA(1f,1f,0f,1f).toIntRGBA());
            // MiddleRight with x 100 pins the button to the panel's right edge. At 28 px the
            // button is 28*1.525 = 42.7 px square, just under the 43.4 px panel height.
            bnpExit.setPosition(100, 50, true);
            bnpExit.setPivot(Pivot.MiddleRight);
            bnpExit.setPickable(true);
            bnpExit.setClickable(true);
        }
    }
}
