/*
 * Passes once getElapsedSeconds(false) exceeds 100; no click count is consulted, so a player who
 * clicks nothing still reaches it.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ScrewdriverHighCondition implements Condition {
    final Screwdriver screwdriver;

    ScrewdriverHighCondition(Screwdriver screwdriver) {
        this.screwdriver = screwdriver;
    }

    @Override
    public boolean isSatisfied() {
        return screwdriver.getElapsedSeconds(false) > 100;
    }
}
