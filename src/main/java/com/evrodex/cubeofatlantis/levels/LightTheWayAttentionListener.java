/*
 * Holds once LightTheWay reports more than 60 active seconds or more than 20 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class LightTheWayAttentionListener implements Condition {
    final LightTheWay way;

    LightTheWayAttentionListener(LightTheWay way) {
        this.way = way;
    }

    @Override
    public boolean isSatisfied() {
        return way.getActiveSeconds(false) > 60
                || way.getClicks(false) > 20;
    }
}
