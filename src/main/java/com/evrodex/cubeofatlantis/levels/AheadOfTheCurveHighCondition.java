/*
 * Reports the level past its high mark when getActiveSeconds(false) exceeds 180 or
 * getClicks(false) exceeds 100; either one alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AheadOfTheCurveHighCondition implements Condition {
    final AheadOfTheCurve curve;

    AheadOfTheCurveHighCondition(AheadOfTheCurve curve) {
        this.curve = curve;
    }

    @Override
    public boolean isSatisfied() {
        return curve.getActiveSeconds(false) > 180 || curve.getClicks(false) > 100;
    }
}
