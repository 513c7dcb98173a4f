/*
 * True only when the current user has a Unanimous level record with at least one completion; &&
 * stops at a null record before completions is read.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;
import com.evrodex.cubeofatlantis.data.OptionsManager;

class RightPlaceRightTimeUnanimousCondition implements Condition {
    final RightPlaceRightTime time;

    RightPlaceRightTimeUnanimousCondition(RightPlaceRightTime time) {
        this.time = time;
    }

    @Override
    public boolean isSatisfied() {
        return (OptionsManager.getCurrentUser().findLevel("Unanimous") != null
                && OptionsManager.getCurrentUser().findLevel("Unanimous").completions >= 1);
    }
}
