package com.evrodex.cubeofatlantis.levels;

/**
 * pathDone is read on each run, not when this runner is built.
 */
class SteadyAsSheGoesToggleRunner implements Runnable {
    final SteadyAsSheGoes goes;

    SteadyAsSheGoesToggleRunner(SteadyAsSheGoes goes) {
        this.goes = goes;
    }

    @Override
    public void run() {
        // Once pathDone is set, runs only wait for the finish and never move again.
        if (goes.pathDone) goes.checkFinish();
        else goes.stepMove();
    }
}
