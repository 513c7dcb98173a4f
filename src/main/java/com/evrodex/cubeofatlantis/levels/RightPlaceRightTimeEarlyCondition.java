/*
 * Satisfied once getActiveSeconds(false) passes 30 or getClicks(false) passes 10; at exactly 30
 * seconds and 10 clicks it is still false.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RightPlaceRightTimeEarlyCondition implements Condition {
    final RightPlaceRightTime time;

    RightPlaceRightTimeEarlyCondition(RightPlaceRightTime time) {
        this.time = time;
    }

    @Override
    public boolean isSatisfied() {
        return time.getActiveSeconds(false) > 30 || time.getClicks(false) > 10;
    }
}
