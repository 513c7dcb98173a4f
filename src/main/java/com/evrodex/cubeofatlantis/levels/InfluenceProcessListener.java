/*
 * Holds only when Influence reports both more than 180 active seconds and more than 120 clicks;
 * one limit alone is not enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class InfluenceProcessListener implements Condition {
    final Influence influence;

    InfluenceProcessListener(Influence influence) {
        this.influence = influence;
    }

    @Override
    public boolean isSatisfied() {
        return influence.getActiveSeconds(false) > 180
                && influence.getClicks(false) > 120;
    }
}
