/*
 * Lowest of the elapsed-time bounds, 30 seconds; at 31 seconds this passes while the 70, 100 and
 * 140 second checks do not.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ScrewdriverLowCondition implements Condition {
    final Screwdriver screwdriver;

    ScrewdriverLowCondition(Screwdriver screwdriver) {
        this.screwdriver = screwdriver;
    }

    @Override
    public boolean isSatisfied() {
        return screwdriver.getElapsedSeconds(false) > 30;
    }
}
