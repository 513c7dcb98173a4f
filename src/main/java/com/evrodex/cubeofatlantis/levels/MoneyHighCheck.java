/*
 * Holds once OnTheMoney reports more than 120 active seconds or more than 70 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class MoneyHighCheck implements Condition {
    final OnTheMoney money;

    MoneyHighCheck(OnTheMoney money) {
        this.money = money;
    }

    @Override
    public boolean isSatisfied() {
        return money.getActiveSeconds(false) > 120
                || money.getClicks(false) > 70;
    }
}
