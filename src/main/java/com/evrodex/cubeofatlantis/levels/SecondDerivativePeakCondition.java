/*
 * Time-only check that passes above 120 active seconds; by then the 30, 70 and 90 second bounds of
 * the other checks are passed too.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SecondDerivativePeakCondition implements Condition {
    final SecondDerivative derivative;

    SecondDerivativePeakCondition(SecondDerivative derivative) {
        this.derivative = derivative;
    }

    @Override
    public boolean isSatisfied() {
        return derivative.getActiveSeconds(false) > 120;
    }
}
