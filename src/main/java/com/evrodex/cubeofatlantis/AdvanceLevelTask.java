/*
 * Runnable posted by LevelAdvanceListener; when run, it moves the game on by calling advance() on
 * that listener's controller.
 */
package com.evrodex.cubeofatlantis;

class AdvanceLevelTask implements Runnable {
    final LevelAdvanceListener listener;

    AdvanceLevelTask(LevelAdvanceListener levelAdvanceListener) {
        listener = levelAdvanceListener;
    }

    @Override
    public void run() {
        listener.controller.advance();
    }
}
