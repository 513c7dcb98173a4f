/*
 * Holds once RestingPlace reports more than 60 active seconds or more than 20 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RestingPlaceLowCheck implements Condition {
    final RestingPlace place;

    RestingPlaceLowCheck(RestingPlace place) {
        this.place = place;
    }

    @Override
    public boolean isSatisfied() {
        return place.getActiveSeconds(false) > 60
                || place.getClicks(false) > 20;
    }
}
