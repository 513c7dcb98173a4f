/*
 * Uses double the early bounds, 60 seconds or 20 clicks, with strict comparisons, so any state
 * meeting this check also meets the early one.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RightPlaceRightTimeLateCondition implements Condition {
    final RightPlaceRightTime time;

    RightPlaceRightTimeLateCondition(RightPlaceRightTime time) {
        this.time = time;
    }


    // If the player finishes really slow
    @Override
    public boolean isSatisfied() {
        return time.getActiveSeconds(false) > 60 || time.getClicks(false) > 20;
    }
}
