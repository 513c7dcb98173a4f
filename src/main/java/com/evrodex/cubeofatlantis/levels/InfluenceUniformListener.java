/*
 * Holds once Influence reports more than 120 active seconds or more than 60 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class InfluenceUniformListener implements Condition {
    final Influence influence;

    InfluenceUniformListener(Influence influence) {
        this.influence = influence;
    }

    @Override
    public boolean isSatisfied() {
        return influence.getActiveSeconds(false) > 120
                || influence.getClicks(false) > 60;
    }
}
