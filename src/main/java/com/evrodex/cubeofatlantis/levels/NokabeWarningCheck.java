/*
 * Holds once Nokabe reports more than 30 active seconds or more than 10 clicks; either limit alone
 * is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class NokabeWarningCheck implements Condition {
    final Nokabe nokabe;

    NokabeWarningCheck(Nokabe nokabe) {
        this.nokabe = nokabe;
    }

    @Override
    public boolean isSatisfied() {
        return nokabe.getActiveSeconds(false) > 30
                || nokabe.getClicks(false) > 10;
    }
}
