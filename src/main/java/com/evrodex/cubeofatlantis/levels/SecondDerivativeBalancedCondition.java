/*
 * Requires both over 70 active seconds and exactly zero clicks, so it can never hold at the same
 * moment as the rising check, which needs clicks above zero.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SecondDerivativeBalancedCondition implements Condition {
    final SecondDerivative derivative;

    SecondDerivativeBalancedCondition(SecondDerivative derivative) {
        this.derivative = derivative;
    }

    @Override
    public boolean isSatisfied() {
        return derivative.getActiveSeconds(false) > 70 && derivative.getClicks(false) == 0;
    }
}
