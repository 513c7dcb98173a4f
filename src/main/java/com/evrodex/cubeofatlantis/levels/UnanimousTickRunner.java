package com.evrodex.cubeofatlantis.levels;

import android.os.SystemClock;

import com.evrodex.cubeofatlantis.ui.SymbolType;

/**
 * Runs every half second and shows the elapsed half-seconds as a mirrored three-digit base-7
 * number.
 */
class UnanimousTickRunner implements Runnable {
    final Unanimous unanimous;

    UnanimousTickRunner(Unanimous unanimous) {
        this.unanimous = unanimous;
    }

    // Update the clock
    // Runnables posted to a Handler run on the Handler's thread, so the display is not synchronized here
    @Override
    public void run() {

        // Reschedule the tick for half a second from now
        unanimous.handler.removeCallbacks(unanimous.tickTask);
        // postAtTime expects an uptimeMillis timestamp, and the tick count below uses the same
        // clock.
        long now = SystemClock.uptimeMillis();
        long next = now + 500;
        unanimous.handler.postAtTime(unanimous.tickTask, next);

        // Caculate the number of halfsecond ticks that have passed
        int ticks = (int)((SystemClock.uptimeMillis() - unanimous.startTime) / 500);

        // And group them into even sevens - i.e. for a 3 - digit, base - 7 number
        int sevens = ticks / 7;
        // Example: 100 ticks gives sevens 14 and fortyNines 2, so the digits are 2, 0, 2. The
        // count wraps every 343 ticks, which is 171.5 seconds.
        int fortyNines = sevens / 7;

        // The three base - 7 digits, mirrored for the second half of the display
        unanimous.digits[0] = ticks % 7;
        unanimous.digits[1] = sevens % 7;
        unanimous.digits[2] = fortyNines % 7;
        // The second half repeats the first in reverse, so the display always reads the same both
        // ways.
        unanimous.digits[3] = unanimous.digits[2];
        unanimous.digits[4] = unanimous.digits[1];
        unanimous.digits[5] = unanimous.digits[0];

        // The display is rebuilt in full on every tick: three digits, the colon slot, then three
        // mirrored digits.
        unanimous.layout.clear();
        // When all three digits match and are not zero, show a symbol in place of the colon
        SymbolType colon = SymbolType.COLON;
        // All three digits equal and non-zero means digits[2] is 1 to 6, so the targetColors index
        // stays within 0 to 5.
        if(unanimous.digits[0] != 0 && unanimous.digits[0] == unanimous.digits[1] && unanimous.digits[1] == unanimous.digits[2]) {
            // progress rises once for each run that lands on matching digits.
            colon = unanimous.symbolTypes[unanimous.targetColors[unanimous.digits[2]-1]];
            unanimous.progress++;
        }
        // Each digit is 0 to 6, so symbols are read from indices 5 to 11.
        unanimous.layout.addSymbol(unanimous.symbolTypes[unanimous.digits[0] + 5]);
        unanimous.layout.addSymbol(unanimous.symbolTypes[unanimous.digits[1] + 5]);
        unanimous.layout.addSymbol(unanimous.symbolTypes[unanimous.digits[2] + 5]);
        unanimous.layout.addSymbol(colon);
        unanimous.layout.addSymbol(unanimous.symbolTypes[unanimous.digits[3] + 5]);
        unanimous.layout.addSymbol(unanimous.symbolTypes[unanimous.digits[4] + 5]);
        unanimous.layout.addSymbol(unanimous.symbolTypes[unanimous.digits[5] + 5]);
    }
}
