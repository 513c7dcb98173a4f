/*
 * Uses getElapsedSeconds and needs both over 30 seconds and over 40 clicks together; 100 seconds
 * with exactly 40 clicks fails.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class StayWithMeBothCondition implements Condition {
    final StayWithMe stayWithMe;

    StayWithMeBothCondition(StayWithMe stayWithMe) {
        this.stayWithMe = stayWithMe;
    }

    @Override
    public boolean isSatisfied() {
        return stayWithMe.getElapsedSeconds(false) > 30 && stayWithMe.getClicks(false) > 40;
    }
}
