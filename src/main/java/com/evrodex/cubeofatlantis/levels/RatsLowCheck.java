/*
 * Holds once RatsAndCheese reports more than 60 active seconds or more than 30 clicks; either
 * limit alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RatsLowCheck implements Condition {
    final RatsAndCheese cheese;

    RatsLowCheck(RatsAndCheese cheese) {
        this.cheese = cheese;
    }

    @Override
    public boolean isSatisfied() {
        return cheese.getActiveSeconds(false) > 60
                || cheese.getClicks(false) > 30;
    }
}
