/*
 * Time-only check, true once getActiveSeconds(false) exceeds 30 whatever the click count; 31
 * seconds with no clicks passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SecondDerivativeLowCondition implements Condition {
    final SecondDerivative derivative;

    SecondDerivativeLowCondition(SecondDerivative derivative) {
        this.derivative = derivative;
    }

    @Override
    public boolean isSatisfied() {
        return derivative.getActiveSeconds(false) > 30;
    }
}
