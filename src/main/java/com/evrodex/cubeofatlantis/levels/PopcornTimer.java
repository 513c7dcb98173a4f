/*
 * Toggles one Popcorn switch on a fixed period counted from startTime. The switch is on for the
 * first offset ms of each period and off for the rest. Each run flips the slot, plays a ding
 * unless skip silenced it, and reposts itself on the level's handler. Turning on the last switch
 * calls solveAll and ends the reposting.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantisfree.R;

class PopcornTimer implements Runnable {

    private long startTime;
    private boolean running;
    private boolean playSound;
    private int slot;
    private int period;
    private int offset;
    final Popcorn popcorn;

    public PopcornTimer(Popcorn popcorn, int slot, int period, int offset) {
        this.popcorn = popcorn;
        this.playSound = true;
        this.slot = slot;
        this.period = period;
        this.offset = offset;
        this.startTime = System.currentTimeMillis();
    }

    public void start() {
        running = true;
        startTime = System.currentTimeMillis();
        run();
    }

    public void stop() {
        running = false;
        popcorn.handler.removeCallbacks(this);
    }

    public boolean isRunning() {
        return running;
    }

    public void skip() {
        playSound = false;
        run();
    }

    @Override
    public void run() {
        popcorn.handler.removeCallbacks(this);
        long base = 0;
        long extra = 0;
        if (popcorn.isSwitchOn(slot)) {
            popcorn.setSwitchOff(slot);
            extra = offset;
            base = period - offset;
            if (playSound) {
                popcorn.game.startSoundEffect(R.raw.ding_down, 0.7f, 0, 1.0f);
            }
        } else {
            popcorn.setSwitchOn(slot);
            base = offset;
            if (popcorn.allSwitchesOn()) {
                popcorn.solveAll();
                return;
            }
            if (playSound) {
                popcorn.game.startSoundEffect(R.raw.ding, 0.6f, 0, 1.0f);
            }
        }
        playSound = true;
        // Align the next toggle to the period grid anchored at startTime
        long time = startTime + extra + base + (long) Math.round((System.currentTimeMillis() - startTime - extra) / (float) period) * period;
        // With period 1000, offset 300 and startTime 0, start at 0 turns the switch on and
        // schedules 300. At 300 it turns off and schedules 1000. At 1000 it turns on again and
        // schedules 1300, and rounding keeps later toggles on this grid.
        popcorn.handler.postDelayed(this, time - System.currentTimeMillis());
    }

}
