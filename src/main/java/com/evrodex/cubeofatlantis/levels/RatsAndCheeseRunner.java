/*
 * Runnable whose every run calls startSlide on its RatsAndCheese instance.
 */
package com.evrodex.cubeofatlantis.levels;

class RatsAndCheeseRunner implements Runnable {
    final RatsAndCheese cheese;

    RatsAndCheeseRunner(RatsAndCheese cheese) {
        this.cheese = cheese;
    }

    @Override
    public void run() {
        cheese.startSlide();
    }
}
