/*
 * Holds once LightTheWay reports more than 120 active seconds or more than 40 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class LightTheWayObservationListener implements Condition {
    final LightTheWay way;

    LightTheWayObservationListener(LightTheWay way) {
        this.way = way;
    }

    @Override
    public boolean isSatisfied() {
        return way.getActiveSeconds(false) > 120
                || way.getClicks(false) > 40;
    }
}
