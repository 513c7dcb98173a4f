/*
 * Largest bounds of these checks, 180 seconds or 110 clicks; meeting them also meets the 120/70
 * and 40/20 checks.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class TonalPeakCondition implements Condition {
    final Tonal tonal;

    TonalPeakCondition(Tonal tonal) {
        this.tonal = tonal;
    }

    @Override
    public boolean isSatisfied() {
        return tonal.getActiveSeconds(false) > 180 || tonal.getClicks(false) > 110;
    }
}
