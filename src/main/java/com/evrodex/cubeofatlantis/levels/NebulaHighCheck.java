/*
 * Holds only when Nebula reports both more than 90 active seconds and more than 15 clicks.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class NebulaHighCheck implements Condition {
    final Nebula nebula;

    NebulaHighCheck(Nebula nebula) {
        this.nebula = nebula;
    }

    @Override
    public boolean isSatisfied() {
        return nebula.getActiveSeconds(false) > 90
                && nebula.getClicks(false) > 15;
    }
}
