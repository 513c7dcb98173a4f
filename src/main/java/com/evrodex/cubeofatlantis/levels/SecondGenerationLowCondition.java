/*
 * Lowest pair of bounds for this level, 45 seconds or 30 clicks, either one enough; 46 seconds
 * with no clicks passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class SecondGenerationLowCondition implements Condition {
    final SecondGeneration generation;

    SecondGenerationLowCondition(SecondGeneration generation) {
        this.generation = generation;
    }

    @Override
    public boolean isSatisfied() {
        return generation.getActiveSeconds(false) > 45 || generation.getClicks(false) > 30;
    }
}
