/*
 * When a movement finishes, it posts advance() to the controller's delayHandler instead of calling
 * it inside the movement callback.
 */
package com.evrodex.cubeofatlantis;

import com.evrodex.movement.MovementListener;

class LevelAdvanceListener implements MovementListener {
    final LevelController controller;

    LevelAdvanceListener(LevelController levelController) {
        controller = levelController;
    }

    @Override
    public void onFinished() {
        controller.delayHandler.post(new AdvanceLevelTask(this));
    }
}
