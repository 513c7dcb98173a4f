/*
 * Either over 90 elapsed seconds or over 60 clicks makes this true; 61 clicks at 10 seconds
 * passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class StayWithMeHighCondition implements Condition {
    final StayWithMe stayWithMe;

    StayWithMeHighCondition(StayWithMe stayWithMe) {
        this.stayWithMe = stayWithMe;
    }

    @Override
    public boolean isSatisfied() {
        return stayWithMe.getElapsedSeconds(false) > 90 || stayWithMe.getClicks(false) > 60;
    }
}
