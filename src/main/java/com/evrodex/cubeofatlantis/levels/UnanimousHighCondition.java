/*
 * True once getActiveSeconds(false) exceeds 90 or getClicks(false) exceeds 50; 51 clicks within 10
 * seconds passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class UnanimousHighCondition implements Condition {
    final Unanimous unanimous;

    UnanimousHighCondition(Unanimous unanimous) {
        this.unanimous = unanimous;
    }

    @Override
    public boolean isSatisfied() {
        return unanimous.getActiveSeconds(false) > 90 || unanimous.getClicks(false) > 50;
    }
}
