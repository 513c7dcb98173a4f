/*
 * Each run calls tonal.playNext() once and does nothing more.
 */
package com.evrodex.cubeofatlantis.levels;

class TonalTrigger implements Runnable {
    final Tonal tonal;

    TonalTrigger(Tonal tonal) {
        this.tonal = tonal;
    }

    @Override
    public void run() {

        tonal.playNext();

    }
}
