package com.evrodex.cubeofatlantis.levels;

/**
 * toggleOn is read on each run, not when this runner is built.
 */
class SteadyAsSheGoesToggleRunner implements Runnable {
    final SteadyAsSheGoes goes;

    SteadyAsSheGoesToggleRunner(SteadyAsSheGoes goes) {
        this.goes = goes;
    }

    @Override
    public void run() {
        // Run up while toggled on, otherwise run down
        if (goes.toggleOn) goes.runUp();
        else goes.runDown();
    }
}
