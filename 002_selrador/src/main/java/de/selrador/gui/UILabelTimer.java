package de.selrador.gui;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import net.risingworld.api.Timer;
import net.risingworld.api.events.Listener;
import net.risingworld.api.ui.UILabel;

/**
 * Erstellt einen Timer auf einem Label als Text.
 */
public final class UILabelTimer extends UILabel implements Listener {
    private Timer timerTimer;
    private DateTimeFormatter dtf;
    /**
     * Only ever written here, never read.
     */
    private long lastTimeMillis;
    private String text;

    private long timerCound; // Startwert des Countdowns in Sekunden
    private long timerCounter;
    CallbackOnTimer onTimer;

    public void setStartText(String text){
        this.text = text;
    }

    /**
     * Was ist der Max Wert des Counters des Timers in Sekunden
     * @return
     */
    public long getTimerMaxCound() {
        return timerCound;
    }

    /**
     * Wert wird in Sekunden gesetzt und findet automatisch die passende Textdarstellung.
     * @param timerCound
     */
    public void setTimerMaxCound(long timerCound) {
        this.timerCound = timerCound;
        this.timerCounter = timerCound;
        // The seconds are read as a UTC time of day, so 3725 s gives hour 1 and the pattern
        // H:mm:ss, shown as 1:02:05. A day or more also shows the days, so 90061 s is shown as
        // 1d 01:01:01. The pattern is fixed here for the whole countdown. The default of -1 reads
        // as 23:59:59 and picks HH:mm:ss, and 0 shows only the literal '...'.
        LocalDateTime tTime = LocalDateTime.ofEpochSecond(timerCound, 0, ZoneOffset.UTC);

        if(timerCound >= 86400){
            dtf = new DateTimeFormatterBuilder().appendValue(ChronoField.EPOCH_DAY).appendPattern("'d' HH:mm:ss").toFormatter();
        }else if(tTime.getHour() > 9){
            dtf = DateTimeFormatter.ofPattern("HH:mm:ss");
        }else if(tTime.getHour() > 0){
            dtf = DateTimeFormatter.ofPattern("H:mm:ss");
        }else if(tTime.getMinute() > 0){
            dtf = DateTimeFormatter.ofPattern("mm:ss");
        }else if(tTime.getSecond() > 0){
            dtf = DateTimeFormatter.ofPattern("ss");
        }else{
            dtf = DateTimeFormatter.ofPattern("'...'");
        }               
    }

    public long getTimerCound() {
        return timerCounter;
    }

    public void setTimerCound(long timerCounter) {
        this.timerCounter = timerCounter;
    }
    
    public float getStatus(){
        // Float division, so a max of 0 gives NaN or infinity instead of throwing.
        return (float)timerCounter / (float)timerCound;
    }

    
    public void resetTimerCound() {
        this.timerCounter = timerCound;
        super.setText(text);
        // A timer that is still active is kept, so resetting mid-run only rewinds the count. A new
        // one is made when none exists or isActive reports false.
        if (timerTimer == null ||! timerTimer.isActive()) {
            timerTimer = new Timer(1f,0f,-1, timerTask);
        }
    }

    public CallbackOnTimer getOnTimer() {
        return onTimer;
    }

    public void setOnTimer(CallbackOnTimer onTimer) {
        this.onTimer = onTimer;
    }

    public UILabelTimer() {
        this.text = "";
        setTimerMaxCound(-1l);
        // timerTask is a field initializer and is therefore already set when the constructor body
        // calls resetTimerCound.
        resetTimerCound();
    }

    public UILabelTimer(String text) {
        super(text);
        this.text = text;
        setTimerMaxCound(-1l);
        resetTimerCound();
    }

    public UILabelTimer(String text, long timerCound) {
        super(text);
        this.text = text;
        setTimerMaxCound(timerCound);
        resetTimerCound();
    }
    
    private final Runnable timerTask = () -> {
            // The counter is lowered before it is shown, so a start of 10 displays 9 on the first
            // tick. Going from 1 to 0 here already reports status 0.
            if (timerCounter > 0) {
                timerCounter--;
                super.setText(dtf.format(LocalDateTime.ofEpochSecond(timerCounter, 0, ZoneOffset.UTC)));
                if (onTimer != null) {
                    onTimer.onCall(this,(float)timerCounter/(float)timerCound);
                }
                lastTimeMillis = System.currentTimeMillis();
            } else if (timerCounter == 0) {
                setText(dtf.format(LocalDateTime.ofEpochSecond(timerCounter, 0, ZoneOffset.UTC)));              
                if (onTimer != null) {
                    onTimer.onCall(this,0f);
                }
                timerCounter--;                
                timerTimer.kill();
            }
    };
      
    public void start() {
        start(0);
    }
    
    public void start(float intervalDelay) {
        // Shows the current value at once instead of waiting for the first tick.
        super.setText(dtf.format(LocalDateTime.ofEpochSecond(timerCounter, 0, ZoneOffset.UTC)));
        timerTimer.setInitialDelay(intervalDelay);
        timerTimer.start();
    }

    public void pause() {
        timerTimer.pause();
    }
    
    public void kill() {
        timerTimer.kill();
    }

    /**
     * Callback bei jedem Timer-Schritt
     */
    public interface CallbackOnTimer {

        /**
         * Wird bei jedem Herunterzählen des Timers aufgerufen
         *
         * @param label
         * @param status
         */
        public void onCall(UILabelTimer label,float status);
    }
}
