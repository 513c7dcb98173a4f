/*
 * Holds once Influence reports more than 90 active seconds or more than 30 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class InfluenceCauseListener implements Condition {
    final Influence influence;

    InfluenceCauseListener(Influence influence) {
        this.influence = influence;
    }

    @Override
    public boolean isSatisfied() {
        return influence.getActiveSeconds(false) > 90
                || influence.getClicks(false) > 30;
    }
}
