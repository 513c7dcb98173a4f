/*
 * Holds once Opposites reports more than 45 elapsed seconds or more than 25 moves; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class OppositesLowCheck implements Condition {
    final Opposites opposites;
    
    OppositesLowCheck(Opposites opposites) {
        this.opposites = opposites;
    }
    
    @Override
    public boolean isSatisfied() {
        return opposites.getElapsedSeconds(false) > 45
                || opposites.getMoves(false) > 25;
    }
}
