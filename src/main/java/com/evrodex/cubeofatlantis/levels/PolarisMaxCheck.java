package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

/**
 * Needs over 120 elapsed seconds, and is gated on wasAligned rather than a flag of its own.
 */
class PolarisMaxCheck implements Condition {
    final Polaris polaris;

    PolarisMaxCheck(Polaris polaris) {
        this.polaris = polaris;
    }

    @Override
    public boolean isSatisfied() {
        return polaris.getElapsedSeconds(false) > 120
                && !polaris.wasAligned;
    }
}
