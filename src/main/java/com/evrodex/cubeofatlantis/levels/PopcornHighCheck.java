/*
 * Holds only when Popcorn reports both more than 150 active seconds and more than 90 clicks.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class PopcornHighCheck implements Condition {
    final Popcorn popcorn;

    PopcornHighCheck(Popcorn popcorn) {
        this.popcorn = popcorn;
    }

    @Override
    public boolean isSatisfied() {
        return popcorn.getActiveSeconds(false) > 150
                && popcorn.getClicks(false) > 90;
    }
}
