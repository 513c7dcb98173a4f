/*
 * Smallest bounds for this level, over 20 seconds or over 10 clicks; 11 clicks passes even at zero
 * seconds.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class UnanimousLowCondition implements Condition {
    final Unanimous unanimous;

    UnanimousLowCondition(Unanimous unanimous) {
        this.unanimous = unanimous;
    }

    @Override
    public boolean isSatisfied() {
        return unanimous.getActiveSeconds(false) > 20 || unanimous.getClicks(false) > 10;
    }
}
