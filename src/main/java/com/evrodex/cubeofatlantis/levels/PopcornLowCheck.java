/*
 * Holds once Popcorn reports more than 45 active seconds or more than 20 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class PopcornLowCheck implements Condition {
    final Popcorn popcorn;

    PopcornLowCheck(Popcorn popcorn) {
        this.popcorn = popcorn;
    }

    @Override
    public boolean isSatisfied() {
        return popcorn.getActiveSeconds(false) > 45
                || popcorn.getClicks(false) > 20;
    }
}
