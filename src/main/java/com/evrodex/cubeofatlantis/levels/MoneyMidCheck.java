/*
 * Holds once OnTheMoney reports more than 90 active seconds or more than 50 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class MoneyMidCheck implements Condition {
    final OnTheMoney money;

    MoneyMidCheck(OnTheMoney money) {
        this.money = money;
    }

    @Override
    public boolean isSatisfied() {
        return money.getActiveSeconds(false) > 90
                || money.getClicks(false) > 50;
    }
}
