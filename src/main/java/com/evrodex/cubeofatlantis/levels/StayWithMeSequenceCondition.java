/*
 * Requires over 50 elapsed seconds with switch 0 on and switch 1 off at the moment of the check;
 * all three must hold together.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class StayWithMeSequenceCondition implements Condition {
    final StayWithMe stayWithMe;

    StayWithMeSequenceCondition(StayWithMe stayWithMe) {
        this.stayWithMe = stayWithMe;
    }

    @Override
    public boolean isSatisfied() {
        return stayWithMe.getElapsedSeconds(false) > 50
                && stayWithMe.isSwitchOn(0) && stayWithMe.isSwitchOff(1);
    }
}
