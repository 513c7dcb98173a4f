/*
 * Passes above 70 elapsed seconds; a time such as 71 also meets the 30 second check but not the
 * 100 second one.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ScrewdriverMidCondition implements Condition {
    final Screwdriver screwdriver;

    ScrewdriverMidCondition(Screwdriver screwdriver) {
        this.screwdriver = screwdriver;
    }

    @Override
    public boolean isSatisfied() {
        return screwdriver.getElapsedSeconds(false) > 70;
    }
}
