/*
 * True when the current user has no Unanimous level record or its completions are zero or below;
 * the null test runs first, so completions is read only after a record was found.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;
import com.evrodex.cubeofatlantis.data.OptionsManager;

class RightPlaceRightTimeNoUnanimousCondition implements Condition {
    final RightPlaceRightTime time;

    RightPlaceRightTimeNoUnanimousCondition(RightPlaceRightTime time) {
        this.time = time;
    }

    @Override
    public boolean isSatisfied() {
        return (OptionsManager.getCurrentUser().findLevel("Unanimous") == null
                || OptionsManager.getCurrentUser().findLevel("Unanimous").completions <= 0);
    }
}
