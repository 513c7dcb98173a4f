/*
 * Holds once RightPlaceRightTime reports more than 20 active seconds or more than 10 clicks;
 * either limit alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RightPlaceRightTimeCheck implements Condition {
    final RightPlaceRightTime time;

    RightPlaceRightTimeCheck(RightPlaceRightTime time) {
        this.time = time;
    }

    @Override
    public boolean isSatisfied() {
        return time.getActiveSeconds(false) > 20
                || time.getClicks(false) > 10;
    }
}
