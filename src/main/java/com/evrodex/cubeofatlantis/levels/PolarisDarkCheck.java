package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

/**
 * Needs over 30 elapsed seconds, and holds only while matched is still false.
 */
class PolarisDarkCheck implements Condition {
    final Polaris polaris;

    PolarisDarkCheck(Polaris polaris) {
        this.polaris = polaris;
    }

    @Override
    public boolean isSatisfied() {
        return polaris.getElapsedSeconds(false) > 30
                && !polaris.matched;
    }
}
