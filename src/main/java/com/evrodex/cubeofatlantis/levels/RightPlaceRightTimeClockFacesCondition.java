/*
 * Passes only when getIntTag on the level entry returns a value above zero for clockFaces, so the
 * 0 it gives as fallback never satisfies it.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RightPlaceRightTimeClockFacesCondition implements Condition {
    final RightPlaceRightTime time;

    RightPlaceRightTimeClockFacesCondition(RightPlaceRightTime time) {
        this.time = time;
    }

    @Override
    public boolean isSatisfied() {
        return time.levelEntry.getIntTag("clockFaces", 0) > 0;
    }
}
