/*
 * Holds once Rainbow reports more than 80 active seconds or more than 70 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class RainbowHighCheck implements Condition {
    final Rainbow rainbow;

    RainbowHighCheck(Rainbow rainbow) {
        this.rainbow = rainbow;
    }

    @Override
    public boolean isSatisfied() {
        return rainbow.getActiveSeconds(false) > 80
                || rainbow.getClicks(false) > 70;
    }
}
