/*
 * True on more than 90 active seconds or more than 40 clicks, either alone being enough; 41 clicks
 * passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SortOfHighCondition implements Condition {
    final SortOf sortOf;

    SortOfHighCondition(SortOf sortOf) {
        this.sortOf = sortOf;
    }

    @Override
    public boolean isSatisfied() {
        return sortOf.getActiveSeconds(false) > 90 || sortOf.getClicks(false) > 40;
    }
}
