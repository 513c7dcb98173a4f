/*
 * Holds once Opposites reports more than 90 elapsed seconds or more than 50 moves; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class OppositesHighCheck implements Condition {
    final Opposites opposites;

    OppositesHighCheck(Opposites opposites) {
        this.opposites = opposites;
    }

    @Override
    public boolean isSatisfied() {
        return opposites.getElapsedSeconds(false) > 90
                || opposites.getMoves(false) > 50;
    }
}
