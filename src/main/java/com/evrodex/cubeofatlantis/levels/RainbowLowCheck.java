/*
 * Holds once Rainbow reports more than 30 active seconds or more than 30 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RainbowLowCheck implements Condition {
    final Rainbow rainbow;

    RainbowLowCheck(Rainbow rainbow) {
        this.rainbow = rainbow;
    }

    @Override
    public boolean isSatisfied() {
        return rainbow.getActiveSeconds(false) > 30
                || rainbow.getClicks(false) > 30;
    }
}
