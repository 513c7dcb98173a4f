package com.evrodex.cubeofatlantis.levels;

/**
 * Runnable wrapper; each run moves the level on by one advance call.
 */
class SteadyAsSheGoesStepRunner implements Runnable {
    final SteadyAsSheGoes goes;

    SteadyAsSheGoesStepRunner(SteadyAsSheGoes goes) {
        this.goes = goes;
    }

    @Override
    public void run() {
        goes.checkCentered();
    }
}
