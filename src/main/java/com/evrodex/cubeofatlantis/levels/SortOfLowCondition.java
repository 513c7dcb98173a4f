/*
 * Lowest bounds here, over 30 active seconds or over 20 clicks; 21 clicks at 1 second passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SortOfLowCondition implements Condition {
    final SortOf sortOf;

    SortOfLowCondition(SortOf sortOf) {
        this.sortOf = sortOf;
    }

    @Override
    public boolean isSatisfied() {
        return sortOf.getActiveSeconds(false) > 30 || sortOf.getClicks(false) > 20;
    }
}
