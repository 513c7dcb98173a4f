/*
 * Over 40 active seconds or over 20 clicks makes this true; 21 clicks after 3 seconds is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class TonalLowCondition implements Condition {
    final Tonal tonal;

    TonalLowCondition(Tonal tonal) {
        this.tonal = tonal;
    }

    @Override
    public boolean isSatisfied() {
        return tonal.getActiveSeconds(false) > 40 || tonal.getClicks(false) > 20;
    }
}
