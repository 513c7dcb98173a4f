/*
 * Replays the flash order. Each run clears every switch, lights order[cursor] and reposts itself
 * after flashDelay while cursor is under 6. The seventh run resets cursor and sets active.
 */
package com.evrodex.cubeofatlantis.levels;

class LightTheWayResetTask implements Runnable {
    final LightTheWay way;

    LightTheWayResetTask(LightTheWay way) {
        this.way = way;
    }

    @Override
    public void run() {
        for (int i = 0; i < way.puzzle.meshCount(); i++) {
            way.setSwitchOff(i);
        }
        if (way.cursor < 6) {
            way.setSwitchOn(way.order[way.cursor]);
            way.cursor++;
            way.handler.postDelayed(way.resetTask, way.flashDelay);
        } else {
            way.cursor = 0;
            way.active = true;
        }
    }
}
