/*
 * Holds once LightTheWay reports more than 30 active seconds or more than 10 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class LightTheWayLookListener implements Condition {
    final LightTheWay way;

    LightTheWayLookListener(LightTheWay way) {
        this.way = way;
    }

    @Override
    public boolean isSatisfied() {
        return way.getActiveSeconds(false) > 30
                || way.getClicks(false) > 10;
    }
}
