/*
 * Largest bounds of the three, 180 seconds or 120 clicks; anything passing it also passes the
 * 90/75 and 45/30 checks.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SecondGenerationMaxCondition implements Condition {
    final SecondGeneration generation;

    SecondGenerationMaxCondition(SecondGeneration generation) {
        this.generation = generation;
    }

    @Override
    public boolean isSatisfied() {
        return generation.getActiveSeconds(false) > 180 || generation.getClicks(false) > 120;
    }
}
