/*
 * Holds once AheadOfTheCurve reports more than 50 active seconds or more than 20 clicks; either
 * limit alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AheadOfTheCurveCheck implements Condition {
    final AheadOfTheCurve curve;

    AheadOfTheCurveCheck(AheadOfTheCurve curve) {
        this.curve = curve;
    }

    @Override
    public boolean isSatisfied() {
        return curve.getActiveSeconds(false) > 50
                || curve.getClicks(false) > 20;
    }
}
