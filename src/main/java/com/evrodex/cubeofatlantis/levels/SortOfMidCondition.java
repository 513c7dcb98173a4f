/*
 * Middle bounds, over 60 seconds or over 30 clicks; 45 seconds with 25 clicks is still false.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SortOfMidCondition implements Condition {
    final SortOf sortOf;

    SortOfMidCondition(SortOf sortOf) {
        this.sortOf = sortOf;
    }

    @Override
    public boolean isSatisfied() {
        return sortOf.getActiveSeconds(false) > 60 || sortOf.getClicks(false) > 30;
    }
}
