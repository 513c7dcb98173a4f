/*
 * Holds once RatsAndCheese reports more than 180 active seconds or more than 110 clicks; either
 * limit alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RatsMaxCheck implements Condition {
    final RatsAndCheese cheese;

    RatsMaxCheck(RatsAndCheese cheese) {
        this.cheese = cheese;
    }

    @Override
    public boolean isSatisfied() {
        return cheese.getActiveSeconds(false) > 180
                || cheese.getClicks(false) > 110;
    }
}
