/*
 * Both parts must hold, over 90 active seconds and at least one click; 100 seconds with zero
 * clicks fails.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SecondDerivativeRisingCondition implements Condition {
    final SecondDerivative derivative;

    SecondDerivativeRisingCondition(SecondDerivative derivative) {
        this.derivative = derivative;
    }

    @Override
    public boolean isSatisfied() {
        return derivative.getActiveSeconds(false) > 90 && derivative.getClicks(false) > 0;
    }
}
