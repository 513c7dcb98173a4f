/*
 * Lights tiles in order, each touch having to fall in a time window around a one-second tick.
 * nextTickTime is the uptime the windows are measured from, and scheduleTick posts tickRunnable
 * one second after it. A touch in the right window lights currentIndex and sets ticks to 0 or -1;
 * a wrong one turns every switch off, restarts the tick clock from now and schedules the next
 * tick. pause turns nextTickTime into an offset from the pause time, and resume turns it back,
 * adding 1.5 seconds.
 */
package com.evrodex.cubeofatlantis.levels;

import android.os.Handler;
import android.os.SystemClock;

import com.evrodex.cubeofatlantis.LevelController;
import com.evrodex.cubeofatlantis.LevelOption;
import com.evrodex.cubeofatlantis.levels2.PuzzleLevel;
import com.evrodex.cubeofatlantis.data.Level;
import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.render.Mesh;
import com.evrodex.render.Model;

public class OnTheMoney extends PuzzleLevel {

    private int currentIndex;
    private Handler handler;
    int     ticks;
    private Runnable tickRunnable;
    /**
     * Uptime base for the touch windows; between pause and resume it holds a relative offset
     * instead.
     */
    long    nextTickTime;


    public OnTheMoney(LevelController controller, Model model, Level level){
        super(controller, model, level);
        addTasks();
        currentIndex = 0;
        ticks = 0;

        handler = controller.mainHandler;

        tickRunnable = createTicker();

        nextTickTime = 0;

    }

    private void addTasks() {
        LevelOption warning = new LevelOption(
                "Money Show",
                "One for the money, two for the show!"
        );
        warning.setCondition(new MoneyLowCheck(this));
        hints.add(warning);
        LevelOption orientation = new LevelOption(
                "Timing is Everything",
                "There's no such thing as fashionably late or fashinably early here..."
        );
        orientation.setCondition(new MoneyMidCheck(this));
        hints.add(orientation);
        LevelOption correlation = new LevelOption(
                "Right Time",
                "Show up at the right time for each face"
        );
        correlation.setCondition(new MoneyHighCheck(this));
        hints.add(correlation);
        LevelOption updated = new LevelOption(
                "Second",
                "Before each next face, just wait one additional second"
        );
        updated.setCondition(new MoneyMaxCheck(this));
        hints.add(updated);
    }

    final void scheduleTick() { 
        // The delay is measured to nextTickTime + 1000; a time already past gives a zero or
        // negative delay, which the Handler runs at once.
        handler.postDelayed(tickRunnable, nextTickTime + 1000 
                - SystemClock.uptimeMillis());
    }

    private Runnable createTicker() {

        return new MoneyClickRunner(this);

    }

    @Override
    public void onTileTouched(Mesh tile) {
        int tileAt = puzzle.indexOf(tile);
        
        // Milliseconds since the tick time, less a 75 ms allowance
        long fromNow = SystemClock.uptimeMillis() - nextTickTime - 75;
        
        // The touched tile must be currentIndex. A late touch, over 825 ms after nextTickTime,
        // needs currentIndex equal to ticks; an early one, under 325 ms, needs ticks - 1.
        // Tile 0 accepts either window.
        boolean success = (tileAt == currentIndex)
                && ((currentIndex == ticks || currentIndex == 0) && fromNow > 750
                 || (currentIndex == ticks - 1 || currentIndex == 0) && fromNow < 250);
        int sound = R.raw.wooosh;
        if (!success) {
            sound = R.raw.wooosh;
            currentIndex = 0; // Reset to zero
            for (int i = 0; i < puzzle.meshCount(); i++) setSwitchOff(i);
            handler.removeCallbacks(tickRunnable);
            // A failure restarts the clock here, so the next tick falls one second later.
            nextTickTime = SystemClock.uptimeMillis();
            scheduleTick();
        } else {
            sound = R.raw.ding;
            setSwitchOn(currentIndex);
            currentIndex++;
            // A late touch sets ticks to -1 and an early one sets it to 0; this value decides
            // which window the next touch must use.
            if (fromNow > 750)
                ticks = -1;
            else
                ticks = 0;
        }
        // The touch that lights the last tile plays solve instead of ding.
        playSound( currentIndex >= puzzle.meshCount() ? R.raw.solve : sound);
        if (currentIndex >= puzzle.meshCount()) {
            handler.removeCallbacks(tickRunnable);
            complete();
        }
    }

    @Override
    public boolean isHintAvailable() {
        return getElapsedSeconds(false) > 180
                || getMoves(false) > 120;
    }

    @Override
    public void pause() {
        super.pause();
        handler.removeCallbacks(tickRunnable);
        // Stores nextTickTime as an offset from the pause moment, usually negative.
        nextTickTime -= SystemClock.uptimeMillis();
    }

    @Override
    public void resume() {
        super.resume();
        handler.removeCallbacks(tickRunnable);
        // Restores an absolute time 1.5 seconds later than before the pause, so the next tick is
        // delayed by that much.
        nextTickTime += SystemClock.uptimeMillis() + 1500;
        scheduleTick();
    }

    @Override
    public int getStarRating() {
        // Three stars for no reset, two for at most two.
        return getSoundCount(R.raw.wooosh) == 0
                ? 3 : getSoundCount(R.raw.wooosh) <= 2
                ? 2 : 1;
    }
}
