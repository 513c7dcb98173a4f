/*
 * Holds once Portal reports more than 90 active seconds or more than 10 clicks; either limit alone
 * is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class PortalMidCheck implements Condition {
    final Portal portal;

    PortalMidCheck(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean isSatisfied() {
        return portal.getActiveSeconds(false) > 90
                || portal.getClicks(false) > 10;
    }
}
