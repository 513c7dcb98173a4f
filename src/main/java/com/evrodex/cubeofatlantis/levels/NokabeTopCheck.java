/*
 * Holds once Nokabe has been active more than 70 seconds; the click count plays no part.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class NokabeTopCheck implements Condition {
    final Nokabe nokabe;

    NokabeTopCheck(Nokabe nokabe) {
        this.nokabe = nokabe;
    }

    @Override
    public boolean isSatisfied() {
        return nokabe.getActiveSeconds(false) > 70;
    }
}
