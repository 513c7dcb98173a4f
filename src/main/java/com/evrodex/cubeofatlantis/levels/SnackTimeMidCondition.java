/*
 * Passes on over 100 active seconds or over 60 clicks; 101 seconds with no clicks passes, and so
 * do 61 clicks alone.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SnackTimeMidCondition implements Condition {
    final SnackTime snackTime;

    SnackTimeMidCondition(SnackTime snackTime) {
        this.snackTime = snackTime;
    }

    @Override
    public boolean isSatisfied() {
        return snackTime.getActiveSeconds(false) > 100 || snackTime.getClicks(false) > 60;
    }
}
