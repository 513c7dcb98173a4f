/*
 * Holds once RestingPlace reports more than 180 active seconds or more than 70 clicks; either
 * limit alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RestingPlaceHighCheck implements Condition {
    final RestingPlace place;

    RestingPlaceHighCheck(RestingPlace place) {
        this.place = place;
    }

    @Override
    public boolean isSatisfied() {
        return place.getActiveSeconds(false) > 180
                || place.getClicks(false) > 70;
    }
}
