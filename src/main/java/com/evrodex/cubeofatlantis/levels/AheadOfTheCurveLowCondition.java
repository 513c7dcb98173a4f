/*
 * Lower bounds than the high check, 90 seconds or 40 clicks, joined by or; 50 clicks at 10 seconds
 * already passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AheadOfTheCurveLowCondition implements Condition {
    final AheadOfTheCurve curve;

    AheadOfTheCurveLowCondition(AheadOfTheCurve curve) {
        this.curve = curve;
    }

    @Override
    public boolean isSatisfied() {
        return curve.getActiveSeconds(false) > 90 || curve.getClicks(false) > 40;
    }
}
