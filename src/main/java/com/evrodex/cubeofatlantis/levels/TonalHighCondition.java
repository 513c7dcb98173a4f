/*
 * Passes on over 120 active seconds or over 70 clicks, whichever is reached first; 71 clicks is
 * enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class TonalHighCondition implements Condition {
    final Tonal tonal;

    TonalHighCondition(Tonal tonal) {
        this.tonal = tonal;
    }

    @Override
    public boolean isSatisfied() {
        return tonal.getActiveSeconds(false) > 120 || tonal.getClicks(false) > 70;
    }
}
