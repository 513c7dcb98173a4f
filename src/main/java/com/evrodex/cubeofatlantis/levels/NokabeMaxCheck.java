/*
 * Holds once Nokabe has been active more than 110 seconds; the click count plays no part.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class NokabeMaxCheck implements Condition {
    final Nokabe nokabe;

    NokabeMaxCheck(Nokabe nokabe) {
        this.nokabe = nokabe;
    }

    @Override
    public boolean isSatisfied() {
        return nokabe.getActiveSeconds(false) > 110;
    }
}
