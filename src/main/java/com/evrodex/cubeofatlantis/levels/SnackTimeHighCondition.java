/*
 * Passes on more than 180 active seconds or more than 110 clicks; 111 clicks at any elapsed time
 * is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SnackTimeHighCondition implements Condition {
    final SnackTime snackTime;

    SnackTimeHighCondition(SnackTime snackTime) {
        this.snackTime = snackTime;
    }

    @Override
    public boolean isSatisfied() {
        return snackTime.getActiveSeconds(false) > 180 || snackTime.getClicks(false) > 110;
    }
}
