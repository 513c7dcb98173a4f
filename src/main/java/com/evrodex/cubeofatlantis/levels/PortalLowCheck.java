/*
 * Holds once Portal reports more than 30 active seconds or more than 30 clicks; either limit alone
 * is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class PortalLowCheck implements Condition {
    final Portal portal;

    PortalLowCheck(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean isSatisfied() {
        return portal.getActiveSeconds(false) > 30
                || portal.getClicks(false) > 30;
    }
}
