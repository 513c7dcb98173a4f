/*
 * Lowest bounds for this level, over 45 seconds or over 20 clicks, either one enough; 46 seconds
 * with no clicks passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SteadyAsSheGoesLowCondition implements Condition {
    final SteadyAsSheGoes goes;

    SteadyAsSheGoesLowCondition(SteadyAsSheGoes goes) {
        this.goes = goes;
    }

    @Override
    public boolean isSatisfied() {
        return goes.getActiveSeconds(false) > 45 || goes.getClicks(false) > 20;
    }
}
