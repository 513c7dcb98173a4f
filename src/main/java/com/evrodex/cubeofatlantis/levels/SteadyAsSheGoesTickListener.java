package com.evrodex.cubeofatlantis.levels;

import com.evrodex.movement.MovementListener;

class SteadyAsSheGoesTickListener implements MovementListener {
    final SteadyAsSheGoes goes;

    SteadyAsSheGoesTickListener(SteadyAsSheGoes goes) {
        this.goes = goes;
    }

    @Override
    public void onFinished() {
        // The current step plays before stepCount goes up, so updateStep sees the incremented
        // count.
        goes.playStep(goes.stepCount);
        goes.stepCount++;
        goes.updateStep();
    }
}
