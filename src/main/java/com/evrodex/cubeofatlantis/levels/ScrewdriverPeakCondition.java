/*
 * Highest elapsed bound at 140 seconds; any value over it satisfies all four elapsed-time checks
 * of this level at once.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ScrewdriverPeakCondition implements Condition {
    final Screwdriver screwdriver;

    ScrewdriverPeakCondition(Screwdriver screwdriver) {
        this.screwdriver = screwdriver;
    }

    @Override
    public boolean isSatisfied() {
        return screwdriver.getElapsedSeconds(false) > 140;
    }
}
