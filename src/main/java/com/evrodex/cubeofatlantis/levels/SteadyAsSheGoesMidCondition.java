/*
 * Middle bounds of 90 seconds or 50 clicks; 60 seconds with 45 clicks is false, while 51 clicks is
 * true.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SteadyAsSheGoesMidCondition implements Condition {
    final SteadyAsSheGoes goes;

    SteadyAsSheGoesMidCondition(SteadyAsSheGoes goes) {
        this.goes = goes;
    }

    @Override
    public boolean isSatisfied() {
        return goes.getActiveSeconds(false) > 90 || goes.getClicks(false) > 50;
    }
}
