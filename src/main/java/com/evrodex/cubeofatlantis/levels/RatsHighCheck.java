/*
 * Holds once RatsAndCheese reports more than 120 active seconds or more than 70 clicks; either
 * limit alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RatsHighCheck implements Condition {
    final RatsAndCheese cheese;

    RatsHighCheck(RatsAndCheese cheese) {
        this.cheese = cheese;
    }

    @Override
    public boolean isSatisfied() {
        return cheese.getActiveSeconds(false) > 120
                || cheese.getClicks(false) > 70;
    }
}
