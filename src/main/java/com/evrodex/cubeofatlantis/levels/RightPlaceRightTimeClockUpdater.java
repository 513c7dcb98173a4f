package com.evrodex.cubeofatlantis.levels;

import android.os.SystemClock;

import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.TimeZone;

/**
 * Runs once a second, rescheduling itself first, and shows the local time in 12-hour form on the
 * faces.
 */
class RightPlaceRightTimeClockUpdater implements Runnable {
    final RightPlaceRightTime time;

    RightPlaceRightTimeClockUpdater(RightPlaceRightTime time) {
        this.time = time;
    }

    // Runnables posted to a Handler run on the Handler's thread, so the displays are not synchronized here
    @Override
    public void run() {

        // Reschedule the update for one second from now
        time.handler.removeCallbacks(time.tickTask);
        // postAtTime expects an uptimeMillis timestamp, so the next tick is measured on that clock
        // and not the wall clock.
        long now = SystemClock.uptimeMillis();
        long next = now + 1000;
        time.handler.postAtTime(time.tickTask, next);

        // Get the current time in UTC and convert to local time
        int seconds = (int)((System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis())) / 1000);
        // Example: 14:07:35 local time gives hours 2 after the 12-hour fold, minutes 7 and seconds
        // 35.
        int minutes = seconds / 60;
        int hours = minutes / 60;
        seconds %= 60;
        minutes %= 60;
        hours %= 12;
        // The display is 12-hour, so midnight and noon show as 12, never as 0.
        if(hours == 0) hours = 12;

        // One decimal digit per slot: hour tens, hour units, minute tens, minute units, second
        // tens, second units.
        time.clockDigits[0] = hours / 10;
        time.clockDigits[1] = hours % 10;
        time.clockDigits[2] = minutes / 10;
        time.clockDigits[3] = minutes % 10;
        time.clockDigits[4] = seconds / 10;
        time.clockDigits[5] = seconds % 10;

        // Digit d is shown with allFaces[d + 5]; faces 2 and 5 are not written here and keep their
        // current symbols.
        time.faces[0] = time.allFaces[time.clockDigits[0] + 5];
        time.faces[1] = time.allFaces[time.clockDigits[1] + 5];
        time.faces[3] = time.allFaces[time.clockDigits[2] + 5];
        time.faces[4] = time.allFaces[time.clockDigits[3] + 5];
        time.faces[6] = time.allFaces[time.clockDigits[4] + 5];
        time.faces[7] = time.allFaces[time.clockDigits[5] + 5];

        // Before 10 o'clock, don't show the zero for the tens place.
        if(time.clockDigits[0] == 0) time.faces[0] = SymbolType.BLANK;

        // The renderer is rebuilt from the whole faces array on every tick, so its order always
        // follows that array.
        time.renderer.clear();
        for (int i = 0; i < time.faces.length; i++) {
            time.renderer.addSymbol(time.faces[i]);
        }
    }
}
