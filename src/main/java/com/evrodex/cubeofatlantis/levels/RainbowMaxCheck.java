/*
 * Holds once Rainbow reports more than 120 active seconds or more than 90 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RainbowMaxCheck implements Condition {
    final Rainbow rainbow;

    RainbowMaxCheck(Rainbow rainbow) {
        this.rainbow = rainbow;
    }

    @Override
    public boolean isSatisfied() {
        return rainbow.getActiveSeconds(false) > 120
                || rainbow.getClicks(false) > 90;
    }
}
