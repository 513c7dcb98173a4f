/*
 * True once getActiveSeconds(false) exceeds 60 or getClicks(false) exceeds 30; 40 seconds with 35
 * clicks passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class StaticCondition implements Condition {
    final Static statics;

    StaticCondition(Static statics) {
        this.statics = statics;
    }

    @Override
    public boolean isSatisfied() {
        return statics.getActiveSeconds(false) > 60 || statics.getClicks(false) > 30;
    }
}
