/*
 * Holds once RestingPlace reports more than 240 active seconds or more than 90 clicks; either
 * limit alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RestingPlaceMaxCheck implements Condition {
    final RestingPlace place;

    RestingPlaceMaxCheck(RestingPlace place) {
        this.place = place;
    }

    @Override
    public boolean isSatisfied() {
        return place.getActiveSeconds(false) > 240
                || place.getClicks(false) > 90;
    }
}
