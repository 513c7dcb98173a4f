/*
 * When a movement finishes, moves the RatsAndCheese sequence on by calling nextStep, and does
 * nothing more.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.movement.MovementListener;

class RatsAndCheeseListener implements MovementListener {
    final RatsAndCheese cheese;

    RatsAndCheeseListener(RatsAndCheese cheese) {
        this.cheese = cheese;
    }

    @Override
    public void onFinished() {
        cheese.nextStep();
    }
}
