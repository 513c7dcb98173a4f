/*
 * True on more than 150 active seconds or more than 70 clicks; 71 clicks passes at any elapsed
 * time.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SteadyAsSheGoesHighCondition implements Condition {
    final SteadyAsSheGoes goes;

    SteadyAsSheGoesHighCondition(SteadyAsSheGoes goes) {
        this.goes = goes;
    }

    @Override
    public boolean isSatisfied() {
        return goes.getActiveSeconds(false) > 150 || goes.getClicks(false) > 70;
    }
}
