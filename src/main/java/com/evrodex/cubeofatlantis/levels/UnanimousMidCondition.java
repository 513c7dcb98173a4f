/*
 * Middle bounds of 40 seconds or 30 clicks; 30 seconds with 30 clicks is still false because both
 * comparisons are strict.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class UnanimousMidCondition implements Condition {
    final Unanimous unanimous;

    UnanimousMidCondition(Unanimous unanimous) {
        this.unanimous = unanimous;
    }

    @Override
    public boolean isSatisfied() {
        return unanimous.getActiveSeconds(false) > 40 || unanimous.getClicks(false) > 30;
    }
}
