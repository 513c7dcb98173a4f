/*
 * Holds once Popcorn reports more than 90 active seconds or more than 60 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class PopcornMidCheck implements Condition {
    final Popcorn popcorn;

    PopcornMidCheck(Popcorn popcorn) {
        this.popcorn = popcorn;
    }

    @Override
    public boolean isSatisfied() {
        return popcorn.getActiveSeconds(false) > 90
                || popcorn.getClicks(false) > 60;
    }
}
