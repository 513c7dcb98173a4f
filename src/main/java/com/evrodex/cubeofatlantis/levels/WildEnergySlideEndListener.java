package com.evrodex.cubeofatlantis.levels;

import com.evrodex.movement.MovementListener;

class WildEnergySlideEndListener implements MovementListener {
    final WildEnergySlideRunner runner;

    WildEnergySlideEndListener(WildEnergySlideRunner runner) {
        this.runner = runner;
    }

    @Override
    public void onFinished() {
        // Waits computeDelay() after each slide ends before posting slideTask for the next one.
        runner.energy.handler.postDelayed(runner.energy.slideTask, runner.energy.computeDelay());
    }
}
