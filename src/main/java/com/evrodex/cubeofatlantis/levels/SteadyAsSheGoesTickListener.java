package com.evrodex.cubeofatlantis.levels;

import com.evrodex.movement.MovementListener;

class SteadyAsSheGoesTickListener implements MovementListener {
    final SteadyAsSheGoes goes;

    SteadyAsSheGoesTickListener(SteadyAsSheGoes goes) {
        this.goes = goes;
    }

    @Override
    public void onFinished() {
        // The current face is lit before the increment, so startNextFace runs with faceIndex
        // already on the next face.
        goes.setSwitchOn(goes.faceIndex);
        goes.faceIndex++;
        goes.startNextFace();
    }
}
