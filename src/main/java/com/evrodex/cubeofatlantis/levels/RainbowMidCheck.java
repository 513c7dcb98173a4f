/*
 * Holds once Rainbow reports more than 45 active seconds or more than 50 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RainbowMidCheck implements Condition {
    final Rainbow rainbow;

    RainbowMidCheck(Rainbow rainbow) {
        this.rainbow = rainbow;
    }

    @Override
    public boolean isSatisfied() {
        return rainbow.getActiveSeconds(false) > 45
                || rainbow.getClicks(false) > 50;
    }
}
