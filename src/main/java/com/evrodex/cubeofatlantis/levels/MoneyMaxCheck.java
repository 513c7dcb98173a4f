/*
 * Holds once OnTheMoney reports more than 180 active seconds or more than 110 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class MoneyMaxCheck implements Condition {
    final OnTheMoney money;

    MoneyMaxCheck(OnTheMoney money) {
        this.money = money;
    }

    @Override
    public boolean isSatisfied() {
        return money.getActiveSeconds(false) > 180
                || money.getClicks(false) > 110;
    }
}
