/*
 * Top bounds of 240 seconds or 140 clicks; anything meeting them also meets the 180/110, 100/60
 * and 45/30 checks.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SnackTimeMaxCondition implements Condition {
    final SnackTime snackTime;

    SnackTimeMaxCondition(SnackTime snackTime) {
        this.snackTime = snackTime;
    }

    @Override
    public boolean isSatisfied() {
        return snackTime.getActiveSeconds(false) > 240 || snackTime.getClicks(false) > 140;
    }
}
