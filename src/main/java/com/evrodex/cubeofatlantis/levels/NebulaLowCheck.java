/*
 * Holds only when Nebula reports both more than 60 active seconds and more than 10 clicks.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class NebulaLowCheck implements Condition {
    final Nebula nebula;

    NebulaLowCheck(Nebula nebula) {
        this.nebula = nebula;
    }

    @Override
    public boolean isSatisfied() {
        return nebula.getActiveSeconds(false) > 60
                && nebula.getClicks(false) > 10;
    }
}
