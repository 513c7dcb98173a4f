package com.evrodex.cubeofatlantis.levels;

/**
 * Runnable wrapper; each run checks once whether the cube is centered.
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
