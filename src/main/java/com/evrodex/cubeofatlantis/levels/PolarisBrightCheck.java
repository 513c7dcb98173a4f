package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

/**
 * Needs over 80 elapsed seconds, and holds only while wasAligned is still false.
 */
class PolarisBrightCheck implements Condition {
    final Polaris polaris;

    PolarisBrightCheck(Polaris polaris) {
        this.polaris = polaris;
    }

    @Override
    public boolean isSatisfied() {
        return polaris.getElapsedSeconds(false) > 80
                && !polaris.wasAligned;
    }
}
