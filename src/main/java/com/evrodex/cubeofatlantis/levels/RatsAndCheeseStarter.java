/*
 * When a movement finishes, sets awaitingAnswer first, then posts tickTask on the level's handler
 * to run after tickDelay.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.movement.MovementListener;

class RatsAndCheeseStarter implements MovementListener {
    final RatsAndCheese cheese;

    RatsAndCheeseStarter(RatsAndCheese cheese) {
        this.cheese = cheese;
    }

    @Override
    public void onFinished() {
        cheese.awaitingAnswer = true;
        cheese.handler.postDelayed(cheese.tickTask, cheese.tickDelay);
    }
}
