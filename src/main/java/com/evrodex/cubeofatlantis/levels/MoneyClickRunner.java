package com.evrodex.cubeofatlantis.levels;

import android.os.SystemClock;

import com.evrodex.cubeofatlantisfree.R;

class MoneyClickRunner implements Runnable {
    final OnTheMoney money;

    MoneyClickRunner(OnTheMoney money) {
        this.money = money;
    }

    @Override
    public void run() {
        // Catches up while the due tick is more than 500 ms behind uptime, moving it 1 s forward
        // and adding one to ticks per step. For example, with due 10000 and now 12700 it takes
        // three steps, ending at 13000 with ticks up by 3.
        while (money.nextTickTime + 500 < SystemClock.uptimeMillis()) {
            money.nextTickTime += 1000;
            money.ticks++;
        }
        money.playSound(R.raw.click);
        money.scheduleTick();
    }
}
