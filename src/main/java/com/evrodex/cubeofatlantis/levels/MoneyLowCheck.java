/*
 * Holds once OnTheMoney reports more than 45 active seconds or more than 20 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class MoneyLowCheck implements Condition {
    final OnTheMoney money;

    MoneyLowCheck(OnTheMoney money) {
        this.money = money;
    }

    @Override
    public boolean isSatisfied() {
        return money.getActiveSeconds(false) > 45
                || money.getClicks(false) > 20;
    }
}
