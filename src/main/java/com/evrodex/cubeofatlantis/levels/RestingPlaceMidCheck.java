/*
 * Holds once RestingPlace reports more than 120 active seconds or more than 50 clicks; either
 * limit alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RestingPlaceMidCheck implements Condition {
    final RestingPlace place;

    RestingPlaceMidCheck(RestingPlace place) {
        this.place = place;
    }

    @Override
    public boolean isSatisfied() {
        return place.getActiveSeconds(false) > 120
                || place.getClicks(false) > 50;
    }
}
