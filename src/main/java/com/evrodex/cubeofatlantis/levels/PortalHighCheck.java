/*
 * Holds once Portal reports more than 150 active seconds or more than 50 clicks; either limit
 * alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class PortalHighCheck implements Condition {
    final Portal portal;

    PortalHighCheck(Portal portal) {
        this.portal = portal;
    }

    @Override
    public boolean isSatisfied() {
        return portal.getActiveSeconds(false) > 150
                || portal.getClicks(false) > 50;
    }
}
