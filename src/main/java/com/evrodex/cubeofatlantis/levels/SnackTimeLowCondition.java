/*
 * Smallest bounds for this level, 45 seconds or 30 clicks, joined by or; 31 clicks in 5 seconds
 * already passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SnackTimeLowCondition implements Condition {
    final SnackTime snackTime;

    SnackTimeLowCondition(SnackTime snackTime) {
        this.snackTime = snackTime;
    }

    @Override
    public boolean isSatisfied() {
        return snackTime.getActiveSeconds(false) > 45 || snackTime.getClicks(false) > 30;
    }
}
